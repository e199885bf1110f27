/*
 * Builds a cold flow that loads the animal list and passes each emitted value to
 * ListSuspendAction; nothing runs until collect() at the end.
 */
package animal

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

class CollectorLauncher(private val holder: AnimalRegistry) {
    suspend fun invokeSuspend() {
         flow<Any?> {
                StringArrayLoader(holder).invokeSuspend(this)
            }.onEach { ListSuspendAction(null).invoke(it, null) }
        .collect()
    }
}
