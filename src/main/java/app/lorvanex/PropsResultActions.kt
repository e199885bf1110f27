/*
 * Runs one result-screen action for a LorvaNexResultFragment, chosen by actionType when invoked.
 * Types 0 and 1 return helpers built from the fragment: a Formatter over its timeBuilder and an
 * EffectController. Every other type acts and returns Unit: 2 saves the composed video, 3 finishes
 * the activity, and any other value clicks pbLoading.
 */
package app.lorvanex

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import analytics.trackAction
import app.lambda.EffectController
import app.util.appContext
import com.dorlevan.cam.fragment.animal_props.LorvaNexResultFragment
import com.dorlevan.cam.main.action.BaseAction
import kotlinx.coroutines.launch
import java.util.Formatter
import java.util.Locale

class PropsResultActions(
    val fragment: LorvaNexResultFragment,
    val actionType: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when(actionType){
            0 -> {
                return Formatter(fragment.timeBuilder, Locale.ENGLISH)
            }

            1 -> {
                return EffectController(fragment.requireActivity())
            }

            2 -> {
                // pendingName is filled by saveVideoFrame; while it is blank nothing is saved, and
                // the navigator and a toast appear instead.
                if (fragment.resultViewModel.pendingName.isNotBlank()) {
                    fragment.hasSaved = true
                    fragment.setPlaying(false)
                    val viewModel = fragment.resultViewModel
                    // The save runs in viewModelScope, so it is tied to the view model rather than
                    // to the fragment's view.
                    viewModel.viewModelScope.launch {
                        SaveVideoLauncher(viewModel).invoke()
                    }
                    trackAction(
                        fragment.recordViewModel.currentAction.value as BaseAction,
                        "c000_save",
                        null
                    )
                } else {
                    fragment.navigator.show()
                    Toast.makeText(
                        appContext(),
                        fragment.getString(2131820913),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            3 -> {
                fragment.requireActivity().finish()
            }

            else -> {
                fragment.binding.pbLoading.callOnClick()
            }
        }
        return Unit
    }
}
