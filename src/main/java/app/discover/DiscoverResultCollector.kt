/*
 * Routes flow values to the discover fragment by kind. Kind 0 marks action flags from a
 * NewStateData, and kind 1 updates the empty state with an empty map. Any other kind takes a pair
 * of UI data and media data. For that pair, a non-loading result while paused submits the grid and
 * banners and clears paused. The media maps then become the fragment's filter, the empty state is
 * updated, and, if there are images, the grid is resubmitted with paths attached.
 */
package app.discover

import app.ui.DiscoverAdapterData
import app.ui.DiscoverItemData
import app.ui.DiscoverUiData
import app.ui.NewStateData
import com.dorlevan.cam.main.action.BaseAction
import kotlinx.coroutines.flow.FlowCollector
import java.util.Objects

class DiscoverResultCollector(val fragment: DiscoverFragment, val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {

        when (kind) {
            0->{
                fragment.markActionFlags(value as NewStateData)
            }
            1->{
                DiscoverFragment.updateEmptyState(fragment, HashMap<Any, Any>())
            }
            else->{
                val (uiData, imgData) = value as Pair<DiscoverUiData, DiscoverItemData>

                val tag = fragment.tagName

                val loading = uiData.isLoading
                val gridList = uiData.gridList

                val grids = gridList?.size
                val paused = fragment.paused

                val picCat = uiData

                val removed = !loading

                // Example: with paused true and isLoading false, the grid is submitted. With
                // isLoading true, the list and paused are left as they are.
                if (paused && removed) {
                    val adapterList: ArrayList<DiscoverAdapterData>? =
                        gridList?.map { DiscoverAdapterData(it as BaseAction) }?.toCollection(ArrayList())
                    fragment.adapter.submitList(adapterList)
                    picCat.banners?.let {
                        // itemCallbackLazy must yield a BannerListAdapter, or this cast throws.
                        val dAdapter = fragment.itemCallbackLazy.value as BannerListAdapter
                        @Suppress("UNCHECKED_CAST")
                        dAdapter.items = it as List<Any>
                        dAdapter.notifyDataSetChanged()
                    }
                    fragment.paused = false
                }
                val imgSize = imgData.imageMap.size
                val vdSize = imgData.videoMap.size

                fragment.filter = DiscoverItemData(imgData.videoMap, imgData.imageMap)
                DiscoverFragment.updateEmptyState(fragment, HashMap(imgData.imageMap))

                // With no images, the list is built empty and never submitted, so the grid keeps
                // its current items.
                val y = if (imgData.imageMap.size == 0) ArrayList<DiscoverAdapterData>(0) else {
                    // A grid just submitted above is still being diffed, so it is read from its source.
                    val x = if (paused && removed) gridList.orEmpty().map { DiscoverAdapterData(it as BaseAction) } else fragment.adapter.currentList
                    ArrayList<DiscoverAdapterData>(x.size).apply {
                        for (c in x) {
                            // A fresh entry is made from each action, and only keys present in a
                            // map set the matching path.
                            val ad = DiscoverAdapterData(c.action)
                            if (imgData.videoMap.containsKey(ad.action.key))
                                ad.videoPath = imgData.videoMap[ad.action.key]!!
                            if (imgData.imageMap.containsKey(ad.action.key))
                                ad.imagePath = imgData.imageMap[ad.action.key]!!
                            Objects.toString(ad.action.key)
                            add(ad)
                        }

                    }
                }

                // the current list is only replaced when there are images
                if (imgData.imageMap.size != 0) {
                    fragment.adapter.submitList(y)
                }

            }
        }

    }


}
