/*
 * Collects the first-open flow from the app's DataStore repository into an ActionCollector built
 * with 3 and the splash activity.
 */
package app.ui

import app.ad.request.ActionCollector
import app.consent.DataStoreHolder
import app.util.appContext
import com.dorlevan.cam.activity.SplashActivity

class SplashInitializer(private val activity: SplashActivity) {
    suspend operator fun invoke() {
        val cacheStore = DataStoreHolder.getRepository(appContext())
        cacheStore.firstOpenFlow.collect(ActionCollector(3, activity))
    }
}
