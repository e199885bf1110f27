package com.dorlevan.cam.base

import android.app.Application
import android.content.res.Configuration
import appbase.ModuleInitializer
import com.velvotec.FaceApp
import coroutine.CoroutineBuilders
import dispatcher.CoroutineLabel
import dispatcher.DispatcherPool
import face.FaceSdkHolder
import app.face.FaceSetupCoroutine
import scope.CoroutineScopeImpl

class FaceAppInitializer : ModuleInitializer {

    override fun init(application: Application) {
        // The SDK is initialized synchronously. The remaining setup runs in a
        // background-dispatcher coroutine labelled FaceSdk.
        FaceApp.init(application, FaceSdkHolder.key)
        val scope = CoroutineBuilders.createScope(DispatcherPool.background)
        val coroutineLabel = CoroutineLabel("FaceSdk")
        CoroutineBuilders.launch(
            CoroutineScopeImpl(scope.coroutineContext.plus(coroutineLabel)),
            null,
            0,
            FaceSetupCoroutine(application, null),
            3
        )
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }
}
