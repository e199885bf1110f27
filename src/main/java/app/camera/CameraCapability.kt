package app.camera

import androidx.camera.core.CameraSelector
import androidx.camera.video.Quality

/** A bound camera and the video qualities it offers. */
data class CameraCapability(val value: CameraSelector, val qualities: List<Quality>)
