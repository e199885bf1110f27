/*
 * Routes clicks and action callbacks from AlleDorFragment, and the index given at construction
 * fixes which behaviour runs. Called as a function, it either forwards an action to the fragment's
 * view model or runs the handleClick branch for the clicked View. Branches read the fragment's
 * binding with !!, so they must run only while its view exists, or a NullPointerException is
 * thrown.
 */
package app.alledor

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import app.dialog.TipsDialog
import app.util.appContext
import app.util.string
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.ai_art.AlleDorFragment
import com.dorlevan.cam.main.action.AlleDorAction
import com.dorlevan.cam.main.action.BaseAction
import kotlinx.coroutines.launch

class AlleDorClickHandler(
    private val fragment: AlleDorFragment,
    private val index: Int
) : Function1<Any, Unit> {
    /**
     * Index 1 expects an AlleDorAction and hands it to the view model; every other index expects a
     * View, so a mismatched argument throws ClassCastException.
     */
    override fun invoke(param1: Any) {
        if (index == 1) {
            val action = param1 as BaseAction
            val alleDorAction = action as AlleDorAction
            val viewModel = fragment.alleDorViewModel
            // ActionEmitter is built with the view model and action and invoked inside the
            // coroutine, so it runs on viewModelScope and is cancelled with the view model, not
            // with the fragment's view.
            viewModel.viewModelScope.launch { ActionEmitter(viewModel, alleDorAction)() }
        } else {
            handleClick(param1 as View)
        }
    }

    fun handleClick(view: View) {
        when (index) {
            0 -> {
                val val1 = fragment
                val binding = val1.binding!!
                // Text such as " a " opens the confirmation dialog, while whitespace-only text
                // such as "   " is reset to an empty string.
                if (binding.etInput.text.toString().isNotBlank()) {
                    TipsDialog.newInstance(
                        tips = view.context.getString(R.string.request_continue_bs_text),
                        positiveText = R.string.common_warning_yes.string(),
                        negativeText = R.string.common_warning_no.string(),
                    ).showDialog(fragment.parentFragmentManager)
                } else {
                    val binding = val1.binding!!
                    binding.etInput.setText("")
                }
            }

            2 -> {
                fragment.lifecycleScope.launch { fragment.prefetchTemplates() }
            }

            3 -> {
                val messageDialog = fragment.messageDialog.value
                messageDialog.showDialog(fragment.parentFragmentManager)
            }

            4 -> {
                val val1 = fragment
                // Each failed check clears generate instead of returning, so both checks run and
                // both kinds of feedback can appear on one click.
                var generate = true
                val binding = val1.binding!!
                if (binding.etInput.text.toString().isBlank()) {
                    val countdownDialog = val1.countdownDialog
                    if (!countdownDialog.isTimerRunning) {
                        countdownDialog.showDialog(val1.parentFragmentManager)
                    }
                    generate = false
                }
                // lensCategoryFlow is filled by loadFilterWords, and while it is empty, generation
                // is blocked with a toast.
                if (val1.alleDorViewModel.lensCategoryFlow.value.isEmpty()) {
                    Toast.makeText(appContext(), "Loading descriptors", Toast.LENGTH_SHORT).show()
                    generate = false
                }
                if (generate) {
                    // The cast throws if sourceUri holds null or anything other than an
                    // AlleDorAction.
                    val action = val1.alleDorViewModel.sourceUri.value as AlleDorAction
                    val value = val1.alleDorViewModel
                    val binding = val1.binding!!
                    value.prompt = binding.etInput.text.toString()
                    val value2 = val1.alleDorViewModel
                    val binding2 = val1.binding!!
                    val prompt = binding2.etInput.text.toString()
                    value2.viewModelScope.launch(block = LoadAiConfig(value2, action, prompt))
                    // launch returns at once, so this runs before LoadAiConfig has finished.
                    val1.updateValraLia()
                }
            }

            5 -> {
                // Navigation happens only while the main view model has no URI, and otherwise the
                // click does nothing.
                if (fragment.mainViewModel.uriFlow.value == null) {
                    val value = fragment.effectController.value as NavController
                    val action = when (AppSettings.mode) {
                        10 -> ActionOnlyNavDirections(2131297096)
                        else -> ActionOnlyNavDirections(2131297096)
                    }
                    value.navigate(action)
                }
            }

            else -> {
                // Every index without a branch, including 1 if handleClick is called directly,
                // finishes the host activity.
                this.fragment.requireActivity().finish()
            }
        }
    }
}
