/*
 * Runs AnimalFragment's click actions and also fills analytics events, with the id given at
 * construction choosing the branch. A click first records the fragment's current action and then
 * does one of four things: it snapshots the select container and starts face detection and saving,
 * loads the reward ad, opens subscriptions, or shows the hold dialog, whose buttons run
 * AnimalCloseLambda. The analytics calls create new instances here (ids 3 and 6) and in
 * AnimalCloseLambda (ids 7 and 8), and these write the current action's name into the event.
 */
package animal

import analytics.AnalyticsEventBuilder
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.dialog.TipsDialog
import app.util.appContext
import app.viewbinding.FragmentAnimalBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.animal.AnimalFragment
import com.dorlevan.cam.main.action.BaseAction
import analytics.trackAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda
import app.util2.trackEvent

/**
 * Ids 1, 2, 4 and 5 handle a click on a view; every other id fills in an analytics event
 * with the name of the current action.
 */
class AnimalActionLambda(
    @JvmField val fragment: AnimalFragment,
    @JvmField val id: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(v: Any?) {
        when (id) {
            // Both casts throw ClassCastException when the argument does not match the id, so
            // click ids must receive a View and every other id an AnalyticsEventBuilder.
            1, 2, 4, 5 -> handleClick(v as View)
            else -> applyEdit(v as AnalyticsEventBuilder)
        }
    }

    private fun handleClick(v: View) {
        when (id) {
            1 -> fragment.run {
                trackAction(actionViewModel.currentAction.value as BaseAction, "c000_save", null)
                if (animalViewModel.items.isNotEmpty()){
                  val bitmap = (binding as FragmentAnimalBinding).selectContainer.run {
                      setDrawingCacheEnabled(true)
                      buildDrawingCache()
                      // The drawing cache is copied into a separate immutable ARGB_8888 bitmap, so
                      // the two coroutines below share that copy rather than the view's cache
                      // bitmap.
                      getDrawingCache().copy(Bitmap.Config.ARGB_8888, false)
                  }

                    lifecycleScope.launch { FaceDetectTask(this@run, bitmap).invokeSuspend() }

                    val viewModel = animalViewModel
                    // Saving runs on Dispatchers.IO in the view model's scope, so it is tied to
                    // the view model, while face detection above is tied to the fragment's
                    // lifecycle scope.
                    viewModel.viewModelScope.launch(Dispatchers.IO) { PictureSaver(bitmap, viewModel).invoke() }
                    showDialog(false)
                }else{
                    Toast.makeText(appContext(), v.context.getString(R.string.complete_task), Toast.LENGTH_SHORT).show()
                }

            }

            2 -> fragment.run {
                showDialog(false)
                trackAction(actionViewModel.currentAction.value as BaseAction, "c000_edit_reward", null)
                loadAwardAd()
            }

            4 ->  fragment.run {
                trackAction(actionViewModel.currentAction.value as BaseAction, "c000_edit_sub", null)
                // The id 3 instance receives the event builder as its argument and goes to
                // applyEdit, which sets the current action's name; id 6 below does the same.
                trackEvent("c000_new_reward") { AnimalActionLambda(this@run, 3).invoke(this) }
                showSubscription()
            }


            else -> fragment.run {
                trackEvent("f000_new_hold") { AnimalActionLambda(this@run, 6).invoke(this) }
                val title = getString(R.string.hold_title)
                val message = getString(R.string.hold_message)
                val button = getString(R.string.hold_button)
                // Confirming runs AnimalCloseLambda with id 1 and closing runs it with id 2, both
                // on this fragment.
                TipsDialog.show(
                    title,
                    button,
                    message,
                    parentFragmentManager,
                    onConfirm = { AnimalCloseLambda(this, 1).invoke() },
                    onClose = { AnimalCloseLambda(this, 2).invoke() }
                )
            }

        }
    }

    private fun applyEdit(event: AnalyticsEventBuilder) {
        event.setActionName(fragment.currentAction.name)
    }

}
