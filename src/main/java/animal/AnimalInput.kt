/*
 * Holds a bitmap, the ML Kit face found in it and optional AnimalInfo.
 */
package animal

import android.graphics.Bitmap
import com.dorlevan.cam.fragment.animal.AnimalInfo
import com.google.mlkit.vision.face.Face

class AnimalInput(
    @JvmField val bitmap: Bitmap,
    @JvmField val visionFace: Face,
    @JvmField val animalInfo: AnimalInfo?
)
