/*
 * Listens to transform events from the crop image view. Scale, rotation and completed loads are
 * ignored, and only a load failure is logged under the fragment's tag.
 */
package app.camera

import android.util.Log
import com.dorlevan.cam.fragment.camera.ImageAdjustFragment
import com.yalantis.ucrop.view.TransformImageView

/**
 * TransformImageView 的图片监听，仅在加载失败时记录日志
 */
class CropImageListener(private val receiver: ImageAdjustFragment): TransformImageView.TransformImageListener {

    override fun onScale(currentScale: Float) {}
    override fun onRotate(currentAngle: Float) {}
    override fun onLoadComplete() {}

    override fun onLoadFailure(e: Exception) {
        Log.e(receiver.TAG, "onLoadFailure: ", e)
    }
}
