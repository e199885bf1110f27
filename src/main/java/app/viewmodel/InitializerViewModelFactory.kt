/*
 * ViewModelProvider.Factory that builds view models only from CreationExtras, using the
 * initializer of each InitializerSpec whose class equals the requested class. The one-argument
 * create always throws, so callers must go through the overload that passes extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(
    vararg initializers: InitializerSpec
) : ViewModelProvider.Factory {

    val initializers: Array<out InitializerSpec>

    init {
        this.initializers = initializers
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method."
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var spec: T? = null

        // the last initializer registered for the class wins
        for (initializer in initializers) {
            if (initializer.clazz == modelClass) {
                // A result that is not a ViewModel, or not a T, becomes null and overwrites any
                // earlier match for the same class.
                val init = (initializer.initializer)(extras) as? ViewModel
                spec = init as? T
            }
        }
        // Thrown both when no spec matches the class and when the last matching initializer yields
        // null.
        if (spec == null) throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        return spec
    }
}
