/*
 * Runs as a coroutine body that drains the video edit view model's event channel as a flow. Each
 * event goes to EditVideoCallback with id 0, which treats every value as a message string.
 */
package ui.edit

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.dorlevan.cam.fragment.edit.EditVideoFragment
import kotlinx.coroutines.flow.receiveAsFlow

 class CollectEventsSuspend(private val fragment:EditVideoFragment) : suspend (CoroutineScope) -> Unit {
    constructor(fragment: EditVideoFragment, continuation: Continuation<*>?) : this(fragment)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        fragment.viewModel.eventChannel.receiveAsFlow().collect(EditVideoCallback(0,fragment))
    }
}
