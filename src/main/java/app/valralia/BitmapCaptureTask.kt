package app.valralia

import com.dorlevan.cam.ui.valralia.ValraLia
import kotlinx.coroutines.CoroutineScope

/** Runs while the host is at its lifecycle state: a finished scan closes the loading dialog. */
class BitmapCaptureTask(private val loading: ValraLia) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (loading.animationDone && loading.shown) loading.dismissAllowingStateLoss()
    }
}
