/*
 * Listens to Coil image requests for several result fragments. Kind picks the fragment type, and
 * owner is cast to it on each callback, so a mismatched kind throws ClassCastException. Kind 0
 * only logs. The other kinds usually dismiss the ValraLia view on success or error. On success
 * they also refresh the layout or result when no reward ad is required. On error they mostly show
 * a toast from a string resource.
 */
package ads3

import android.util.Log
import android.widget.Toast
import com.dorlevan.cam.main.action.PrinoLiaAction
import app.util.appContext
import app.util.string
import app.util.visible
import com.dorlevan.cam.databinding.FragmentAlleDorFourGridBinding
import com.dorlevan.cam.databinding.FragmentAlleDorResultBinding
import app.viewbinding.FragmentPrinoLiaBinding
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Image load listener shared by the result fragments; [kind] selects the fragment that owns it.
 */
class SubCoverCallback(val owner: BaseAdFragment<*>, val kind: Int) : ImageRequest.Listener {

    /**
     * This constructor fixes kind 1 for AlleDorResultFragment.
     */
    constructor(fragment: com.dorlevan.cam.fragment.ai_art.AlleDorResultFragment) : this(fragment, 1)

    /**
     * Only kind 1 reacts when loading starts.
     */
    override fun onStart(request: ImageRequest) {
        when (kind) {
            1 -> (owner as com.dorlevan.cam.fragment.ai_art.AlleDorResultFragment).updateValraLia()
        }
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        when (kind) {
            0 -> {
                Log.e(owner.tagName, "showSubCover:load icon suc")
            }
            1 -> {
                val fragment = owner as com.dorlevan.cam.fragment.ai_art.AlleDorResultFragment
                fragment.dismissValraLia()
                (fragment.binding!! as FragmentAlleDorResultBinding).group.visible()
                (fragment.binding!! as FragmentAlleDorResultBinding).tvPrompt.text = fragment.alleDorViewModel.prompt
                // postLayoutUpdate runs only when no reward ad is required. The baby and hair
                // kinds follow the same rule.
                if (!fragment.isRewardAdRequired) fragment.postLayoutUpdate()
            }
            2 -> {
                val fragment = owner as com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment
                // Hides the views for slot 1 and marks id 1 selected, then loads the second
                // picture so the grid fills in sequence. The error path below also moves on to the
                // second picture.
                com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment.hideSlotViews(fragment, 1)
                fragment.gridViewModel.addSelectedId(1)
                (fragment.binding!! as FragmentAlleDorFourGridBinding).ivFeedback.visible()
                com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment.loadPic2Image(fragment)
            }
            3 -> {
                val fragment = owner as com.dorlevan.cam.fragment.baby.BabyResultFragment
                fragment.dismissValraLia()
                if (!fragment.isRewardAdRequired) fragment.postLayoutUpdate()
            }
            4 -> {
                val fragment = owner as com.dorlevan.cam.fragment.edit.EditFragment
                fragment.dismissValraLia()
                if (!fragment.isRewardAdRequired) {
                    // refreshResult is launched in lifecycleScope, so it is cancelled if the
                    // fragment's lifecycle is destroyed first.
                    fragment.lifecycleScope.launch { fragment.refreshResult() }
                }
            }
            5 -> {
                val fragment = owner as com.dorlevan.cam.fragment.hair.HairFragment
                fragment.dismissValraLia()
                if (!fragment.isRewardAdRequired) fragment.postLayoutUpdate()
            }
            else -> {
                val fragment = owner as com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment
                fragment.dismissValraLia()
                val sharedViewModel = fragment.sharedViewModel
                // The cast throws if the current action is null or not a PrinoLiaAction.
                val action = sharedViewModel.currentAction.value as PrinoLiaAction
                // indexOf returns -1 when the prefix is not among actionIds, and that value is
                // passed on unchanged.
                fragment.titleAdapter.selectPosition(fragment.prinoLiaViewModel.actionIds.indexOf(action.prefix))
                val actionList = fragment.prinoLiaViewModel.stickerFlow.value as List<*>
                // If no list item equals the action, the list scrolls to 0. If several match, the
                // loop keeps overwriting, so the last one wins. For example, matches at 1 and 3
                // give 3.
                var scrollToPos = 0
                for ((index, it) in actionList.withIndex()) {
                    if ((it as PrinoLiaAction) == action) {
                        scrollToPos = index
                    }
                }
                (fragment.binding!! as FragmentPrinoLiaBinding).imageList.scrollToPosition(scrollToPos)
                val imageAdapter = fragment.imageAdapter
                imageAdapter.selectedPosition = scrollToPos
                // Redraws every row so the highlight moves to the new selectedPosition.
                imageAdapter.notifyDataSetChanged()
                // Applies the action only after the title, list position and adapter selection
                // have been synced to it.
                fragment.prinoLiaViewModel.applyAction(action)
            }
        }
    }

    /**
     * Kind 0 only logs, and kind 3 only dismisses the ValraLia view. The other kinds also tell the
     * user.
     */
    override fun onError(request: ImageRequest, d: ErrorResult) {
        when (kind) {
            0 -> {
                Log.e(owner.tagName, "showSubCover:load icon failed $d")
            }
            1 -> {
                Toast.makeText(appContext(), 2131820773.string(), Toast.LENGTH_SHORT).show()
                val fragment = owner as com.dorlevan.cam.fragment.ai_art.AlleDorResultFragment
                fragment.dismissValraLia()
                // After the toast and dismissal, asks the view model to refresh results so the
                // screen can recover.
                fragment.alleDorViewModel.refreshResults()
            }
            2 -> {
                val fragment = owner as com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment
                // Posts the message through the view model instead of a toast, then still loads
                // the second picture.
                fragment.gridViewModel.postFirstMessage(2131820773.string())
                com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment.loadPic2Image(fragment)
            }
            3 -> {
                (owner as com.dorlevan.cam.fragment.baby.BabyResultFragment).dismissValraLia()
            }
            4 -> {
                val fragment = owner as com.dorlevan.cam.fragment.edit.EditFragment
                fragment.dismissValraLia()
                Toast.makeText(appContext(), fragment.getString(2131820773), Toast.LENGTH_SHORT).show()
                fragment.refreshResult()
            }
            5 -> {
                val fragment = owner as com.dorlevan.cam.fragment.hair.HairFragment
                fragment.dismissValraLia()
                // The hair kind uses a different string resource and the fragment's own context
                // instead of appContext().
                Toast.makeText(fragment.requireContext(), fragment.getString(2131820772), Toast.LENGTH_SHORT).show()
            }
            else -> {
                val fragment = owner as com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment
                fragment.dismissValraLia()
                Toast.makeText(appContext(), 2131820773.string(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Cancellation needs no handling for any kind.
     */
    override fun onCancel(request: ImageRequest) {}
}
