/*
 * Converts 2dp and 68dp to pixels once, then collects the fragment's scope with an
 * AnimalPreviewCollector that uses those sizes.
 */
package app.preview

import app.util.dpToPx
import com.dorlevan.cam.fragment.func_preview.PreAnimalTestFragment

public suspend fun PreAnimalTestFragment.loadPreAnimalTest() {
    val dpTo2: Int = 2.dpToPx().toInt()
    val dpTo68: Int = 68.dpToPx().toInt()
    scope.collect(AnimalPreviewCollector(this@loadPreAnimalTest,dpTo2 ,dpTo68 ))
}
