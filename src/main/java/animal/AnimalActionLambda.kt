package animal

import analytics.AnalyticsEventBuilder
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import androidx.camera.core.f_2
import app.dialog.TipsDialog
import app.util.appContext
import app.viewbinding.AnimalBinding
import builders.CoroutineBuilders
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.animal.AnimalFragment
import com.dorlevan.cam.main.action.BaseAction
import common.CoroutineUtils
import coroutine2.Dispatchers
import lambdas.LambdaBase
import lifecycle.ViewModelScopes
import tracking.trackEvent

/**
 * Ids 1, 2, 4 and 5 handle a click on a view; every other id fills in an analytics event
 * with the name of the current action.
 */
class AnimalActionLambda(
    @JvmField val fragment: AnimalFragment,
    @JvmField val id: Int
) : LambdaBase(1), (Any?) -> Unit {
    override fun invoke(v: Any?) {
        when (id) {
            // A View is expected for the click ids and an AnalyticsEventBuilder for all others; a
            // wrong argument type throws ClassCastException.
            1, 2, 4, 5 -> handleClick(v as View)
            else -> applyEdit(v as AnalyticsEventBuilder)
        }
    }

    private fun handleClick(v: View) {
        when (id) {
            1 -> fragment.run {
                CoroutineUtils.emitEvent(actionViewModel.selectedAction.value as BaseAction, "c000_save", null)
                // Saving needs at least one morph item. With none, only a toast is shown and
                // nothing is captured.
                if (morphViewModel.items.isNotEmpty()){
                  val bitmap = (binding as AnimalBinding).selectContainer.run {
                      // The drawing cache holds the current rendering of selectContainer. The copy
                      // is a new immutable ARGB_8888 bitmap rather than the cache itself.
                      setDrawingCacheEnabled(true)
                      buildDrawingCache()
                      getDrawingCache().copy(Bitmap.Config.ARGB_8888, false)
                  }

                    // The same captured bitmap goes to both the face-detect task and the save
                    // task.
                    CoroutineBuilders.launch(f_2.C(this), block = FaceDetectTask(this, bitmap, null))

                    val viewModel = morphViewModel
                    // Saving runs on Dispatchers.IO inside the morph view model's scope, not the
                    // fragment's.
                    CoroutineBuilders.launch(ViewModelScopes.of(viewModel), Dispatchers.IO, block = PictureSaver(bitmap, viewModel, null))
                    showDialog(false)
                }else{
                    Toast.makeText(appContext(), v.context.getString(R.string.complete_task), Toast.LENGTH_SHORT).show()
                }

            }

            2 -> fragment.run {
                showDialog(false)
                CoroutineUtils.emitEvent(actionViewModel.selectedAction.value as BaseAction, "c000_edit_reward", null)
                loadAwardAd()
            }

            4 ->  fragment.run {
                CoroutineUtils.emitEvent(actionViewModel.selectedAction.value as BaseAction, "c000_edit_sub", null)
                // Id 3 goes to applyEdit, so the event is filled with the current action name.
                trackEvent("c000_new_reward", AnimalActionLambda(this, 3))
                showSubscription()
            }


            else -> fragment.run {
                // Id 6 goes to applyEdit and sets the event's action name.
                trackEvent("f000_new_hold", AnimalActionLambda(this, 6))
                val title = getString(R.string.hold_title)
                val message = getString(R.string.hold_message)
                val button = getString(R.string.hold_button)
                TipsDialog.show(
                    title,
                    button,
                    message,
                    parentFragmentManager,
                    onConfirm = AnimalCloseLambda(this, 1),
                    onClose = AnimalCloseLambda(this, 2)
                )
            }

        }
    }

    private fun applyEdit(event: AnalyticsEventBuilder) {
        event.setAction(fragment.currentAction.name)
    }

}
