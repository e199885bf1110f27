package com.dorlevan.cam

import android.app.Application
import android.content.Context
import app.ads2.AdFacade
import com.dorlevan.cam.base.AppInitializer
import com.dorlevan.cam.base.BuySdkAppInitializer
import com.dorlevan.cam.base.FaceAppInitializer
import com.dorlevan.cam.base.FirebaseAppInitializer
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The application: keeps itself and its context for static access, holds the UMP consent
 * information in d, and runs the Firebase, BuySdk and Face initializers on create.
 */
class CamApplication : Application() {

    /** The UMP consent information; null until onCreate has run. */
    @JvmField
    var d: ConsentInformation? = null

    /** Scope for work that outlives any screen. */
    val applicationScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Set before onCreate: the host may build manifest receivers, whose statics read the
        // holder, before the application's onCreate runs.
        instance = this
        context = this
    }

    override fun onCreate() {
        super.onCreate()
        d = UserMessagingPlatform.getConsentInformation(this)
        AdFacade.setup(this)
        AppInitializer(
            FirebaseAppInitializer::class.java,
            BuySdkAppInitializer::class.java,
            FaceAppInitializer::class.java
        ).init(this)
    }

    companion object {
        /** Java reads the static field CamApplication.instance; Kotlin reads the property. */
        @get:JvmName("instanceValue")
        lateinit var instance: CamApplication

        lateinit var context: Context

        @JvmStatic
        fun getInstance(): CamApplication = instance
    }
}
