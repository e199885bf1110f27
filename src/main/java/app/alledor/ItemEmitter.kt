/*
 * Emits the held, possibly null, item into the view model's originalPathState when invoked.
 */
package app.alledor

class ItemEmitter(
    private val `this$0`:    AlleDorViewModel,
    private val `$newItem`:  Any?,
) {
    suspend operator fun invoke() {
        `this$0`.originalPathState.emit(`$newItem`)
    }
}
