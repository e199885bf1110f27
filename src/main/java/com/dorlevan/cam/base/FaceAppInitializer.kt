/*
 * Initializes FaceApp with the shared FaceManager instance before returning, then runs setupFace
 * in a coroutine named FaceSdk on the Default dispatcher, so init does not wait for it. The scope
 * is created locally and not kept, so no shown code cancels that coroutine.
 */
package com.dorlevan.cam.base

import android.app.Application
import android.content.res.Configuration
import appbase.ModuleInitializer
import com.velvotec.FaceApp
import app.face.FaceManager
import app.face.setupFace
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FaceAppInitializer : ModuleInitializer {

    override fun init(application: Application) {
        FaceApp.init(application, FaceManager.instance.value)
        val scope = CoroutineScope(Dispatchers.Default)
        val coroutineLabel = CoroutineName("FaceSdk")
        CoroutineScope(scope.coroutineContext.plus(coroutineLabel)).launch {
            setupFace(application)
        }
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }
}
