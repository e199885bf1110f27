/*
 * Collects the source through a ContentTask in mode 6, emitting into this flow.
 */
package actiontask

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.sync.ContentTask

fun modeSixCollectFlow(source: Flow<Any?>) = flow<Any?> {
    source.collect(ContentTask(this, 6))
}
