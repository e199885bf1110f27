package app.ui

import android.graphics.Bitmap
import app.util.ImageUtils
import com.dorlevan.cam.utils.PathData
import kotlinx.coroutines.CoroutineScope

/**
 * ImageEditViewModel 的图片保存协程
 * 流程：获取 PathData → 交给 ViewModel 处理 Bitmap → 保存图片并发射 Uri
 */
class PicturePathSaveCoroutine(
    val viewModel: ImageEditViewModel,
    val bitmap: Bitmap
) : suspend (CoroutineScope) -> Unit {

    /**
     * The ViewModel receives the bitmap before it is written, so its bitmap state changes even if
     * the insert throws.
     */
    override suspend fun invoke(p1: CoroutineScope): Unit {
        // 1. 获取 PathData 中的图片名称和路径
        val pictureName = PathData.getPictureName()
        val picturePath = PathData.picturePath

        // 2. 交给 ViewModel 处理 Bitmap
        viewModel.emitBitmap(bitmap)

        // 3. 保存图片并发射得到的 Uri
            val uri = ImageUtils.insertBitmap(pictureName, picturePath, bitmap)
            // Whatever insertBitmap returns is emitted unchanged to submitEvents.
            viewModel.submitEvents.emit(uri)
    }
}
