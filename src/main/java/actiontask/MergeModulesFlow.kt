/*
 * Merges the latest lists of all module flows, in array order, once each flow has emitted; null
 * lists are skipped.
 */
package actiontask

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

fun mergeModulesFlow(flows: Array<Flow<List<Any?>?>>): Flow<List<Any?>> =
    combine(*flows) { array ->
        val mList = arrayListOf<Any?>()
        array.forEach { data ->
            data?.let { dataList ->
                mList.addAll(dataList)
            }
        }
        mList
    }
