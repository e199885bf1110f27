/*
 * Routes clicks from many screens through one listener class, where kind picks both the expected
 * target type and the action. The actions are leaving the splash, closing AI result and edit
 * fragments, opening a function from a banner, and opening Wi-Fi settings. Most fragment branches
 * call safeClose first, then either commit the pending choice or dismiss the helper UI.
 */
package app.ui

import android.content.Intent
import android.view.View
import analytics.logEvent
import result.valueOrNull
import androidx.fragment.app.Fragment
import app.lambda.EffectController
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.activity.MainActivity
import com.dorlevan.cam.activity.SplashActivity
import com.dorlevan.cam.fragment.ai_art.AlleDorResultFragment
import com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment
import com.dorlevan.cam.fragment.animal_props.LorvaNexFragment
import com.dorlevan.cam.fragment.edit.EditVideoFragment
import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment
import com.dorlevan.cam.main.action.BaseAction

class ClickHandler(
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = target as SplashActivity
                activity.startActivity(Intent(activity, MainActivity::class.java))
                // Finishing the splash stops Back from returning to it after MainActivity opens.
                activity.finish()
            }

            1 -> {
                val fragment = target as AlleDorResultFragment
                fragment.safeClose()
                fragment.alleDorViewModel.refreshResults()
            }

            2 -> (target as AlleDorFourGridFragment).safeClose()
            3 -> {
                val fragment = target as LorvaNexFragment
                fragment.safeClose()
                fragment.requireActivity().finish()
            }

            4 -> {
                val action = target as BaseAction?
                if (action != null) {
                    // A null action does nothing; otherwise the click is logged with source banner
                    // before FuncActivity opens for that action.
                    logEvent(action, "c000_home_function", "banner")
                    FuncActivity.start(
                        v.context,
                        action,
                        "banner"
                    )
                }
            }

            5 -> {
                val fragment = target as Fragment
                fragment.startActivity(Intent("android.settings.WIFI_SETTINGS"))
            }
            6 -> {
                val fragment = target as EditVideoFragment
                fragment.safeClose()
                // -1 means no pending choice, so the effect controller is just dismissed.
                if (fragment.viewModel.pendingIndex == -1) {
                    fragment.viewModel.pendingIndex = -1
                    (fragment.seekHelper.value as EffectController).dismiss()
                } else {
                    // Commits the pending index as the selection, then resolves it against the
                    // loaded action list. The !! throws if the list state holds no value, and an
                    // index past the list's end throws too.
                    fragment.viewModel.selectedIndex = fragment.viewModel.pendingIndex
                    fragment.viewModel.initAction(fragment.viewModel.pendingIndex)
                    fragment.viewModel.selectAction(
                        (fragment.viewModel.actionListState.value.valueOrNull()!! as List<*>)
                            .get(fragment.viewModel.pendingIndex) as BaseAction
                    )
                }
            }

            else -> {
                val fragment = target as PrinoLiaFragment
                fragment.safeClose()
                // With no chosen action there is nothing to apply, so only the progress helper is
                // closed.
                if (fragment.prinoLiaViewModel.currentAction == null) {
                    fragment.progressHelper.value.dismiss()
                } else {
                    fragment.applySelectedAction()
                }
            }
        }
    }
}
