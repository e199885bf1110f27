package app.constellation

import com.dorlevan.cam.fragment.constellation.ConstellationFragment

/**
 * Suspends for as long as the items flow is collected, pushing each state into the constellation
 * views.
 */
suspend fun resultFlowCollector1(fragment: ConstellationFragment) =
    fragment.viewModel
        .itemsFlowReadOnly
        .collect(app.constellation.ConstellationCollector())
