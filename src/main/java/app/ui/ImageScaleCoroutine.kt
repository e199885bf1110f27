/*
 * Emits a new image scale into the view model's _scale from a coroutine.
 */
package app.ui

import com.dorlevan.cam.shared.data.bean.ImageScale

// 发出新的图片比例
suspend fun ImageEditViewModel.ImageScaleCoroutine(payload: ImageScale) {
    _scale.emit(payload)
}
