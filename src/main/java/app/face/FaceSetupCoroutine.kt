/*
 * Initializes FaceApp, waits 200 ms, then combines that flag with the model-loader flow, so the
 * result is true only when both report true.
 */
package app.face

import android.app.Application
import com.velvotec.FaceApp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

suspend fun setupFace(application: Application) = combine(
    flow {
        FaceApp.init(application, FaceManager.instance.value)
        delay(200)
        emit(true)
    },

    run {
        // Creates the manager before the model flow is built.
        FaceManager.instance.value
        flow(emithFaceModelLoader())
    }
) { initialized, modelLoaded ->
    initialized && modelLoaded
}.catch {
    // Collected values are discarded, so this only stops an exception from reaching the caller.
    emit(false)
}.collect()
