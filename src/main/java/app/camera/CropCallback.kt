/*
 * Receives the result of a crop. A successful crop goes to one of two suspend handlers, launched
 * in the fragment's lifecycle scope. A failure shows a short toast and is logged under the
 * fragment's tag.
 */
package app.camera

import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.camera.ImageAdjustFragment
import com.yalantis.ucrop.callback.BitmapCropCallback
import app.util.appContext
import app.util.string

/**
 * 裁剪结果回调：成功后执行 [onBitmapCropped]，失败后执行 [onCropFailure]。
 */
class CropCallback(private val receiver: ImageAdjustFragment) : BitmapCropCallback {

    /**
     * 保存路径为 [resultUri]
     */
    override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
        // Selectable actions persist the result in a coroutine that waits until the lifecycle is
        // at least CREATED. Every other action handles it in a plain launch.
        if (receiver.action.isSelectable()) { receiver.lifecycleScope.launchWhenCreated { cropResultPersist(receiver, resultUri) } }
        else { receiver.lifecycleScope.launch { cropResultHandle(receiver, resultUri) } }
    }

    override fun onCropFailure(t: Throwable) {
        Toast.makeText(appContext(), R.string.bg_removed_fail.string(), Toast.LENGTH_SHORT).show()
        Log.e(receiver.TAG, "onCropFailure: ", t)
    }
}
