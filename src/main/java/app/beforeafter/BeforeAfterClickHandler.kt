/*
 * Acts as a click handler or as a bitmap callback, depending on handlerType. For a save click, it
 * builds a type-2 instance of itself and passes it as the capture callback, so the captured bitmap
 * comes back through invoke(Any?) into the fragment's savePictureJob in lifecycleScope. On API 26
 * and later, the pixels are copied from the window asynchronously; on older versions the view is
 * drawn into the bitmap synchronously.
 */
package app.beforeafter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import androidx.lifecycle.lifecycleScope
import analytics.trackAction
import com.dorlevan.cam.databinding.FragmentBeforeAfterBinding
import com.dorlevan.cam.fragment.save.BeforeAfterFragment
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.FunnyFaceAction
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

// BeforeAfterFragment 的回调：0 关闭页面，1 截取视图，2 保存截取到的 Bitmap
class BeforeAfterClickHandler(
    val fragment: BeforeAfterFragment,
    val handlerType: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    // 按类型分发：0、1 为视图点击，其余为截图结果
    override fun invoke(p1: Any?) {
        when (handlerType) {
            // p1 must be a View here; any other argument throws ClassCastException.
            0 -> invoke(p1 as View)
            1 -> invoke(p1 as View)
            else -> {
                // p1 is null when the pixel copy failed, so savePictureJob must accept a null
                // bitmap.
                fragment.lifecycleScope.launch { savePictureJob(p1 as Bitmap?) }
            }
        }
    }

    // View 点击分发
    fun invoke(v: View) {
        when (handlerType) {
            0 -> {
                // 点击返回：结束当前 Activity
                fragment.requireActivity().finish()
            }
            else -> {
                // 点击保存：记录事件并截取目标视图
                trackAction(fragment.viewModel.currentAction.value as BaseAction?, "c000_before_save", null)

                val binding = fragment.binding as FragmentBeforeAfterBinding
                // A FunnyFaceAction captures only the image view; every other action captures the
                // whole content layout.
                val targetView = when (fragment.getCurrentAction()) {
                    is FunnyFaceAction -> binding.ivImg
                    else -> binding.layoutContent
                }

                val result = BeforeAfterClickHandler(fragment, 2)

                // createBitmap throws if the view's width or height is 0, for example before the
                // view has been laid out.
                val createdBitmap = Bitmap.createBitmap(
                    targetView.width,
                    targetView.height,
                    Bitmap.Config.ARGB_8888
                )

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val location = IntArray(2)
                    // PixelCopy takes the source rectangle in window coordinates. Example: a
                    // 1080x900 view at window position (0, 200) gives Rect(0, 200, 1080, 1100).
                    targetView.getLocationInWindow(location)
                    val left = location[0]
                    val top = location[1]
                    val right = left + targetView.width
                    val bottom = top + targetView.height
                    val region = Rect(left, top, right, bottom)
                    val window = fragment.requireActivity().window

                    // The listener runs on the main looper, so the save job is launched from the
                    // main thread.
                    PixelCopy.request(
                        window,
                        region,
                        createdBitmap,
                        PixelCopyListener(createdBitmap, result),
                        Handler(Looper.getMainLooper())
                    )
                } else {
                    val canvas = Canvas(createdBitmap)
                    targetView.draw(canvas)
                    // Detaches the bitmap from the canvas before the callback, which runs
                    // synchronously on this branch.
                    canvas.setBitmap(null)
                    result(createdBitmap)
                }
            }
        }
    }
}
