/*
 * Collects the repository's settings flow with an ActionCollector for the guide activity, and
 * suspends until that flow completes.
 */
package app.ui

import com.dorlevan.cam.activity.GuideActivity
import app.ad.request.ActionCollector
import app.util.appContext
import app.consent.DataStoreHolder

suspend fun guideSetup(activity: GuideActivity) {
    DataStoreHolder.getRepository(appContext()).settingsFlow.collect(ActionCollector(2, activity))
}
