/*
 * Holds the state for an image-generation screen and runs one generation request. The run first
 * checks the action's config and translates the word. It then uploads the selected picture with
 * its measured size, if a picture is set, and finally requests the result. Each failure path and
 * the success path end by emitting an ErrorInfo on the single _error state flow. generateResult
 * exposes that flow read-only, and bitmapSignal maps it to its primary message. The other state
 * flows hold the original path, source action, picture path, scale and save state. copyFile
 * separately unpacks an archive next to a target directory.
 */
package app.alledor

import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorlevan.cam.main.action.AlleDorAction
import com.dorlevan.cam.shared.data.bean.AlleDorBean
import com.dorlevan.cam.shared.data.bean.AliUploadInfo
import com.dorlevan.cam.shared.data.bean.ImageScale
import result.ErrorResult
import result.Result
import actiontask.AiActionDispatcher
import actiontask.UploadInfoRepository
import app.core.KeywordTrie
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.dorlevan.cam.shared.data.bean.TranslateBean
import result.Loading
import result.valueOrNull
import util.FileUtils
import java.io.File

class AlleDorViewModel : ViewModel() {

    val _result = MutableStateFlow<List<Any>>(emptyList())
    var prompt: String = ""
    val _uploadInfoFlow = AiActionDispatcher("", null)
    /**
     * Starts at InitialState; the result click handler closes the activity while this still holds
     * that value.
     */
    val originalPathState = MutableStateFlow<Any?>(InitialState)
    val originalPath = originalPathState.asStateFlow()
    val sourceUriState = MutableStateFlow<AlleDorAction?>(null)
    val sourceUri = sourceUriState.asStateFlow()
    val debounceLock: KeywordTrie = KeywordTrie()
    val picturePathState = MutableStateFlow<String?>(null)
    val picturePath = picturePathState.asStateFlow()
    val scaleState = MutableStateFlow<ImageScale>(ImageScale.Scale11)
    val scale = scaleState.asStateFlow()
    val uploadRepository = UploadInfoRepository()

    init {
        UploadInfoRepository()
    }

    /**
     * Carries successes as well as failures: fetchResult publishes the result URL here as
     * primaryMessage, with the action key as secondaryMessage.
     */
    val _error = MutableStateFlow<ErrorInfo?>(null)
    val generateResult = _error.asStateFlow()

    /** Address of the generated picture, null until one arrives. */
    val bitmapSignal: Flow<String?> = generateResult.map { it?.primaryMessage }

    /** The banned-word list, empty until loaded. */
    val lensCategoryFlow = MutableStateFlow<List<String>>(emptyList())
    val _searchHintFlow = MutableStateFlow<ArrayList<String>>(ArrayList())

    val saveImageState = MutableStateFlow<ImageSaveState?>(null)

    init {
        // Filter words load on the IO dispatcher as soon as the view model is created.
        viewModelScope.launch(Dispatchers.IO) { loadFilterWords() }
    }

    fun copyFile(file1: File, outputFile: File): File? {
        return if (file1.exists()) {
            // The target is named after the source without its last extension: "photo.zip" gives
            // "photo", "a.b.zip" gives "a.b", and a name with no dot is kept whole.
            val outputFileNew = File(outputFile, file1.name.substringBeforeLast("."))
            FileUtils.createOrExistsFile(outputFileNew)
            FileUtils.prepare(outputFileNew)
            // Any exception from unzip becomes null, which sends the call into the cleanup branch
            // below.
            val result = runCatching { FileUtils.unzip(file1, outputFileNew) }.getOrElse {
                it.message
                null
            }
            // 结果为空时删除目标文件和源文件
            if (result.isNullOrEmpty()) {
                FileUtils.delete(outputFileNew)
                FileUtils.delete(file1)
                null
            } else {
                outputFileNew
            }
        } else null
    }

    fun refreshResults() {
        viewModelScope.launch { clearState() }
    }

    suspend fun generate(styles: AlleDorAction, translateWord: String) {
        // A missing config ends the run with an error naming the action key, before any
        // translation or upload.
        if (styles.config == null) {
            styles.config = null
            val errorInfo = ErrorInfo(
                errorResult = androidx.camera.core.n_2(styles, "ai cfg is invalid id:${styles.key}!!!", "")
            )
            _error.emit(errorInfo)
            return
        }
        //翻译
        @Suppress("UNCHECKED_CAST")
        val translateFlow = flow<Any?> { TranslateCollector2(translateWord).invoke(this) }
            .catch { emit(null) } as Flow<TranslateBean?>
        // flowOn moves the translation and the runner onto the IO dispatcher, while first()
        // collects in the calling coroutine.
        val resultFlow = flow(TranslateCollectRunner(translateFlow, styles)).flowOn(Dispatchers.IO)
        // Only the first emission is used; a failed request counts as no translation.
        val resultTranslate = resultFlow.first()
        // A null value counts as failure: the ErrorResult's exception is published and generate
        // returns without uploading.
        val finalTranslate = (resultTranslate as Result).valueOrNull() as TranslateState? ?: run {
            val errorInfo = ErrorInfo(exception = (resultTranslate as ErrorResult).exception)
            _error.emit(errorInfo)
            return
        }
        // The !! throws NullPointerException if the translation state carries no string.
        val translateString = finalTranslate.translateString!!
        val imagePath = picturePath.value
        // With no picture path the request goes out with a null image URL and nothing is uploaded.
        if (imagePath == null) {
            fetchResult(styles, translateString, null)
            return
        }
        // 只读取图片尺寸，不解码像素
        val tempFile = if (imagePath.isBlank()) null else File(imagePath)
        // A blank path gives 0 by 0. Otherwise bounds-only decoding fills outWidth and outHeight,
        // which BitmapFactory sets to -1 when the file cannot be decoded.
        val size = if (tempFile == null) {
            intArrayOf(0, 0)
        } else {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(tempFile.absolutePath, options)
            intArrayOf(options.outWidth, options.outHeight)
        }
        //上传信息
        val uploadInfo = AliUploadInfo(size[0], size[1], 1, imagePath)
        // first skips Loading emissions and waits for the upload's first terminal result.
        val uploadResult = uploadRepository.upload(uploadInfo, imagePath).first { it !is Loading }
        val uploadEntityInfo =
            (uploadResult as Result).valueOrNull() as AliUploadInfo? ?: run {
                val errorInfo = ErrorInfo(cause = (uploadResult as ErrorResult).exception)
                _error.emit(errorInfo)
                return
            }
        // The URL is null when the response has no s3ImageInfo; fetchResult still runs with it.
        val imageUrl = uploadEntityInfo.s3ImageInfo?.image_url
        fetchResult(styles, translateString, imageUrl)
    }

    suspend fun fetchResult(
        styles: AlleDorAction,
        translateWord: String,
        imagePath: String?
    ) {
        // The action is changed in place, so the uploaded image URL and the translated text travel
        // inside it to requestAlleDor.
        styles.imagePath = imagePath
        styles.resultUrl = translateWord
        //调用ai工具
        val resultNetRequest = _uploadInfoFlow.requestAlleDor(styles).first()
        // On failure the exception is emitted and no result URL is published for this run.
        val result = (resultNetRequest as Result).valueOrNull() ?: run {
            val errorInfo = ErrorInfo(errorCause = (resultNetRequest as ErrorResult).exception)
            _error.emit(errorInfo)
            return
        }
        val response = result as AlleDorBean
        response.result?.result_url
        val imageUrl = response.result?.result_url
        val skey = styles.key
        //刷新页面
        _error.emit(ErrorInfo(primaryMessage = imageUrl, secondaryMessage = skey))

    }
}
