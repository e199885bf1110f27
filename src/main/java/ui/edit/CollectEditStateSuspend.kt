/*
 * Runs as a coroutine body that collects the video edit view model's state flow and passes each
 * value to a VideoStateCollector for the given fragment. It stays suspended for as long as the
 * collection lasts.
 */
package ui.edit

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.dorlevan.cam.fragment.edit.EditVideoFragment

class CollectEditStateSuspend(private val fragment:EditVideoFragment) : suspend (CoroutineScope) -> Unit {
    constructor(fragment: EditVideoFragment, continuation: Continuation<*>?) : this(fragment)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        val callback = VideoStateCollector(fragment)
        fragment.viewModel.state.collect(callback)
    }
}
