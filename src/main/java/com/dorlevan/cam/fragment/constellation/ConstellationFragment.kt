package com.dorlevan.cam.fragment.constellation

import ads3.BaseAdFragment
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.camera.core.f_2
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.main.action.BaseAction
import app.constellation.ConstellationCallback
import app.constellation.ConstellationViewModel
import coroutines.CoroutineBuilders
import app.viewbinding.ConstellationBinding
import app.ui.ImageEditViewModel
import app.util.DrawableUtils
import util.addBackCallback
import util.addClick
import util.color

class ConstellationFragment : BaseAdFragment<ConstellationBinding>(ConstellationBinding::inflate) {

    private val viewModel2: ImageEditViewModel by activityViewModels()
    private val sharedViewModel: ConstellationViewModel by activityViewModels()

    private var animator1: ObjectAnimator? = null
    private var animator2: ObjectAnimator? = null
    private var animator3: ObjectAnimator? = null
    private var animator4: ObjectAnimator? = null

    private val callback by lazy {
        ConstellationCallback(this)
    }

    /**
     * Stops and drops all four looping animators. Nulling them makes a second call a no-op, so
     * running from both onDestroyView and onDestroy is harmless.
     */
    private fun cancelAnimators() {
        animator1?.cancel()
        animator1?.removeAllUpdateListeners()
        animator1 = null

        animator2?.cancel()
        animator2?.removeAllUpdateListeners()
        animator2 = null

        animator3?.cancel()
        animator3?.removeAllUpdateListeners()
        animator3 = null

        animator4?.cancel()
        animator4?.removeAllUpdateListeners()
        animator4 = null
    }


    override fun onDestroy() {
        super.onDestroy()
        cancelAnimators()
    }

    /**
     * The animators target binding views, so they stop with the view. onDestroy repeats this
     * without effect.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cancelAnimators()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val state = Lifecycle.State.STARTED
        // Collects only while the view is at least STARTED, restarting on each return to STARTED.
        // Each value is discarded.
        CoroutineBuilders.launch(f_2.C(viewLifecycleOwner)) {
            viewLifecycleOwner.repeatOnLifecycle(state) {
                viewModel2.currentAction.collect { }
            }
        }

        binding!!.apply {
            tvGetResult.background = DrawableUtils.gradientWithDefaults(0.0f, 3)
            tvLabel.background = DrawableUtils.defaultGradient()
            tvLabel.setShadowLayer(10.0f, 0f, 0f, color(2131099751))
            bgPanel1.background = DrawableUtils.transparentGradient()
            bgPanel2.background = DrawableUtils.transparentGradient()
            ivSetPic1.addClick {
                // The picture and the label below both select the birth chart.
                sharedViewModel.changeConstellationType(ConstellationViewModel.TYPE_BIRTH_CHART)
            }
            ivSetPic2.addClick {
                // The picture and tvSetConstellation2 both select zodiac compatibility.
                sharedViewModel.changeConstellationType(ConstellationViewModel.TYPE_ZODIAC_COMPATIBILITY)
            }
            // The on-screen back button and the system back callback both go through the same
            // handler.
            ivBack.addClick { callback.handleOnBackPressed() }
            tvGetResult.addClick { sharedViewModel.changeConstellationType(ConstellationViewModel.TYPE_GENERATE) }

            tvSetConstellation1.setShadowLayer(10.0f, 0f, 0f, color(2131099751))
            tvSetConstellation1.addClick {
                sharedViewModel.changeConstellationType(ConstellationViewModel.TYPE_BIRTH_CHART)
            }
            tvSetConstellation2.setShadowLayer(10.0f, 0f, 0f, color(2131099752))
            tvSetConstellation2.addClick {
                sharedViewModel.changeConstellationType(ConstellationViewModel.TYPE_ZODIAC_COMPATIBILITY)
            }
        }

        addBackCallback { callback.handleOnBackPressed() }

        // Horizontal wobble offsets: list1 sways right, list2 sways left
        var list1 = floatArrayOf(
            0f,
            10f,
            0f,
            10f,
            0f,
            0f,
            0f,
            0f
        )

        // This mirrors list1 with negated offsets, so the left views sway opposite to the right
        // ones.
        var list2 = floatArrayOf(
            0f,
            -10f,
            0f,
            -10f,
            0f,
            0f,
            0f,
            0f
        )

        // The 8 keyframes are spread evenly over 1800 ms, 7 gaps of about 257 ms each. Each cycle
        // goes out twice to ±10 px, then holds at 0 for the last 3 gaps, about 771 ms.
        val duration = 1800L

        // The property name resolves to setTranslationX on the view.
        animator1 = ObjectAnimator.ofFloat(binding!!.floatRight1, "TranslationX", *list1).apply {
            this.duration = duration
            // This loops until cancelled, so cancelAnimators is the only thing that stops it.
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
            start()
        }

        animator2 = ObjectAnimator.ofFloat(binding!!.floatRight2, "TranslationX", *list1).apply {
            this.duration = duration
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
            start()
        }

        animator3 = ObjectAnimator.ofFloat(binding!!.floatLeft1, "TranslationX", *list2).apply {
            this.duration = duration
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
            start()
        }

        animator4 = ObjectAnimator.ofFloat(binding!!.floatLeft2, "TranslationX", *list2).apply {
            this.duration = duration
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
            start()
        }
    }

    override fun getInitialEntrance(): String {
        return "use_function_insert"
    }

    override fun getCurrentAction(): BaseAction? {
        return viewModel2.currentAction.value as BaseAction?
    }
}
