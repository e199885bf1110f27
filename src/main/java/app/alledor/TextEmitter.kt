/*
 * Emits the held, possibly null, picture path into picturePathState when invoked.
 */
package app.alledor

class TextEmitter(
    private val `this$0`: AlleDorViewModel,
    private val `$newPicture`: String?,
) {
    suspend operator fun invoke() {
        `this$0`.picturePathState.emit(`$newPicture`)
    }
}
