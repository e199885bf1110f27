/*
 * Passes index to the fragment's scope, which loadPreAnimalTest collects with
 * AnimalPreviewCollector.
 */
package app.preview

import com.dorlevan.cam.fragment.func_preview.PreAnimalTestFragment

public suspend fun PreAnimalTestFragment.sendPreAnimalIndex(index: Int) {
    scope.emit(index)
}
