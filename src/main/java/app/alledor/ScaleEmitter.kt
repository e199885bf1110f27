/*
 * Emits the chosen ImageScale into the view model's scaleState when invoked from a coroutine.
 */
package app.alledor

import com.dorlevan.cam.shared.data.bean.ImageScale

class ScaleEmitter(
    private val `this$0`:    AlleDorViewModel,
    private val `$newScale`: ImageScale,
) {
    suspend operator fun invoke() {
        `this$0`.scaleState.emit(`$newScale`)
    }
}
