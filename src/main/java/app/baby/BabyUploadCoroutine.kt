/*
 * Turns one pair of upload results into a BabyApiData when both succeeded, or logs an error when
 * either one failed.
 */
package app.baby

import androidx.lifecycle.viewModelScope
import com.velvotec.bean.FaceFeatures
import com.dorlevan.cam.shared.data.bean.AliUploadInfo
import result.ErrorResult
import result.SuccessResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

suspend fun uploadBabyImages(
    flow: FlowCollector<BabyApiData>,
    fatherUpload: Any?,
    motherUpload: Any?,
    motherRace: Ref.ObjectRef<FaceFeatures.Race?>,
    fatherRace: Ref.ObjectRef<FaceFeatures.Race?>,
    vm: BabyReportViewModel,
) {
    // Any other mix, such as one success paired with a result of another type, emits nothing and
    // waits for the next combined pair.
    if (fatherUpload is SuccessResult && motherUpload is SuccessResult) {
        val uploadInfoList =
            mutableListOf<AliUploadInfo>()
                .apply {
                    add(fatherUpload.data as AliUploadInfo)
                    add(motherUpload.data as AliUploadInfo)
                }
        // Races are added mother first, then father, which is the reverse of the upload list
        // order. The !! relies on the caller having already checked that both races are set.
        val raceList =
            mutableListOf<FaceFeatures.Race>()
                .apply {
                    add(motherRace.element!!)
                    add(fatherRace.element!!)
                }
        flow.emit(BabyApiData(uploadInfoList, raceList))
    } else if (fatherUpload is ErrorResult || motherUpload is ErrorResult) {
        vm.viewModelScope.launch { vm.logError("upload images error.") }
    }
}
