package app.filter

import android.graphics.Bitmap
import android.widget.Toast
import androidx.core.provider.a_2
import app.util.ImageUtils
import app.util.appContext
import app.viewbinding.GpuImageHolder
import com.dorlevan.cam.fragment.filter2.Filter2Fragment
import com.dorlevan.cam.utils.PathData
import java.util.concurrent.Semaphore
import kotlinx.coroutines.flow.flow

object PhotoSaveCoroutine {
    private suspend inline fun Filter2Fragment.save() {
        val gpuImageView = (binding!! as GpuImageHolder).gpuImageView
        // Starts with zero permits, so acquire waits until the capture task releases one.
        val semaphore = Semaphore(0)
        // Zero measured width or height makes createBitmap throw, so the view must be laid out
        // first.
        val bitmap: Bitmap? = Bitmap.createBitmap(
            gpuImageView.e.measuredWidth, gpuImageView.e.measuredHeight, Bitmap.Config.ARGB_8888
        )
        // Queue a task that fills the bitmap on the renderer, request a render and wait for the task
        val captureTask = a_2(19, gpuImageView, bitmap, semaphore)
        val renderer = gpuImageView.i.b
        // The add to renderer.m is done while holding that list's own monitor.
        synchronized(renderer.m) {
            renderer.m.add(captureTask)
        }
        gpuImageView.a()
        // Blocks the calling thread until the capture task has released the permit.
        semaphore.acquire()
        showDialog(false)
        if (bitmap == null) {
            dismissDialog()
            Toast.makeText(appContext(), "save failed", Toast.LENGTH_SHORT)
                .show()
        } else {
            saveViewModel.value.emitBitmap(bitmap!!)
            val pictureName = PathData.getPictureName()
            // The insert runs only when this flow is collected, and its result goes to updater
            // mode 5.
            flow {
                emit(
                    ImageUtils.insertBitmap(
                        pictureName,
                        PathData.getPicturePath(), bitmap
                    )
                )
            }.collect(Filter2UiUpdater(this, 5))
        }
    }
}
