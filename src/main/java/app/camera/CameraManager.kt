package app.camera

import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.util.Log
import android.util.Size
import androidx.camera.core.g1_2
import androidx.camera.core.l0_2
import androidx.camera.core.s_2
import androidx.camera.core.t1_2
import androidx.camera.core.v1_2
import androidx.camera.core.y_2
import androidx.camera.lifecycle.c_2
import androidx.camera.video.a0_2
import androidx.camera.video.b0_2
import androidx.camera.video.h0_2
import androidx.camera.video.k_2
import androidx.camera.video.l_2
import androidx.camera.video.o_2
import androidx.camera.video.p0_2
import androidx.camera.video.w_2
import androidx.camera.view.PreviewView
import androidx.lifecycle.e0_2
import app.lorvanex.RecordingController
import app.face.FaceDetector
import app.ui.dispatch.DispatchTask
import java.util.concurrent.Executor

/**
 * Binds preview plus either still capture with optional face analysis (mode 0) or video recording
 * (mode 1). Any other mode makes rebindCamera throw.
 */
class CameraManager(
    val context: Context,
    val previewView: PreviewView,
    val mode: Int, // 0 => Photo, 1 => Video
    val lifecycleOwner: e0_2,
    val onInitComplete: () -> Unit,
) {
    var videoQuality: p0_2? = null
    lateinit var cameraProvider: c_2
    lateinit var cameraProviderFuture: v.c_2

    lateinit var preview: t1_2

    lateinit var imageCapture: g1_2
    lateinit var cameraSelector: s_2
    var videoCapture: h0_2<*>? = null
    var recorder: b0_2? = null

    var resolution: Size = Size(0, 0)
    /**
     * Read only inside rebindCamera, so a change takes effect on the next rebind.
     */
    var captureEnabled = true
    var imageAnalyzer: RecordingController? = null
    var faceMapper: FaceRectMapper? = null
    var previewCropRect: Rect? = null
    var resultCallback: ((Any) -> Unit)? = null
    /**
     * Filled only by the video branch, and holds at most one entry.
     */
    val cameraItems: ArrayList<CameraCapability> = arrayListOf()

    /**
     * The provider is only requested here. Its listener runs later on the main executor, so
     * nothing is bound when the constructor returns.
     */
    init {
        cameraProviderFuture = c_2.c(context)
        val previewBuilder = y_2(3)
        previewBuilder.e.i(t.n0_2.K, 1)
        preview = previewBuilder.b()

        cameraSelector = v1_2().run {
            b(0)
            s_2(e)
        }
        preview.A(previewView.surfaceProvider)
        val onProviderReady = DispatchTask(8, this)
        cameraProviderFuture.addListener(onProviderReady, u0.k_2.getMainExecutor(context))
    }

    fun rebindCamera() {
        when (mode) {
            0 -> {
                val imageCaptureBuilder = y_2(2)
                val rotation = previewView.display.rotation
                val captureConfig = imageCaptureBuilder.e
                captureConfig.i(t.n0_2.L, rotation)
                captureConfig.i(t.n0_2.K, 1)
                imageCapture = imageCaptureBuilder.a()

                // Flag shared with the frame analyzer
                val analyzerFlag = eg.u_2()
                analyzerFlag.d = true

                val faceDetector = if (captureEnabled) FaceDetector(context).apply {
                    callback = TemplateFlowHelper(this@CameraManager)
                } else null

                // When captureEnabled is false, no detector or analyzer is built, and only capture
                // and preview are bound.
                val imageAnalysis = if (captureEnabled) {
                    val analysisConfig = y_2(1).e
                    // A target aspect ratio and a target resolution must not be set together
                    val aspectRatio = try {
                        // Reading an unset option throws IllegalArgumentException, which counts
                        // here as "not set".
                        analysisConfig.q(t.n0_2.K)
                    } catch (ignored: IllegalArgumentException) {
                        null
                    }
                    if (aspectRatio != null) {
                        val targetResolution = try {
                            analysisConfig.q(t.n0_2.N)
                        } catch (ignored: IllegalArgumentException) {
                            null
                        }
                        if (targetResolution != null) {
                            throw IllegalArgumentException(
                                "Cannot use both setTargetResolution and setTargetAspectRatio on the same config."
                            )
                        }
                    }
                    l0_2(t.i0_2(t.b1_2.b(analysisConfig))).also {
                        it.A(
                            u0.k_2.getMainExecutor(context),
                            androidx.camera.video.c0_2(
                                12,
                                analyzerFlag,
                                this@CameraManager,
                                faceDetector
                            )
                        )
                    }
                } else null

                // The two calls differ only in whether the analysis use case is bound.
                if (imageAnalysis != null) {
                    cameraProvider.b(
                        lifecycleOwner,
                        cameraSelector,
                        imageCapture,
                        preview,
                        imageAnalysis
                    )
                } else {
                    cameraProvider.b(
                        lifecycleOwner,
                        cameraSelector,
                        imageCapture,
                        preview,
                    )
                }
            }
            1 -> {
                // Any failure in this branch is logged and dropped instead of thrown. Because the
                // unbind comes first, a later failure leaves nothing bound.
                runCatching {
                    // Unbind all use cases
                    val provider = cameraProvider
                    eg.h_2.j()
                    provider.b.k()

                    val cameraInfos = ArrayList<t.n_2>()
                    for (camera in cameraProvider.c.a_4.a()) {
                        cameraInfos.add((camera as androidx.camera.camera2.internal.b0_2).Y)
                    }
                    // Only cameras whose LENS_FACING is 1 are kept.
                    val backCameras = cameraInfos.filter { cameraInfo ->
                        com.bumptech.glide.f_2.f(
                            cameraInfo is androidx.camera.camera2.internal.e0_2,
                            "CameraInfo doesn't contain Camera2 implementation."
                        )
                        val camera2Info = (cameraInfo as androidx.camera.camera2.internal.e0_2).c
                        val lensFacing = (camera2Info.e as androidx.camera.camera2.internal.e0_2).b
                            .a(CameraCharacteristics.LENS_FACING) as Int?
                        // 1 is the back-facing lens
                        lensFacing == 1
                    }

                    // Qualities come from the first back camera only. With no back camera, the
                    // index throws and the error is logged by onFailure.
                    @Suppress("UNCHECKED_CAST")
                    val supportedQualities =
                        ArrayList((a3.i_2(backCameras[0]).e_3 as Map<o_2, *>).keys)
                    // The filter keeps the order c, b, a_4, whatever order the camera reports.
                    val resolvedQualities = listOf(o_2.c, o_2.b, o_2.a_4)
                        .filter { supportedQualities.contains(it) }
                    Log.e("CameraManager", "reBindCamerax: support quality = $supportedQualities")

                    val qualitySelector = lb.a_2.d(
                        resolvedQualities,
                        androidx.camera.video.c_2(o_2.a_4, 3)
                    )
                    val recorderBuilder = a3.i_2(4)
                    val mediaSpecBuilder = recorderBuilder.e_3 as ye.c_2
                    val qualityUpdate = w_2(0, qualitySelector)
                    // Fails if the recorder builder has no video spec yet. Otherwise the quality
                    // selector is applied to a copy, and the copy is stored back.
                    val videoSpec = mediaSpecBuilder.e as l_2?
                        ?: throw IllegalStateException("Property \"videoSpec\" has not been set")
                    val videoSpecBuilder = k_2(videoSpec)
                    qualityUpdate.a(videoSpecBuilder)
                    mediaSpecBuilder.e = videoSpecBuilder.a()
                    val mainExecutor = u0.k_2.getMainExecutor(context)
                    com.bumptech.glide.f_2.i(mainExecutor, "The specified executor can't be null.")
                    recorderBuilder.i = mainExecutor
                    val videoOutput = a0_2(
                        recorderBuilder.i as Executor,
                        (recorderBuilder.e_3 as ye.c_2).n(),
                        recorderBuilder.v as androidx.camera.camera2.internal.i0_2?,
                        recorderBuilder.w as androidx.camera.camera2.internal.i0_2?
                    )

                    // The surface provider is set again because everything was unbound above.
                    preview.A(previewView.surfaceProvider)

                    videoCapture = h0_2(e.e0_2(videoOutput).h())

                    val futureProvider = cameraProviderFuture.get() as c_2
                    val camera = futureProvider.b(lifecycleOwner, cameraSelector, videoCapture, preview)
                    val boundCameraInfo = camera.a()

                    // Rebuilt on every video rebind. Its qualities come from the camera actually
                    // bound, narrowed to resolvedQualities, so they may differ from the list read
                    // earlier.
                    cameraItems.clear()
                    @Suppress("UNCHECKED_CAST")
                    val cameraQualities =
                        ArrayList((a3.i_2(boundCameraInfo).e_3 as Map<o_2, *>).keys)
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

    companion object {
        @JvmStatic
        fun flipCamera(cameraManager: CameraManager) {
            // Toggles the selector value: 0 becomes 1, and 1 becomes 0. Throws if the value is
            // null.
            val abs = Math.abs(cameraManager.cameraSelector.c()!! - 1)
            Log.e("CameraManager", "flipCamera: $abs")
            cameraManager.cameraSelector = v1_2().run {
                b(abs)
                s_2(e)
            }
            // Unbind all use cases before rebinding
            val provider = cameraManager.cameraProvider
            eg.h_2.j()
            provider.b.k()
            // The new selector is used because rebindCamera reads cameraSelector when it binds.
            cameraManager.rebindCamera()
        }
    }
}
