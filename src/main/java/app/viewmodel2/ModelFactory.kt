/*
 * Builds view models by kind: kind 0 yields LifecycleCollectTask, any other kind
 * NavControllerViewModel, whatever class is requested.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.lambda.NavControllerViewModel

class ModelFactory(val kind: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (kind) {
            // The unchecked cast means callers must request the class matching kind.
            0 -> LifecycleCollectTask() as T
            else -> NavControllerViewModel() as T
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return when (kind) {
            0 -> super.create(modelClass, extras)
            else -> super.create(modelClass, extras)
        }
    }
}
