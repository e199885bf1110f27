package animal

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class CollectorLauncher(private val holder: AnimalRegistry) {
    suspend fun invokeSuspend() {
         // collect() without an action just runs the flow to completion.
         oj.d_2.t(
         ListSuspendAction(),
            flow<Any?> {
                StringArrayLoader(holder).invokeSuspend(this)
            }
        ).collect()
    }
}
