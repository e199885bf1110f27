/*
 * Rebuilds the registry's animal list from the animal_items string array resource, one parsed
 * AnimalInfo per entry, and emits that list once.
 */
package animal

import android.content.res.Resources
import app.util.appContext
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.animal.AnimalInfo
import kotlinx.coroutines.flow.FlowCollector

class StringArrayLoader(
    private val registry: AnimalRegistry
) {
     suspend fun invokeSuspend(dest :FlowCollector<Any?>)  {
        val resources: Resources = appContext ().resources
        val stringArray = resources .getStringArray(R.array.animal_items)
        val animals = registry.animals
        // Cleared first so a repeat load does not append duplicates.
        animals.clear()
        for (entry in stringArray) {
            animals.add(AnimalInfo.parse(entry))
        }
        dest.emit(animals)
    }
}
