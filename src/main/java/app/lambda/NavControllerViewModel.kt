/*
 * A ViewModel that holds a map from string keys to ViewModelStore instances, which are all cleared
 * when the ViewModel itself is cleared.
 */
package app.lambda

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import app.viewmodel2.ModelFactory

class NavControllerViewModel : ViewModel(), NavControllerOwner {

    val viewModelStores: LinkedHashMap<String, ViewModelStore> = LinkedHashMap()

    companion object {
        val FACTORY = ModelFactory(1)
    }

    override fun onCleared() {
        // Each store is cleared before the map is emptied, so the view models in every store get
        // their own onCleared.
        viewModelStores.values.forEach {
            it.clear()
        }
        viewModelStores.clear()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("NavControllerViewModel{")
        sb.append(Integer.toHexString(System.identityHashCode(this)))
        sb.append("} ViewModelStores (")
        // LinkedHashMap keeps insertion order, so keys print in the order they were added, e.g.
        // "NavControllerViewModel{1a2b3c} ViewModelStores (a, b)".
        val iterator = viewModelStores.keys.iterator()
        while (iterator.hasNext()) {
            sb.append(iterator.next())
            if (iterator.hasNext()) {
                sb.append(", ")
            }
        }
        sb.append(')')
        return sb.toString()
    }
}
