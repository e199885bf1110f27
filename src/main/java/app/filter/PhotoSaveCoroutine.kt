/*
 * Saves the edited photo when launched as a coroutine block. The GPUImageView's rendered bitmap is
 * captured on the IO dispatcher, and a null capture ends in a toast. Otherwise the bitmap is
 * handed to the save view model and inserted under a fresh picture name, and the insert result is
 * passed to a Filter2UiUpdater built with 5.
 */
package app.filter

import android.graphics.Bitmap
import android.widget.Toast
import app.util.ImageUtils
import app.util.appContext
import com.dorlevan.cam.databinding.FragmentFilter2Binding
import com.dorlevan.cam.fragment.filter2.Filter2Fragment
import com.dorlevan.cam.utils.PathData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class PhotoSaveCoroutine(private val fragment: Filter2Fragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.save()
    }

    private suspend fun Filter2Fragment.save() {
        val gpuImageView = (binding!! as FragmentFilter2Binding).gpuImageView
        // The render thread fills the bitmap; the wait for it happens off the main thread.
        val bitmap: Bitmap? = withContext(Dispatchers.IO) { gpuImageView.capture() }
        showDialog(false)
        // A null capture dismisses the dialog shown above and reports failure.
        if (bitmap == null) {
            dismissDialog()
            Toast.makeText(appContext(), "save failed", Toast.LENGTH_SHORT)
                .show()
        } else {
            saveViewModel.emitBitmap(bitmap!!)
            val pictureName = PathData.getPictureName()
            // The flow is cold, so insertBitmap runs only when collect starts, in the collecting
            // coroutine's context.
            flow {
                emit(
                    ImageUtils.insertBitmap(
                        pictureName,
                        PathData.picturePath, bitmap
                    )
                )
            }.collect(Filter2UiUpdater(this, 5))
        }
    }
}
