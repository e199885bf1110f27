/*
 * Builds a flow body that emits true when FaceApp reports its model as loaded. Otherwise it starts
 * loading the three models and emits false.
 */
package app.face

import com.velvotec.FaceApp
import com.velvotec.face.OptimizationRecognize.Model
import kotlinx.coroutines.flow.FlowCollector

fun emithFaceModelLoader(): suspend FlowCollector<Boolean>.() -> Unit = {
    if (FaceApp.isLoadSuccess())
        emit(true)
    else {
        FaceApp.setDebugger(false)
        FaceApp.initTensor(
            202,
            Model.FACE_BOXES,
            Model.FACE_POINT,
            Model.FACE_FEATRUE
        )
        emit(false)
    }
}
