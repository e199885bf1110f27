package app.alledor

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.dorlevan.cam.main.action.AlleDorAction
import com.dorlevan.cam.shared.data.bean.AlleDorBean
import com.dorlevan.cam.shared.data.bean.AliUploadInfo
import com.dorlevan.cam.shared.data.bean.ImageScale
import com.dorlevan.cam.shared.result.Result
import actiontask.AiActionDispatcher
import actiontask.UploadInfoRepository
import app.core.ComponentHolder
import ioutil.FileOps
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import results.takeSuccess
import textutil.StringChecks
import util.FileUtils
import util.ViewModelScopes
import java.io.File

class AlleDorViewModel : ViewModel() {

    val _result = MutableStateFlow<List<Any>>(emptyList())
    var pendingPath: String = ""
    val _uploadInfoFlow = AiActionDispatcher("", null)
    val _originalPath = MutableStateFlow<Any?>(null)
    val originalPath = _originalPath.asStateFlow()
    val _sourceUri = MutableStateFlow<Uri?>(null)
    val sourceUri = _sourceUri.asStateFlow()
    val debounceLock: ComponentHolder = ComponentHolder(17)
    val _picturePath = MutableStateFlow<String?>(null)
    val picturePath = _picturePath.asStateFlow()
    val _scale = MutableStateFlow<ImageScale>(ImageScale.Scale11)
    val scale = _scale.asStateFlow()
    val uploadRepository = UploadInfoRepository()

    init {
        UploadInfoRepository()
    }

    val _error = MutableStateFlow<ErrorInfo?>(null)
    val error = _error.asStateFlow()

    init {
        ViewModelScopes.scopeOf(this).launch(Dispatchers.IO, block = LoadFilterWordsCoroutine(this))
    }

    /**
     * Returns the copy inside outputFile, or null when file1 is missing or the copy yields
     * nothing. Existing files are prepared first.
     */
    fun copyFile(file1: File, outputFile: File): File? {
        return if (file1.exists()) {
            val outputFileNew = File(outputFile, kotlin.text.v_2.R(file1.name, file1.name))
            FileUtils.createOrExistsFile(outputFileNew)
            FileOps.prepare(outputFileNew)
            // Any exception becomes null, so a thrown copy goes through the same cleanup as an
            // empty result.
            val result = runCatching { vi.c0_2.W(file1, outputFileNew) }.getOrElse {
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
        ViewModelScopes.scopeOf(this).launch(block = ClearStateCoroutine(this))
    }

    /**
     * Steps run in order: config check, translation, optional upload, AI request. Each failure
     * emits one ErrorInfo and returns early.
     */
    suspend fun generate(styles: AlleDorAction, translateWord: String) {
        if (styles.config == null) {
            styles.config = null
            val errorInfo = ErrorInfo(
                configError = androidx.camera.core.n_2(styles, "ai cfg is invalid id:${styles.key}!!!", "")
            )
            _error.emit(errorInfo)
            return
        }
        //翻译
        val translateFlow = yi.p_2(flow(AlleDorTranslate(translateWord)), p1.j_2(2, null))
        val resultFlow = flow(AlleDorTranslateResult(translateFlow, styles)).flowOn(Dispatchers.IO)
        // Only the first emission is used, after the two-argument wrapper is applied.
        val resultTranslate = resultFlow.first()
        val finalTranslate = resultTranslate.takeSuccess() ?: run {
            val errorInfo = ErrorInfo(exception = (resultTranslate as Result.Error).exception)
            _error.emit(errorInfo)
            return
        }
        // Throws if a successful translation carries a null string.
        val translateString = finalTranslate.translateString!!
        val imagePath = picturePath.value
        // With no picture selected, upload is skipped and the request goes out without an image
        // URL.
        if (imagePath == null) {
            fetchResult(styles, translateString, null)
            return
        }
        // 只读取图片尺寸，不解码像素
        val tempFile = if (StringChecks.isBlank(imagePath)) null else File(imagePath)
        // A blank path gives size 0x0. A file BitmapFactory cannot read leaves outWidth and
        // outHeight at -1.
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
        // Upload uses the bounds read above, so size must be computed first.
        val uploadResult = uploadRepository.upload(uploadInfo, imagePath).first()
        val uploadEntityInfo =
            uploadResult.takeSuccess() ?: run {
                val errorInfo = ErrorInfo(cause = (uploadResult as Result.Error).exception)
                _error.emit(errorInfo)
                return
            }
        val imageUrl = uploadEntityInfo.s3ImageInfo?.image_url
        // A missing image_url still reaches fetchResult as null.
        fetchResult(styles, translateString, imageUrl)
    }

    suspend fun fetchResult(
        styles: AlleDorAction,
        translateWord: String,
        imagePath: String?
    ) {
        // Mutates styles; the translated text is stored in resultUrl before the request.
        styles.imagePath = imagePath
        styles.resultUrl = translateWord
        //调用ai工具
        val resultNetRequest = _uploadInfoFlow.requestAlleDor(styles).first()
        val result = resultNetRequest.takeSuccess() ?: run {
            val errorInfo = ErrorInfo(errorCause = (resultNetRequest as Result.Error).exception)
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
