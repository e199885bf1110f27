/*
 * Sets up CameraX for one screen, either photo capture with optional face analysis (mode 0) or
 * video recording (mode 1), bound to the given lifecycle owner. Construction builds a 16:9 preview
 * attached to the PreviewView and a selector for lens facing 0. It then registers a DispatchTask
 * to run on the main thread once the camera provider future completes. rebindCamera binds the use
 * cases for the current mode and needs cameraProvider to be set first. flipCamera swaps the
 * selector, unbinds everything and calls rebindCamera again. startRecording only works after a
 * video-mode rebind has created videoCapture, and the companion holds the most recently
 * constructed manager.
 */
package app.camera

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.util.Size
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.lorvanex.LorvaNexAction2
import app.lorvanex.RecordingController
import app.face.FaceDetector
import app.ui.dispatch.DispatchTask
import com.dorlevan.cam.fragment.animal_props.LorvaNexFragment
import com.dorlevan.cam.utils.PathData
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import kotlin.jvm.internal.Ref

class CameraManager(
    val context: Context,
    val previewView: PreviewView,
    val mode: Int, // 0 => Photo, 1 => Video
    val lifecycleOwner: LifecycleOwner,
    val onInitComplete: () -> Unit,
) {
    /**
     * Video mode for the animal-props screen; recording events go to that fragment through
     * imageAnalyzer.
     */
    constructor(fragment: LorvaNexFragment) : this(
        fragment.requireContext(),
        fragment.binding.previewView,
        1,
        fragment.viewLifecycleOwner,
        LorvaNexAction2(fragment, 1)
    ) {
        // This body runs after the primary init block, so imageAnalyzer is still null when the
        // provider listener is registered and is set only afterwards.
        imageAnalyzer = RecordingController(fragment)
    }

    var videoQuality: VideoRecordEvent? = null
    /**
     * rebindCamera and flipCamera read this, so it must be set before they run. Reading it unset
     * throws UninitializedPropertyAccessException, which the mode 1 branch catches and logs and
     * the mode 0 branch lets propagate.
     */
    lateinit var cameraProvider: ProcessCameraProvider
    lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>

    lateinit var preview: Preview

    lateinit var imageCapture: ImageCapture
    lateinit var cameraSelector: CameraSelector
    /**
     * Only the mode 1 branch of rebindCamera assigns this, and startRecording does nothing while
     * it is null.
     */
    var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Each startRecording stores its new Recording here, replacing any earlier reference.
     */
    var recording: Recording? = null

    var resolution: Size = Size(0, 0)
    /**
     * Read at every mode 0 rebind. When false, that bind skips the face detector and image
     * analysis and binds only capture and preview.
     */
    var captureEnabled = true
    var imageAnalyzer: RecordingController? = null
    var faceMapper: FaceRectMapper? = null
    var faceDetector: FaceDetector? = null
    var previewCropRect: Rect? = null
    var resultCallback: ((Any) -> Unit)? = null
    /**
     * Each mode 1 rebind clears this and refills it with one entry for the current selector.
     */
    val cameraItems: ArrayList<CameraCapability> = arrayListOf()

    init {
        // Every construction overwrites the companion field, so getInstance returns the newest
        // manager.
        instance = this
        cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        val previewBuilder = Preview.Builder()
        previewBuilder.setTargetAspectRatio(AspectRatio.RATIO_16_9)
        preview = previewBuilder.build()

        cameraSelector = CameraSelector.Builder().run {
            // In CameraX, lens facing 0 is the front camera; flipCamera toggles this between 0 and
            // 1.
            requireLensFacing(0)
            build()
        }
        preview.setSurfaceProvider(previewView.surfaceProvider)
        // The task receives this manager and runs on the main thread once the provider future
        // requested above completes.
        val onProviderReady = DispatchTask(8, this)
        cameraProviderFuture.addListener(onProviderReady, ContextCompat.getMainExecutor(context))
    }

    fun rebindCamera() {
        when (mode) {
            0 -> {
                val imageCaptureBuilder = ImageCapture.Builder()
                // The rotation is taken from the preview's display at bind time, so captured
                // photos match the screen orientation of that moment.
                val rotation = previewView.display.rotation
                imageCaptureBuilder.setTargetRotation(rotation)
                imageCaptureBuilder.setTargetAspectRatio(AspectRatio.RATIO_16_9)
                imageCapture = imageCaptureBuilder.build()

                // Flag shared with the frame analyzer
                val analyzerFlag = Ref.BooleanRef()
                // Each rebind creates a fresh flag starting at true, so the new analyzer does not
                // share a flag with the one from an earlier bind.
                analyzerFlag.element = true

                // The detector from the previous bind is closed before it is replaced, so repeated
                // rebinds leave no detector open. With capture disabled, the field becomes null.
                faceDetector?.close()
                faceDetector = if (captureEnabled) FaceDetector(context).apply {
                    callback = TemplateFlowHelper(this@CameraManager)
                } else null

                val imageAnalysis = if (captureEnabled) {
                    ImageAnalysis.Builder().build().also {
                        it.setAnalyzer(
                            ContextCompat.getMainExecutor(context),
                            androidx.camera.video.c0_2(
                                12,
                                analyzerFlag,
                                this@CameraManager,
                                faceDetector
                            )
                        )
                    }
                } else null

                if (imageAnalysis != null) {
                    cameraProvider.bindToLifecycle(
                        lifecycleOwner,
                        cameraSelector,
                        imageCapture,
                        preview,
                        imageAnalysis
                    )
                } else {
                    cameraProvider.bindToLifecycle(
                        lifecycleOwner,
                        cameraSelector,
                        imageCapture,
                        preview,
                    )
                }
            }
            1 -> {
                // Every step is wrapped so that a failure is logged instead of thrown. Failures
                // include an unset provider, no matching camera, an empty quality list or a failed
                // bind.
                runCatching {
                    // Unbind all use cases
                    val provider = cameraProvider
                    // This removes every earlier binding, including one from a previous mode 1
                    // bind, before new use cases are added.
                    provider.unbindAll()

                    val cameraInfos = cameraProvider.availableCameraInfos
                    // Only cameras matching the current selector are kept.
                    val matchingCameras = cameraSelector.filter(cameraInfos)

                    // Qualities come from the first matching camera only. With no matching camera,
                    // the index throws and the error is logged by onFailure.
                    @Suppress("UNCHECKED_CAST")
                    val supportedQualities =
                        ArrayList(QualitySelector.getSupportedQualities(matchingCameras[0]))
                    // The filter keeps the order FHD, HD, SD, whatever order the camera reports.
                    val resolvedQualities = listOf(Quality.FHD, Quality.HD, Quality.SD)
                        .filter { supportedQualities.contains(it) }
                    Log.e("CameraManager", "reBindCamerax: support quality = $supportedQualities")

                    // The listed qualities are tried in order, and if none is available the
                    // fallback picks the nearest quality at or below SD, otherwise above it. For
                    // example, a camera reporting UHD, HD and SD gives [HD, SD] and records in HD.
                    // A camera supporting none of the three yields an empty list, which
                    // QualitySelector rejects, ending in onFailure.
                    val qualitySelector = QualitySelector.fromOrderedList(
                        resolvedQualities,
                        FallbackStrategy.lowerQualityOrHigherThan(Quality.SD)
                    )
                    val recorderBuilder = Recorder.Builder()
                    recorderBuilder.setQualitySelector(qualitySelector)
                    val mainExecutor = ContextCompat.getMainExecutor(context)
                    recorderBuilder.setExecutor(mainExecutor)
                    val videoOutput = recorderBuilder.build()

                    // The surface provider is attached again after unbindAll, before the preview
                    // is rebound.
                    preview.setSurfaceProvider(previewView.surfaceProvider)

                    videoCapture = VideoCapture.withOutput(videoOutput)

                    // get() waits until the provider future completes and rethrows its failure,
                    // which runCatching then logs.
                    val futureProvider = cameraProviderFuture.get()
                    val camera = futureProvider.bindToLifecycle(lifecycleOwner, cameraSelector, videoCapture, preview)
                    val boundCameraInfo = camera.cameraInfo

                    // Only the latest bind is kept. Its qualities are those the bound camera
                    // reports that also appear in resolvedQualities, in the camera's order: with
                    // the camera reporting [UHD, FHD, HD] and resolvedQualities [FHD, HD], the
                    // result is [FHD, HD].
                    cameraItems.clear()
                    @Suppress("UNCHECKED_CAST")
                    val cameraQualities =
                        ArrayList(QualitySelector.getSupportedQualities(boundCameraInfo))
                    val qualities = cameraQualities.filter { resolvedQualities.contains(it) }
                    cameraItems.add(
                        CameraCapability(
                            value = cameraSelector,
                            qualities = qualities
                        )
                    )
                    qualities
                }.onFailure {
                    Log.e("CameraManager", "reBindCamerax: ${it.message}")
                }.onSuccess {
                    Log.e("CameraManager", "reBindCamerax: success")
                }
            }
            else -> throw Exception("Type $mode is invalidate")
        }
    }

    /** Starts a video recording into videoFile; the events go to the recording listener. */
    fun startRecording(context: Context, videoFile: String) {
        // This returns silently until a mode 1 rebind has created videoCapture.
        val capture = videoCapture ?: return
        // Audio is never enabled on the pending recording, so the file holds video only.
        recording = capture.output
            .prepareRecording(context, FileOutputOptions.Builder(File(videoFile)).build())
            .start(ContextCompat.getMainExecutor(context), androidx.camera.core.internal.c_2(this, videoFile, 1))
    }

    /** The record button: a new recording into a fresh file in the cache folder. */
    fun takePhoto(context: Context) {
        // The caller's context, not the manager's own field, is passed on to prepareRecording.
        startRecording(context, PathData.cachePath + File.separator + PathData.getVideoName() + ".mp4")
    }

    fun toggleCamera(context: Context) {
        // This delegates to the companion's flipCamera with this manager; the context argument is
        // not passed on.
        flipCamera(this)
    }

    companion object {
        /** The manager created last. */
        @JvmField
        var instance: CameraManager? = null

        @JvmStatic
        fun getInstance(): CameraManager = instance!!

        @JvmStatic
        fun flipCamera(cameraManager: CameraManager) {
            // |x - 1| maps lens facing 0 to 1 and 1 to 0. The !! throws if the selector requires
            // no lens facing; both selectors built in this class set one.
            val abs = Math.abs(cameraManager.cameraSelector.lensFacing!! - 1)
            Log.e("CameraManager", "flipCamera: $abs")
            cameraManager.cameraSelector = CameraSelector.Builder().run {
                requireLensFacing(abs)
                build()
            }
            // Unbind all use cases before rebinding
            val provider = cameraManager.cameraProvider
            // The mode 0 branch of rebindCamera binds without unbinding, so this call is what
            // removes the old camera's use cases before either mode rebinds.
            provider.unbindAll()
            cameraManager.rebindCamera()
        }
    }
}
