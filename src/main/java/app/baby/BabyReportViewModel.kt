package app.baby

import actiontask.UploadInfoRepository
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import app.ad.request.ActionCollector
import app.face.BitmapConverter
import app.remote.ApiClients
import com.dorlevan.cam.shared.data.bean.AliUploadInfo
import com.dorlevan.cam.shared.data.bean.BabyBody
import com.dorlevan.cam.shared.data.bean.FaceRectangle
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.face.Face
import com.velvotec.bean.FaceFeatures
import face.detectFaces
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import java.util.function.Supplier
import kotlin.jvm.internal.Ref

/**
 * The baby prediction: the picker's parent type, the parents' pictures and the result url
 * ([state]), and the errors of a run. [startUpload] reads both faces and races, uploads both
 * pictures and asks for the report, whose baby image becomes the state's result url.
 */
class BabyReportViewModel : ViewModel() {

    /** The parent the album picks for: 1 father, 0 mother. */
    var parentType = 1

    val state = MutableStateFlow(BabyUploadState())

    /** The current state, read by the picker's checks. */
    val uploadState = Supplier { state.value }

    private val errorEvents = Channel<String>(Channel.UNLIMITED)

    private val uploader = UploadInfoRepository()

    /** Each error once, to the screen that shows it (also those of a run that ended before it opened). */
    @Suppress("UNCHECKED_CAST")
    val errors: Flow<String> = flow<Any?> { StatusCollector(errorEvents.receiveAsFlow(), this@BabyReportViewModel).invoke(this) } as Flow<String>

    suspend fun logError(message: String) {
        errorEvents.send(message)
    }

    suspend fun startUpload() {
        val current = state.value
        val fatherBitmap = BitmapFactory.decodeFile(current.fatherPath)
        val motherBitmap = BitmapFactory.decodeFile(current.motherPath)
        if (fatherBitmap == null || motherBitmap == null) return logError("read images error.")
        val fatherFace = faceRectangle(fatherBitmap)
        val motherFace = faceRectangle(motherBitmap)
        if (fatherFace == null || motherFace == null) return logError("face detect error.")
        state.value = BabyUploadState(current).apply { this.fatherFace = fatherFace; this.motherFace = motherFace }
        val motherRace = Ref.ObjectRef<FaceFeatures.Race?>()
        val fatherRace = Ref.ObjectRef<FaceFeatures.Race?>()
        motherRace.element = (BitmapConverter.toRgbImage(motherBitmap).first() as List<*>).filterIsInstance<FaceFeatures>().firstOrNull()?.race
        val data = flow<Any?> {
            detectBabyFaces(BitmapConverter.toRgbImage(fatherBitmap), fatherRace, motherRace, fatherBitmap,
                current.fatherPath, motherBitmap, current.motherPath, uploader, this@BabyReportViewModel)
        }
        data.collect { value ->
            val apiData = value as BabyApiData
            val father = apiData.uploadInfo[0].s3ImageInfo
            val mother = apiData.uploadInfo[1].s3ImageInfo
            if (father == null || mother == null) return@collect logError("upload images error.")
            val bean = runCatching {
                ApiClients.reportApi.value.generateBabyReport(
                    BabyBody("", apiData.races[0].ordinal, father, mother, motherFace, fatherFace)
                )
            }.getOrNull()
            if (bean == null || !bean.isSuccess()) return@collect logError(bean?.getMessage() ?: "report error.")
            ActionCollector(6, this).emit(bean)
        }
    }

    /** The box of the first face in the picture, or null when none is found. */
    private fun faceRectangle(bitmap: Bitmap): FaceRectangle? =
        runCatching { Tasks.await(detectFaces(bitmap)) }.getOrNull()?.firstOrNull()?.boundingBox?.let {
            FaceRectangle(it.left, it.top, it.width(), it.height())
        }
}
