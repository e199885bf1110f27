package animal

import android.graphics.Bitmap
import app.util2.trackEvent
import com.dorlevan.cam.fragment.animal.FaceMorph
import com.dorlevan.cam.fragment.animal.FaceMorphing
import com.dorlevan.cam.shared.data.bean.IData
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Runs the face-to-animal morph of the animal screen: start() loads the animal list and, when a
 * picture has been handed over (source), detects its face, matches an animal and emits the
 * AnimalInfo and then every morph frame on morphFlow.
 */
class AnimalManager {
    val morphFlow = MutableSharedFlow<IData>(replay = 64)

    /** The cropped face picture to morph; set by the screen that picked it. */
    var source: Bitmap? = null

    suspend fun start() {
        CollectorLauncher(AnimalRegistry.instance).invokeSuspend()
        val bitmap = source ?: return
        val morphing = FaceMorphing.instance
        val faces = Tasks.await(morphing.faceDetector.process(InputImage.fromBitmap(bitmap, 0)))
        val matches = Channel<AnimalInput?>(1)
        app.lambda.DispatchLambda(matches, bitmap, 5).invoke(faces)
        val match = matches.receive() ?: return
        val info = match.animalInfo ?: return
        morphFlow.emit(info)
        FaceMorphTask(morphing, match, match.bitmap).invokeSuspend { morphFlow.emit(it) }
    }

    companion object {
        val instance: AnimalManager by lazy { AnimalManager() }

        /** Reports that a morph frame reached the screen while its animal names a task. */
        fun doAction(scope: CoroutineScope, action: String, morph: FaceMorph) {
            scope.launch { trackEvent("c000_animal_task") { value = action; remark = morph.morphIndex.toString() } }
        }

        /** Reports how many morph frames the screen has received. */
        fun reportMorphResultUmp(scope: CoroutineScope, counter: Int, morph: FaceMorph) {
            scope.launch { trackEvent("c000_animal_result") { value = counter.toString(); remark = morph.morphIndex.toString() } }
        }
    }
}
