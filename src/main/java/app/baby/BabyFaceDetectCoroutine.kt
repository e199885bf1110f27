/*
 * Collects a face detection flow through BabyFaceDetectCollector, which forwards upload results
 * into this collector. Elements are handled one at a time, so a new detection result waits until
 * the uploads started by the previous one are done. The shared race holders are updated in arrival
 * order.
 */
package app.baby

import android.graphics.Bitmap
import actiontask.UploadInfoRepository
import com.velvotec.bean.FaceFeatures
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

suspend fun FlowCollector<Any?>.detectBabyFaces(
    flow: Flow<Any?>,
    fatherRace: Ref.ObjectRef<FaceFeatures.Race?>,
    motherRace: Ref.ObjectRef<FaceFeatures.Race?>,
    fatherBitmap: Bitmap,
    fatherPath: String,
    motherBitmap: Bitmap,
    motherPath: String,
    uploader: UploadInfoRepository,
    viewModel: BabyReportViewModel,
) {
    flow.collect(
        BabyFaceDetectCollector(
            downstream = this,
            fatherRace = fatherRace,
            motherRace = motherRace,
            fatherBitmap = fatherBitmap,
            fatherPath = fatherPath,
            motherBitmap = motherBitmap,
            motherPath = motherPath,
            uploader = uploader,
            viewModel = viewModel
        )
    )
}
