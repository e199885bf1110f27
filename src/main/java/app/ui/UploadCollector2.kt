/*
 * Turns each image into upload results for the downstream collector. For an aging action, it first
 * reuses a result already stored for the current age. Otherwise, and for every other action, it
 * saves the bitmap as a JPEG in the cache directory on the IO dispatcher and forwards every result
 * of the upload flow. Only the aging branch stores successful uploads by age.
 */
package app.ui

import android.util.Log
import app.util.SaveBitmapTask
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import result.SuccessResult
import com.dorlevan.cam.main.action.AgingAction
import com.dorlevan.cam.shared.data.bean.AliUploadInfo
import com.dorlevan.cam.utils.PathData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class UploadCollector2(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: ImageEditViewModel,
) : FlowCollector<ImageData?> {
    override suspend fun emit(data: ImageData?) {
        if (viewModel.currentAction.value is AgingAction) {
            // This is recorded even when a stored result is reused, and it is set to null when
            // data is null.
            viewModel.lastBitmap = data?.bmp
            val age = (viewModel.currentAction.value as AgingAction).age
            if (viewModel.pendingBitmaps.containsKey(age)) {
                // 如果已经缓存了则直接处理
                viewModel.pendingBitmaps.toString()
                downstream.emit(
                    SuccessResult(
                        viewModel.pendingBitmaps.get(
                            age
                        )
                    ) as Any
                )
            } else {
                data?.let {
                    val url = data.url.substringAfterLast('/', data.url)
                    val curPath = PathData.cachePath + File.separator + url + ".jpg"
                    Log.e("Func", "url = $curPath: ")
                    // Saving is blocking file work, so it runs on the IO dispatcher and finishes
                    // before the upload starts.
                    val path = withContext(Dispatchers.IO) {
                        SaveBitmapTask(curPath, data.bmp).save()
                    }
                    // A finished upload is kept under its age before it goes downstream, so the
                    // next request for that age reuses it.
                    downstream.emitAll(viewModel.uploadInfoRepository.upload(
                        AliUploadInfo(
                            data.bmp.width,
                            data.bmp.height,
                            1,
                            path as String
                        ), curPath
                    ).onEach { if (it is SuccessResult) viewModel.pendingBitmaps[age] = it.data })
                }
            }
        } else {
            // Null data emits nothing downstream here, as in the aging branch.
            data?.let {
                val curPath ="${PathData.cachePath}${File.separator}${data.url.substringAfterLast('/', data.url)}.jpg"
                val path = withContext(Dispatchers.IO) {
                    SaveBitmapTask(curPath, data.bmp).save()
                }
                downstream.emitAll(viewModel.uploadInfoRepository.upload(
                    AliUploadInfo(
                        data.bmp.width,
                        data.bmp.height,
                        1,
                        path as String
                    ),
                    curPath
                ))
            }
        }
    }

}
