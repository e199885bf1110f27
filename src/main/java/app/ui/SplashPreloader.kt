package app.ui

import com.dorlevan.cam.activity.SplashActivity
import app.consent.DataStoreHolder
import app.util.AppExtensionsKt
import ads3.BaseBindingActivity

class SplashPreloader(private val activity: SplashActivity) {

    suspend operator fun invoke() {
        val cacheStore = DataStoreHolder.getStore(AppExtensionsKt.appContext())
        val cacheSuccessFlowCollector = BaseBindingActivity(activity, cacheStore, 2)
        // Suspends until dataFlow completes. Each cached value goes to the BaseBindingActivity
        // collector.
        cacheStore.dataFlow.collect(cacheSuccessFlowCollector)
    }
}
