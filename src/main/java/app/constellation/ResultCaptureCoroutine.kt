package app.constellation

import androidx.core.view.drawToBitmap
import com.dorlevan.cam.fragment.constellation.ConstellationResultFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame

/**
 * Takes a picture of the result once it has been laid out again, then saves it.
 */
class ResultCaptureCoroutine(
    private val fragment: ConstellationResultFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scroll view was just set to wrap its content; the next frame has the new layout.
        awaitFrame()
        fragment.saveResultBitmap(fragment.binding.mainLayout.drawToBitmap())
    }
}
