/*
 * Groups the home screen's category lists; any list may be null.
 */
package app.ui

data class HomeUiData(
    val agings: List<*>?,
    val cartoons: List<*>?,
    val hairs: List<*>?,
    val swaps: List<*>?,
    val hot: List<*>?,
    val funnyFace: List<*>?,
    val prinoLia: List<*>?,
    val alleDor: List<*>?
)
