/*
 * Holds the state of the prop recording and result screens as StateFlows, each with a read-only
 * asStateFlow view, plus plain fields that callers read and write directly. Suspending helpers
 * publish into these flows: loadProp into progressState, exitRecording into propsState, emitState
 * into resultState and saveVideoFrame into frameState. The companion's loadCachedFile supplies
 * prop images, decoding and downscaling a bundled asset into a cache file on first use and reusing
 * that file later. pendingName is set here only by saveVideoFrame, and the save action refuses to
 * run while it is blank.
 */
package app.lorvanex

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.ImageUtils
import com.dorlevan.cam.utils.PathData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import android.media.MediaMetadataRetriever
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

class LorvaNexViewModel : ViewModel() {

    val propsState = MutableStateFlow<Any>(PropsIdle)
    val propsStateFlow = propsState.asStateFlow()
    val propsList = arrayListOf<Any>()

    val categoryState = MutableStateFlow<List<Any>>(emptyList())
    val categoryList = arrayListOf<Any>()
    val categoryFlow = categoryState.asStateFlow()

    val resultState = MutableStateFlow<Any>(ResultIdle)
    val resultFlow = resultState.asStateFlow()

    val resultUriState = MutableStateFlow<Uri?>(null)
    val resultUriFlow = resultUriState.asStateFlow()

    /**
     * Starts at -1, before any loadProp call; as a StateFlow it does not re-emit an index equal to
     * the current one.
     */
    val progressState = MutableStateFlow<Int>(-1)
    val progressFlow = progressState.asStateFlow()
    var pendingName = ""

    /** The prop actions, one per entry of propsList (same order). */
    val actionList = arrayListOf<Any>()
    /** Where the composed video is written. */
    var resultPath = ""
    var isManualStop = false
    var isRecording = false
    var selectedProps: Any? = null
    /** 0 while the recording frame can be toggled. */
    var index = 0
    val selectedIndex = MutableStateFlow(0)
    /**
     * Both shared flows replay their last value to each new collector, like a StateFlow but
     * without an initial value.
     */
    val initialEntrance = MutableSharedFlow<Any>(1)
    val state = MutableSharedFlow<Any>(1)
    /** First frame of the composed video. */
    val frameState = MutableStateFlow<Bitmap?>(null)

    /** The composed video becomes the one to save; its first frame is kept for the result screen. */
    suspend fun saveVideoFrame() {
        pendingName = resultPath
        // Reading the frame blocks, so it runs on Dispatchers.IO; runCatching turns any failure,
        // such as an unreadable resultPath, into a null bitmap that is still emitted.
        val bitmap = withContext(Dispatchers.IO) {
            runCatching {
                MediaMetadataRetriever().run {
                    try {
                        setDataSource(resultPath)
                        frameAtTime
                    } finally {
                        // Releasing in finally frees the retriever even when setDataSource throws.
                        release()
                    }
                }
            }.getOrNull()
        }
        frameState.emit(bitmap)
    }

    /** Shows the prop at position (its preview and action). */
    suspend fun loadProp(position: Int) {
        EmitIndexCoroutine(this, position).invoke()
    }

    /** Leaves recording: back to the idle record state. */
    suspend fun exitRecording() {
        isRecording = false
        propsState.emit(PropsIdle)
    }

    fun emitState(state: ResultState) {
        // Launching in viewModelScope lets non-suspending callers publish a state; the launch is
        // cancelled if the view model is cleared first.
        viewModelScope.launch {
            EmitStateCoroutine(this@LorvaNexViewModel, state).invoke()
        }
    }

    companion object {
        suspend fun loadCachedFile(
            vm: LorvaNexViewModel,
            name: String,
            size: Size
        ): File {
            val cacheFile = File(PathData.cachePath + "/animal_props", name)
            // Only a missing cache file triggers decoding, and the existence check runs on the
            // caller's thread; a file that exists is returned as is, even if its size differs from
            // the requested one.
            return if (!cacheFile.exists()) {
                // 在后台线程中执行阻塞操作
                withContext(Dispatchers.IO) {
                    val bitmap = vm.getLocalAssetBitmap(
                        size.width, size.height, Uri.parse("assets:///props/$name"))
                    ImageUtils.saveBitmap(bitmap, cacheFile.path)
                    cacheFile
                }
            } else {
                cacheFile
            }
        }
    }

    private fun getLocalAssetBitmap(wid: Int, hei: Int, uri: Uri?): Bitmap? {
        val assetPath = uri!!.path!!.let { it.substring(1, it.length) }
        val stream = app.util.appContext().assets.open(assetPath)
        return try {
            val bitmap = BitmapFactory.decodeStream(stream)
            if (bitmap == null) {
                null
            } else {
                val scale =
                    getScaleBitmapSize(bitmap.width, bitmap.height, wid, hei)
                // A (0, 0) result from getScaleBitmapSize means there is no valid target, so the
                // decoded bitmap is returned unscaled.
                if (scale.first > 0 && scale.second > 0) {
                    Bitmap.createScaledBitmap(bitmap, scale.first, scale.second, false)
                } else {
                    bitmap
                }
            }
        } catch (e: IOException) {
            return null
        } finally {
            try {
                stream.close()
            } catch (e: IOException) {
                return null
            }
        }
    }

    private fun getScaleBitmapSize(
        originWidth: Int,
        originHeight: Int,
        targetWidth: Int,
        targetHeight: Int
    ): Pair<Int, Int> {
        if (originWidth <= 0 || originHeight <= 0 || targetWidth <= 0 || targetHeight <= 0) {
            return Pair(0, 0);
        }

        // 如果原始尺寸已经小于或等于目标尺寸，则直接返回原始尺寸
        if (originWidth <= targetWidth && originHeight <= targetHeight) {
            return Pair(originWidth, originHeight);
        }

        // Scaling keeps the aspect ratio and only shrinks: a 2000x1000 image fitted into 500x500
        // has a ratio of 2.0 against 1.0, so its width becomes 500 and its height 500 / 2.0 = 250;
        // a 300x200 image fitted into 400x400 is returned unchanged.
        val originRatio = originWidth.toFloat() / originHeight.toFloat();
        val targetRatio = targetWidth.toFloat() / targetHeight.toFloat();

        var scaledWidth: Int;
        var scaledHeight: Int;

        if (originRatio > targetRatio) {
            // 原始图片更宽，以目标宽度为基准进行缩放
            scaledWidth = targetWidth;
            scaledHeight = (targetWidth / originRatio).toInt();
        } else {
            // 原始图片更高，以目标高度为基准进行缩放
            scaledHeight = targetHeight;
            scaledWidth = (targetHeight * originRatio).toInt();
        }
        // 确保缩放后的尺寸不会意外地超过目标尺寸（尽管上面的逻辑旨在防止这种情况）
        scaledWidth = scaledWidth.coerceAtMost(targetWidth);
        scaledHeight = scaledHeight.coerceAtMost(targetHeight);

        return Pair(scaledWidth, scaledHeight);
    }

    var loading = false
    val tag = "LorvaNexViewModel"
}
