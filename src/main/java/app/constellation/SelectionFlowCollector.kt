package app.constellation

import com.dorlevan.cam.fragment.constellation.ConstellationFragment

/**
 * Suspends while collecting face lists from cleanupFlow into the selection collector.
 */
suspend fun selectionFlowCollector2(fragment: ConstellationFragment) =
    fragment.editModel.cleanupFlow.collect(fragment.SelectionCollector())
