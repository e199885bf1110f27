/*
 * Acts as a three-argument callback that reads the second and third arguments as position and
 * duration. It posts the no-op continuation once playback reaches the end, and only if the
 * LiveData is empty.
 */
package app.util

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

class ProgressDoneHandler(private val state: MutableLiveData<Any?>) : Lambda<Unit>(3),
    Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(_a: Any?, _b: Any?, _c: Any?) {
        val position: Long = (_b as Number).toLong()
        val duration: Long = (_c as Number).toLong()
        // Both at 0 passes through the equality check, even though 0/0 is NaN. Position 5 with
        // duration 0 gives Infinity, so that case does not pass.
        if ((100 * position).toFloat() / duration == 100.0f || position == duration) {
            if(state.value == null) {
                state.postValue(NoOpConstellationContinuation.INSTANCE)
            }
        }
        return Unit
    }
}
