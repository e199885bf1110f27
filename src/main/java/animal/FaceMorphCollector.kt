/*
 * Collects each face morph from the processing flow into the view model's item list and, once the
 * final morph arrives, emits either the empty state or all collected items.
 */
package animal

import com.dorlevan.cam.fragment.animal.FaceMorph

class FaceMorphCollector(private val owner: AnimalViewModel) {
    suspend operator fun invoke(value: FaceMorph) {
        if (!value.morphBitmap.isRecycled) {
            owner.items.add(value)
        }
        // An index of -1 marks the last morph of the sequence.
        if (value.indexType == -1) {
            val items = owner.items
            when {
                items.isEmpty() -> owner.mutableState.emit(EmptyState)
                else -> owner.mutableState.emit(AnimalItems(items))
            }
        }
    }
}
