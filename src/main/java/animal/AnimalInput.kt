package animal

import android.graphics.Bitmap
import com.dorlevan.cam.fragment.animal.AnimalInfo
import vision.FaceDetectResult

/**
 * animalInfo may be null; bitmap and visionFace are always required.
 */
class AnimalInput(
    @JvmField val bitmap: Bitmap,
    @JvmField val visionFace: FaceDetectResult,
    @JvmField val animalInfo: AnimalInfo?
)
