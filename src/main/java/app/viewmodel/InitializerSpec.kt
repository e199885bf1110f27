/*
 * Pairs a model class with the initializer lambda that LambdaDispatcher holds at construction
 * time.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras
import app.storage.LambdaDispatcher

class InitializerSpec(val clazz: Class<*>) {

    val initializer: (CreationExtras) -> Any?

    init {
        initializer = LambdaDispatcher.viewModelInitializer
    }
}
