/*
 * Runs a module cache refresh each time the stored JSON or the refresh flag changes, pairing the
 * latest value of each once both have emitted.
 */
package app.ui

import app.consent.DataStoreHolder
import app.util.appContext

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

class ModuleFetchStarter(private val repository: ActionViewModel) {
    suspend operator fun invoke() {
        combine(
            DataStoreHolder.getRepository(appContext()).jsonFlow,
            repository.moduleFlow,
        ) { cacheJson, forceRefresh ->
            ModuleCacheRefresher(repository).invoke(cacheJson, forceRefresh)
        }.collect()
    }
}
