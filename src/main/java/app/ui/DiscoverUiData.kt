/*
 * Holds the discover screen's grid list, banners and loading flag.
 */
package app.ui

data class DiscoverUiData(
    val gridList: List<*>?,
    val banners: List<*>?,
    val isLoading: Boolean
)
