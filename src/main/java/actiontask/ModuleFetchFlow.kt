/*
 * Turns each raw module JSON string into that module's content list (mode 0).
 */
package actiontask

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun moduleFetchFlow(source: Flow<Any?>, moduleKey: String) = flow<Any?> {
    source.collect(ModuleParseCollector(this, moduleKey, 0))
}
