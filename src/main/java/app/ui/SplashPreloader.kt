package app.ui

import com.dorlevan.cam.activity.SplashActivity
import app.consent.DataStoreHolder
import app.util.appContext
import kotlinx.coroutines.flow.FlowCollector

class SplashPreloader(private val activity: SplashActivity) {

    suspend operator fun invoke() {
        val cacheStore = DataStoreHolder.getRepository(appContext())
        // The first value read is the screen's first-open flag; a first open is then recorded so
        // later starts read false.
        val cacheSuccessFlowCollector = FlowCollector<Boolean> { firstOpen ->
            if (activity.firstOpenFlag == null) {
                activity.firstOpenFlag = firstOpen
            }
            if (firstOpen) {
                cacheStore.markOpened()
            }
        }
        // Suspends until the flow completes. Each cached value goes to the collector.
        cacheStore.firstOpenFlow.collect(cacheSuccessFlowCollector)
    }
}
