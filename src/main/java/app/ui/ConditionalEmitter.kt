/*
 * Emits false to the collector once none of the four results is Loading.
 */
package app.ui

import kotlinx.coroutines.flow.FlowCollector
import result.Loading
import result.Result

class ConditionalEmitter {

    suspend operator fun invoke(flow: FlowCollector<Boolean>, first: Result, second: Result, third: Result, fourth: Result) {
        // Any single Loading result suppresses the emission, so nothing is emitted.
        if (first == Loading || second == Loading || third == Loading || fourth == Loading) return
        else flow.emit(false)
    }
}
