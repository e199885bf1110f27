package app.ui

import app.common.GetOrditionCollector
import app.consent.DataStores
import app.util.appContext
import com.dorlevan.cam.activity.SplashActivity

class SplashInitializer(private val activity: SplashActivity) {
    suspend operator fun invoke() {
        val cacheStore = DataStores.DataStoreHolder(appContext())
        // collect suspends this call until the store's flow completes.
        cacheStore.flow.collect(GetOrditionCollector(3, activity))
    }
}
