/*
 * Sets the view model's category name; assigning an equal name emits nothing to nameState
 * collectors.
 */
package app.filter

object FilterNameUpdater {
    suspend inline fun FilterViewModel.update(name: String) {
        nameFlow.value = name
    }
}
