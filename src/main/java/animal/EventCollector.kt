/*
 * Reacts to the animal view model's state events. On EmptyState it warns with a toast and tears
 * down the pending work. On AnimalItems it closes the dialog and then either updates the layout or
 * closes the cover.
 */
package animal

import android.widget.Toast
import app.util.appContext
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.animal.AnimalFragment
import kotlinx.coroutines.flow.FlowCollector

class EventCollector(private val fragment: AnimalFragment) : FlowCollector<EditVideoSuspendBlock> {
    override suspend fun emit(value: EditVideoSuspendBlock) {
        handleEvent(value)
    }



    suspend fun handleEvent(event: EditVideoSuspendBlock) {
        when (event) {
            EmptyState -> {
                // EmptyState is the no-face case; LoadingState only tells that the work has started.
                Toast.makeText(appContext(), fragment.getString(R.string.msg_no_face_found), Toast.LENGTH_SHORT).show()
                fragment.dismissDialog()

                fragment.actionViewModel.actionList.clear()
                fragment.actionViewModel.cleanupSignal.emit(null)
                // Reading value on the lazy creates its object if it was never used, only to
                // dismiss it.
                fragment.animalLazy.value.dismiss()

            }

            is AnimalItems -> {
                fragment.dismissDialog()
                if(!fragment.isRewardAdRequired()){
                    fragment.postLayoutUpdate()
                }else{
                    fragment.closeCover()
                }
            }
        }
    }
}
