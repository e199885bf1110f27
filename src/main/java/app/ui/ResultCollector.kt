package app.ui

import app.ui.ImageEditViewModel as CartoonViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(private val owner: CartoonViewModel, private val flow: Flow<Any>) {

    /**
     * Suspends until the flow completes, passing every value to UploadCollector (kind 1) along with the
     * caller's collector.
     */
    suspend operator fun invoke(state: FlowCollector<Any?>) {
        flow.collect(UploadCollector(state, owner, 1))
    }

}
