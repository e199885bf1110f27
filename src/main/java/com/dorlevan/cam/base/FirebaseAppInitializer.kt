package com.dorlevan.cam.base

import android.app.Application
import android.content.res.Configuration
import appbase.ModuleInitializer
import org.json.JSONException
import state.SdkState
import support.AnalyticsInit

class FirebaseAppInitializer : ModuleInitializer {
    /**
     * Declared for Java callers. Initializes Firebase analytics, then forces SdkState debug mode
     * off.
     */
    @Throws(JSONException::class)
    override fun init(application: Application) {
        AnalyticsInit.initFirebase(application)
        SdkState.debugMode = false
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {}
    override fun onConfigurationChanged(newConfig: Configuration) {}
}
