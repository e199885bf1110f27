/*
 * Receives lists of detected faces, records the father's race, and once both races are known
 * uploads both parent images and forwards the combined result downstream. The races live in shared
 * Ref holders. This class writes fatherRace and only reads motherRace, so motherRace must already
 * hold a value when results arrive.
 */
package app.baby

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import actiontask.UploadInfoRepository
import com.velvotec.bean.FaceFeatures
import com.dorlevan.cam.shared.data.bean.AliUploadInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class BabyFaceDetectCollector(
    private val downstream: FlowCollector<Any?>,
    private val fatherRace: Ref.ObjectRef<FaceFeatures.Race?>,
    private val motherRace: Ref.ObjectRef<FaceFeatures.Race?>,
    private val fatherBitmap: Bitmap,
    private val fatherPath: String,
    private val motherBitmap: Bitmap,
    private val motherPath: String,
    private val uploader: UploadInfoRepository,
    private val viewModel: BabyReportViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val faces = value as List<FaceFeatures>
        // An empty list leaves fatherRace unchanged. Otherwise the first face's race is taken, and
        // that race may itself be null.
        if (faces.isNotEmpty())
            fatherRace.element = faces.firstOrNull()?.race
        // If either race is missing, only an error is logged and nothing is emitted downstream.
        if (motherRace.element == null || fatherRace.element == null) {
            viewModel.viewModelScope.launch { viewModel.logError("face detect error.") }
        } else {
            // combineTransform waits until both upload flows have emitted once, then calls
            // uploadBabyImages on every later emission of either one. emitAll suspends this
            // collector until both upload flows finish.
            downstream.emitAll(
                combineTransform(
                    uploader.loadFlowFor(
                        AliUploadInfo(
                            fatherBitmap.width,
                            fatherBitmap.height,
                            1,
                            fatherPath
                        )
                    ),
                    uploader.loadFlowFor(
                        AliUploadInfo(
                            motherBitmap.width,
                            motherBitmap.height,
                            1,
                            motherPath
                        )
                    )
                ) { fatherUpload, motherUpload ->
                    uploadBabyImages(this, fatherUpload, motherUpload, motherRace, fatherRace, viewModel)
                }
            )
        }
    }
}
