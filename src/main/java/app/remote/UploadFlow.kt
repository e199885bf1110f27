package app.remote

import app.util.appContext
import com.dorlevan.cam.shared.data.bean.AliUploadInfo
import com.dorlevan.cam.shared.data.bean.UPLOAD_FAIL_FILE_NO_EXISTS
import com.dorlevan.cam.shared.data.bean.UPLOAD_FAIL_NETWORK_ERROR
import com.dorlevan.cam.shared.data.bean.UPLOAD_FAIL_PATH_NULL
import com.dorlevan.cam.shared.data.bean.UPLOAD_SUCCESS
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import result.ErrorResult
import result.Loading
import result.SuccessResult
import java.io.File
import java.io.FileNotFoundException

/**
 * Uploads the image this info points at (bytes, else filePath, else fileUri). Emits Loading, then
 * SuccessResult(this info, with s3ImageInfo set) or ErrorResult; states records the outcome.
 */
fun AliUploadInfo.forUpload(): Flow<Any> = flow {
    emit(Loading)
    val info = this@forUpload
    var readError: Exception? = null
    val data: ByteArray? = try {
        info.bytes
            ?: info.filePath?.let { path ->
                val file = File(path)
                if (!file.exists()) throw FileNotFoundException(path)
                file.readBytes()
            }
            ?: info.fileUri?.let { uri ->
                appContext().contentResolver.openInputStream(uri)?.use { it.readBytes() }
                    ?: throw FileNotFoundException(uri.toString())
            }
    } catch (e: Exception) {
        readError = e
        null
    }
    if (readError != null) {
        info.states = UPLOAD_FAIL_FILE_NO_EXISTS
        info.setThrowable(readError)
        emit(ErrorResult(readError))
        return@flow
    }
    if (data == null) {
        val e = IllegalArgumentException("upload file path is null")
        info.states = UPLOAD_FAIL_PATH_NULL
        info.setThrowable(e)
        emit(ErrorResult(e))
        return@flow
    }
    val failure = try {
        val name = info.filePath?.let { File(it).name } ?: "image.jpg"
        val part = MultipartBody.Part.createFormData(
            "file", name, data.toRequestBody("image/*".toMediaType())
        )
        val imageInfo = ApiClients.uploadApi.value.upload(part, info.width, info.height, info.imageType)
        info.setImageInfo(imageInfo)
        info.states = UPLOAD_SUCCESS
        null
    } catch (e: Exception) {
        info.states = UPLOAD_FAIL_NETWORK_ERROR
        info.setThrowable(e)
        e
    }
    emit(if (failure == null) SuccessResult(info) else ErrorResult(failure))
}
