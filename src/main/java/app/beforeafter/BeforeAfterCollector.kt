/*
 * One flow collector class serves four flows, and the constructor mode picks the branch. Mode 0
 * treats each value as an action and repositions, rotates and shows or hides the before and after
 * image views. Modes 1 and 2 load bitmaps into the after and before views, and any other mode
 * loads a URL taken from a result wrapper. Every branch reads the fragment's binding with !!, so
 * collection must only run while the fragment's view exists. Each branch also casts the value, so
 * every flow must be paired with the mode that expects its type.
 */
package app.beforeafter

import android.graphics.Bitmap
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import result.valueOrNull
import app.ui.ResponseUrlExtractor
import app.util.invisible
import coil.load
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.save.BeforeAfterFragment
import com.dorlevan.cam.main.action.AgingAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.BodyEditorAction
import com.dorlevan.cam.main.action.CartoonAction
import com.dorlevan.cam.main.action.FunnyFaceAction
import com.dorlevan.cam.main.action.HairAction
import com.dorlevan.cam.shared.data.bean.BaseResponseBean
import kotlinx.coroutines.flow.FlowCollector
import result.Result

// mode: 0 按动作调整布局, 1 处理后图片, 2 原图, 其他 结果图
class BeforeAfterCollector(
    private val fragment: BeforeAfterFragment,
    private val mode: Int
) : FlowCollector<Any?> {
    /**
     * Runs on each emission. A flow emitting a type other than its mode expects throws
     * ClassCastException, so keep the flow/mode pairs as the collect-job functions set them.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // A null emission fails this non-null cast, so the action flow must not emit null.
                val it = value as BaseAction

                val binding = fragment.binding!!
                // 公共设置
                binding.ivBeforeTop.visibility = View.GONE
                binding.ivBefore.visibility = View.VISIBLE

                when (it) {
                    is AgingAction -> {
                        (binding.ivAfter.layoutParams as ConstraintLayout.LayoutParams).apply {
                            matchConstraintPercentWidth = 0.81f
                            horizontalBias = 0.48f
                            verticalBias = 0.5f
                            dimensionRatio = "1080:1620"
                        }
                        binding.ivAfter.rotation = 0f
                        (binding.ivBefore.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // The before thumbnail is about 38% wide, placed near the bottom right
                            // (biases 0.88 and 0.85).
                            matchConstraintPercentWidth = 0.38333333f
                            horizontalBias = 0.88f
                            verticalBias = 0.85f
                        }
                        // Rotations are in degrees. They are set even when zero so that a tilt
                        // left by an earlier action does not persist.
                        binding.ivBefore.rotation = 6f
                        // Each action gets its own mask drawable, passed as a raw resource ID that
                        // must exist in this build.
                        binding.ivMask.setImageResource(2131231026)
                    }

                    is CartoonAction -> {
                        (binding.ivAfter.layoutParams as ConstraintLayout.LayoutParams).apply {
                            matchConstraintPercentWidth = 0.7888889f
                            horizontalBias = 0.3f
                            verticalBias = 0.55f
                            dimensionRatio = "1080:1620"
                        }
                        binding.ivAfter.rotation = -5f
                        (binding.ivBefore.layoutParams as ConstraintLayout.LayoutParams).apply {
                            matchConstraintPercentWidth = 0.32222223f
                            horizontalBias = 0.9f
                            verticalBias = 0.13f
                        }
                        binding.ivBefore.rotation = -5f
                        binding.ivMask.setImageResource(2131231045)
                    }

                    is HairAction -> {
                        (binding.ivAfter.layoutParams as ConstraintLayout.LayoutParams).apply {
                            matchConstraintPercentWidth = 0.75555557f
                            horizontalBias = 0.225f
                            verticalBias = 0.24f
                            dimensionRatio = "1080:1620"
                        }
                        binding.ivAfter.rotation = 0f
                        (binding.ivBefore.layoutParams as ConstraintLayout.LayoutParams).apply {
                            matchConstraintPercentWidth = 0.408f
                            horizontalBias = 0.919f
                            verticalBias = 0.844f
                        }
                        binding.ivBefore.rotation = 0f
                        binding.ivMask.setImageResource(2131231114)
                    }

                    is FunnyFaceAction -> {
                        // Funny face skips the before/after layout. It calls invisible() on the
                        // content layout and only changes the tip text, and its result image
                        // arrives through the mode-3 collector.
                        binding.layoutContent.invisible()
                        binding.tvTip.text = fragment.getString(R.string.len_faces)
                    }

                    is BodyEditorAction -> {
                        (binding.ivAfter.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // Body editor uses a 3:4 after image at 90% width, and a horizontal
                            // bias of 0.8148148 pushes it right of centre.
                            matchConstraintPercentWidth = 0.9f
                            horizontalBias = 0.8148148f
                            verticalBias = 0.5f
                            dimensionRatio = "3:4"
                        }
                        binding.ivAfter.rotation = 0f
                        // It swaps the side before-view for the top one, so the bitmap loaded by
                        // mode 2 shows in the top view instead.
                        binding.ivBefore.visibility = View.GONE
                        binding.ivBeforeTop.visibility = View.VISIBLE
                        binding.ivMask.setImageResource(2131231141)
                    }

                    else -> {}
                }
            }

            // Unlike mode 2, a null bitmap is not filtered out here and is passed to load on the
            // after view.
            1 -> {
                (value as Bitmap?).let {
                    val b = fragment.binding!!
                    val view = b.ivAfter
                    view.load(it)
                }
            }

            // Null is skipped. The same bitmap goes into both before-views, so whichever one the
            // action branch left visible shows the original.
            2 -> {
                (value as Bitmap?)?.let {
                    // before
                    fragment.binding!!.ivBefore.load(it)
                    fragment.binding!!.ivBeforeTop.load(it)
                }
            }

            else -> {
                (value as Result?)?.let { resp ->
                    val view = fragment.binding!!.ivImg
                    // A failed result gives null from valueOrNull, so null reaches load. A value
                    // of another non-null type fails this cast instead.
                    val bean = resp.valueOrNull() as BaseResponseBean?
                    view.load(bean?.let { ResponseUrlExtractor.extractResultUrl(it) })
                }
            }
        }
    }
}
