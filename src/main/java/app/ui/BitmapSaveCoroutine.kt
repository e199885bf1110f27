package app.ui

import app.util.ImageUtils
import com.dorlevan.cam.utils.PathData
import kotlinx.coroutines.CoroutineScope

/**
 * ImageEditViewModel 的位图保存协程
 * 流程：获取 Bitmap 值 → 获取 PathData → 保存图片并发射 Uri
 */
class BitmapSaveCoroutine(
    val viewModel: ImageEditViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * The bitmap is read from bitmapState (the last emitBitmap) when this runs, not passed in.
     */
    override suspend fun invoke(p1: CoroutineScope): Unit {
        // 1. 获取当前的位图值
        val bitmapValue = viewModel.bitmapState.value

        // 2. 处理位图值为空的情况
        if (bitmapValue == null) {
            // A missing bitmap still emits, as null, so collectors of submitEvents get a result
            // even when there is nothing to save.
            viewModel.submitEvents.emit(null)
            return
        }

        // 3. 处理位图值非空的情况
        val pictureName = PathData.getPictureName()
        val picturePath = PathData.picturePath

            val uri = ImageUtils.insertBitmap(pictureName, picturePath, bitmapValue)
            viewModel.submitEvents.emit(uri)
    }
}
