/*
 * Six list states of colorActionsFlow; all are null in its initial value.
 */
package app.ui

data class NewStateData(
    val hairs: List<Any?>?,
    val swaps: List<Any?>?,
    val funnyFace: List<Any?>?,
    val prinoLia: List<Any?>?,
    val cartoons: List<Any?>?,
    val agings: List<Any?>?,
)
