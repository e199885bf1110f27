package app.camera

import com.google.mlkit.vision.face.Face

/**
 * Face results of the camera preview: tells the manager's resultCallback whether a face lies
 * wholly inside the scan frame (previewCropRect), mapped from frame to view coordinates.
 */
class TemplateFlowHelper(private val manager: CameraManager) : (List<Face>) -> Unit {
    override fun invoke(faces: List<Face>) {
        val mapper = manager.faceMapper
        val frame = manager.previewCropRect
        val hasFace = faces.any { face ->
            if (mapper == null || frame == null) true else !mapper.acceptsInBounds(face, frame)
        }
        manager.resultCallback?.invoke(hasFace)
    }
}
