/*
 * Fills the view model's five category filter lists from bundled JSON assets when run as a
 * coroutine block, then raises the loading flag.
 */
package app.filter

import kotlinx.coroutines.CoroutineScope

/**
 * It implements a suspend function type, so an instance can be handed straight to a coroutine
 * builder.
 */
class FilterListLoader(private val viewModel: FilterViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.load()
    }

    private suspend fun FilterViewModel.load() {
        colorFilters.addAll(loadFilterJson("filter/color_filter.json"))
        seasonFilters.addAll(loadFilterJson("filter/season_filter.json"))
        senseFilters.addAll(loadFilterJson("filter/sense_filter.json"))
        timeFilters.addAll(loadFilterJson("filter/time_filter.json"))
        tranquilFilters.addAll(loadFilterJson("filter/tranquil_filter.json"))
        // This is set only after all five lists are filled, so loadingState observers see complete
        // lists. A failing asset read throws before this and leaves the flag false.
        loadingFlow.value = true
    }
}
