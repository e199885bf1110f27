/*
 * CreationExtras that can still be changed after creation; setValue writes only to the entries
 * copied from initialExtras.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableExtras(initialExtras: CreationExtras) : CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: CreationExtras.Key<T>): T? {
        return map[key] as T?
    }

    fun setValue(key: CreationExtras.Key<*>, value: Any?) {
        // A null value is stored as given, and get then returns null for that key.
        map[key] = value
    }

}
