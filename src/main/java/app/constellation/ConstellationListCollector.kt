/*
 * Fills itemList with csl2 of the first 12 entries, then sends the whole list on eventChannel and
 * copies it into pendingItems.
 */
package app.constellation

import com.dorlevan.cam.fragment.constellation.CSLData

class ConstellationListCollector(val viewModel: ConstellationViewModel) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    suspend fun updateList(list: List<CSLData>) {
        viewModel.itemList.clear()
        // Fewer than 12 entries throw IndexOutOfBoundsException.
        for (i in 0 until 12) {
            val csl2 = list[i].csl2
            viewModel.itemList.add(csl2)
        }
        viewModel.eventChannel.send(list)
        viewModel.pendingItems.clear()
        viewModel.pendingItems.addAll(list)
    }

    override suspend fun emit(value: Any?) {
        updateList(value as List<CSLData>)
    }
}
