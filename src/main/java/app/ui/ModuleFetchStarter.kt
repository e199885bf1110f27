package app.ui

import app.consent.DataStores
import app.util.appContext
import app.util2.collectAll
import kotlinx.coroutines.flow.combine

class ModuleFetchStarter(private val repository: ActionViewModel) {
    suspend operator fun invoke() {
        // Runs once both flows have emitted, then again on each new value from either.
        combine(
            DataStores.DataStoreHolder(appContext()).jsonFlow,
            repository.moduleFlow,
        ) { cacheJson, forceRefresh ->
            ModuleCacheRefresher(repository).invoke(cacheJson, forceRefresh)
        }.collectAll()
    }
}
