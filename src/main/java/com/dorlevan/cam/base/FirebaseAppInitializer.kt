package com.dorlevan.cam.base

import android.app.Application
import android.content.res.Configuration
import app.config.RemoteConfigStore
import app.util.FirebaseConfigManager
import appbase.ModuleInitializer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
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
        // Remote config (subscribe scenes, ad configs, refresh_config) is fetched at start; its
        // values go to RemoteConfigStore, which posts the RemoteConfigEvent the splash waits for.
        // FirebaseConfigManager logs how long the fetch took; a failed fetch posts
        // RemoteConfigEvent(false), so the splash still hears from remote config.
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val fetchListener = FirebaseConfigManager(System.currentTimeMillis())
        remoteConfig.fetchAndActivate().addOnSuccessListener {
            RemoteConfigStore.activate(remoteConfig.all.mapValues { it.value.asString() })
        }.addOnSuccessListener(fetchListener).addOnFailureListener(fetchListener)
        SdkState.debugMode = false
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {}
    override fun onConfigurationChanged(newConfig: Configuration) {}
}
