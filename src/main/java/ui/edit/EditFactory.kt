/*
 * Builds one of three objects for the edit fragment, chosen by id: an action adapter whose
 * callbacks go through ActionCallback id 0, a thumbnail adapter, or the activity-scoped image edit
 * view model.
 */
package ui.edit

import androidx.lifecycle.ViewModelProvider
import app.ui.ImageEditViewModel
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.edit.EditFragment
import com.dorlevan.cam.main.action.AgingAction

class EditFactory(private val id:Int, private val fragment:EditFragment) : () -> Any {
    override fun invoke(): Any {
        return when(id) {
            0->{
                return ActionAdapter(
                    ActionCallback(0,fragment)
                )
            }
            1->{
                return ThumbnailAdapter().apply {
                    // The thumbnail list is fixed when the adapter is built. It holds six
                    // drawables if the current action is an AgingAction and is empty otherwise.
                    items = if (fragment.getCurrentAction() is AgingAction) {
                        listOf(
                            R.drawable.toil_1,
                            R.drawable.toil_2,
                            R.drawable.toil_3,
                            R.drawable.toil_4,
                            R.drawable.toil_5,
                            R.drawable.toil_6
                        )
                    } else {
                        emptyList()
                    }
                }
            }
            else-> {
                // Any id other than 0 or 1 lands here. Because the provider is scoped to the
                // activity, every caller in that activity gets the same view model instance.
                ViewModelProvider(fragment.requireActivity())[ImageEditViewModel::class.java]
            }
        }
    }
}
