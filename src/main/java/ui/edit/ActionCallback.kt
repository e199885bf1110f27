/*
 * Routes a two-argument callback to one of three screen handlers, picked by the id given at
 * construction, and casts the owner to the fragment type that handler expects. Ids 0 and 1 select
 * an action on the edit or video-edit view model and then clear that action's loading flag. Id 2
 * handles an action on the image segmentation screen, where an action that needs a download first
 * goes through a dialog controlled by a stored preference. Any other id does nothing.
 */
package ui.edit

import app.dialog.TipsDialog
import app.feature.FeatureGate
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.edit.EditFragment
import com.dorlevan.cam.fragment.edit.EditVideoFragment
import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.PrinoLiaAction
import prefs.LoggerFactory

class ActionCallback(private val id:Int,private val owner:Any):Function2<Any?,Any?,Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (id) {
            // The argument order depends on the id: ids 0 and 1 get the index first and the action
            // second, and id 2 gets them the other way round. A mismatch throws
            // ClassCastException.
            0 -> onAction(p1 as Int, p2 as BaseAction)
            1 -> onAction1(p1 as Int, p2 as BaseAction)
            2 -> onAction2(p1 as BaseAction, p2 as Int)
        }
    }

    //edit
    private fun onAction(action: Int, data: BaseAction) {
        val fragment = owner as EditFragment
        // When the gate is off, the view model is left untouched, but the loading flag below is
        // still cleared.
        if (FeatureGate.isEnabled()) {
        fragment.viewModel.selectAction(data)
        fragment.viewModel.applyIndex2(action)
        }
        data.isLoading = false
    }

    //edit video
    private fun onAction1(action: Int, data: BaseAction) {
        (owner as EditVideoFragment).apply {
        viewModel.selectAction(data)
        viewModel.applyIndex2(action)
        }
        data.isLoading = false
    }
    //image seg
    private fun onAction2(p1: BaseAction,  position: Int) {
        val action = p1 as PrinoLiaAction
        (owner as PrinoLiaFragment).apply {
        val curAction = prinoLiaViewModel.uiStateFlow.value
        // Coming from the "Blank" page, the category list moves to the chosen action's prefix.
        if (curAction?.prefix == "Blank") {
            titleAdapter.selectPosition(prinoLiaViewModel.actionIds.indexOf(action.prefix))
        }
        if (p1.isDownloadNeeded()) {
            // The preference defaults to true, so until it is stored as false the request dialog
            // is shown and the action is kept in pendingAction.
            if (LoggerFactory.getStore("dialog").getBoolean("download", true)) {
                pendingAction = action
                TipsDialog.show(
                    String.format(
                        getString(R.string.video_download_request_permission),
                        p1.size
                    ), getString(R.string.request_permission), getString(R.string.request_permission_desc), parentFragmentManager,
                    "download", true
                )
            } else {
                if (isRewardAdRequired()) {
                    @Suppress("UNCHECKED_CAST")
                    (imageAdapter.items as MutableList<Any>).add(p1 as BaseAction)
                    imageAdapter.notifyDataSetChanged()
                    prinoLiaViewModel.applyAction(action)
                } else {
                    showPendingDialog()
                }
            }
        } else {
            if (isRewardAdRequired()) {
                prinoLiaViewModel.applyAction(action)
            } else {
                showPendingDialog()
            }
        }
        }
    }
}
