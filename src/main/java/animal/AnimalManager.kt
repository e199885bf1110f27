package animal

import app.util2.trackEvent
import com.dorlevan.cam.fragment.animal.FaceMorph
import com.dorlevan.cam.shared.data.bean.IData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The animal screen's manager: start() loads the animal list (AnimalRegistry) that the face match
 * picks from. The picked picture itself goes through the screen's own chain (LifecycleCollector).
 */
class AnimalManager {
    val morphFlow = MutableSharedFlow<IData>(replay = 64)

    suspend fun start() {
        CollectorLauncher(AnimalRegistry.instance).invokeSuspend()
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
