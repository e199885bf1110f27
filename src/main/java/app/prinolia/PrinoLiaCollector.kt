/*
 * Receives values from several fragment flows and acts on them, with the operation code fixed at
 * construction choosing how each value is read: 2 applies a selected PrinoLiaAction, 3 removes a
 * deleted action from the image list, 0 shows a message, 1 loads the action history, and any other
 * code treats the value as a Result and shows it as a sticker. All branches work on the fragment's
 * adapters, binding and prinoLiaViewModel, and actionIds, currentAction and stickerFlow link them.
 * Null values are ignored except in branch 0.
 */
package app.prinolia

import android.graphics.drawable.BitmapDrawable
import android.widget.Toast
import ads3.SubCoverCallback
import androidx.lifecycle.lifecycleScope
import app.ui.ResponseUrlExtractor
import app.util.appContext
import app.viewbinding.FragmentPrinoLiaBinding
import coil.imageLoader
import coil.request.ImageRequest
import com.dorlevan.cam.shared.data.bean.BaseResponseBean
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.PrinoLiaAction
import com.dorlevan.cam.widget.puzzle.StickerBean
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import result.Loading
import result.Result
import result.valueOrNull

/**
 * One instance handles one kind of emission; operation is not checked, so any unexpected code
 * reaches the Result branch.
 */
class PrinoLiaCollector(val fragment: PrinoLiaFragment, val operation: Int) : FlowCollector<Any?> {
    override suspend fun emit(it: Any?) {
        when (operation) {
            2 -> {
                val prinoLiaAction = it as PrinoLiaAction?
                if (prinoLiaAction != null) {
                    // Requires the fragment's binding to be set, since !! throws when it is null.
                    val binding = fragment.binding!! as FragmentPrinoLiaBinding
                    binding.puzzleDrawerView.reset()
                    // actionIds is rebuilt by MultiStepLambda position 0 from the last action of
                    // each record, so indexOf gives that record's tab index, or -1 when the prefix
                    // is not listed.
                    val position = fragment.prinoLiaViewModel.actionIds.indexOf(prinoLiaAction.prefix)
                    fragment.titleAdapter.selectPosition(position)
                    prinoLiaAction.isRecentlyUsed = false
                    fragment.imageAdapter.notifyDataSetChanged()
                    // The result path is always loaded and the extra path only when it is
                    // non-empty, each in its own coroutine tied to the fragment's lifecycle.
                    fragment.lifecycleScope.launch(block = ResultPathLambda(fragment, prinoLiaAction.path))
                    if (prinoLiaAction.extraPath != "") fragment.lifecycleScope.launch(
                        block = ExtraPathLambda(fragment, prinoLiaAction.extraPath))
                    // When a preview already runs, no new preview starts; currentAction is instead
                    // taken from the current value of uiStateFlow.
                    if (!fragment.isPreviewing()) {
                        fragment.startPreview()
                    } else {
                        val viewModel = fragment.prinoLiaViewModel
                        viewModel.currentAction = viewModel.uiStateFlow.value as PrinoLiaAction?
                    }
                }
            }
            // Only PrinoLiaActionTwo and PrinoLiaActionThree holders show a toast and refresh the
            // actions; other holders just drop their action from the list.
            3 -> {
                (it as PrinoLiaActionHolder?)?.let { deleteAction ->
                    val adapter = fragment.imageAdapter
                    (adapter.items as MutableList<Any?>).remove(deleteAction.action)
                    adapter.notifyDataSetChanged()
                    when (deleteAction) {
                        is PrinoLiaActionTwo -> {
                            Toast.makeText(appContext(),
                                fragment.getString(R.string.ts_undo), Toast.LENGTH_SHORT).show()
                            fragment.refreshActions()
                        }
                        is PrinoLiaActionThree -> {
                            Toast.makeText(appContext(),
                                fragment.getString(R.string.ts_restore), Toast.LENGTH_SHORT).show()
                            fragment.refreshActions()
                        }

                        else ->{}
                    }
                }
            }
            // Shows the message as a short toast and then dismisses ValraLia.
            0->{
                (it as String?).let {msg->
                    Toast.makeText(appContext(),
                        msg, Toast.LENGTH_SHORT).show()
                    fragment.dismissValraLia()
                }
            }
            1->{
                val history = it as List<BaseAction>?
                if (!history.isNullOrEmpty()) {
                    fragment.imageAdapter.items = history
                    fragment.imageAdapter.notifyDataSetChanged()
                    val lastAction = history.last() as PrinoLiaAction
                    // When the newest history entry shares the current action's prefix, the
                    // selection follows the current action within stickerFlow; e.g. stickerFlow
                    // [a, b, c] with current action b gives selectedPosition 1, and a missing or
                    // null current action gives -1.
                    if (lastAction.prefix == fragment.prinoLiaViewModel.currentAction?.prefix) {
                        var index = -1
                        val viewModel = fragment.prinoLiaViewModel
                        if (viewModel.currentAction != null) index = viewModel.stickerFlow.value.indexOfFirst { action ->
                            (action as PrinoLiaAction) == viewModel.currentAction
                        }
                        fragment.imageAdapter.selectedPosition = index
                        fragment.imageAdapter.notifyDataSetChanged()
                    }else{
                        // Otherwise the selection is cleared and only the previously selected row
                        // is redrawn: selectedPosition 4 becomes -1 and item 4 is notified.
                        val preAction = fragment.imageAdapter.selectedPosition
                        fragment.imageAdapter.selectedPosition = -1
                        fragment.imageAdapter.notifyItemChanged(preAction)
                    }
                }
            }
            else -> (it as Result?)?.let { showResult(it) }
        }
    }

    /**
     * Loading clears the drawer, while a value is decoded into a bitmap and posted as a sticker to
     * the drawer, starting the preview if it is not running.
     */
    suspend fun showResult(response: Result) {
        if (response == Loading){
            fragment.dismissValraLia()
            (fragment.binding!! as FragmentPrinoLiaBinding).puzzleDrawerView.clear()
        }else{
            val resp = response.valueOrNull() ?: return
            // Stops here once the view model is closed, before any image is loaded.
            if (fragment.prinoLiaViewModel.isClosed) return
            val sticker = StickerBean()
            val context: android.content.Context = appContext()
            val loader = context.imageLoader
            val builder = ImageRequest.Builder(context)
                builder.listener(SubCoverCallback(
                    fragment,
                    6
                ))
                builder.data(ResponseUrlExtractor.extractResultUrl(resp as BaseResponseBean))
                // Hardware bitmaps are turned off, so the sticker gets a bitmap whose pixels can
                // be read and drawn on any canvas.
                builder.allowHardware(false)
                val request = builder.build()
                // execute suspends until the request finishes; a null drawable means loading or
                // decoding failed, which shows a decode error toast and dismisses ValraLia.
                val drawable = loader.execute(request).drawable
                if (drawable==null){
                    Toast.makeText(appContext(),
                        appContext().getString(R.string.txt_decode_error), Toast.LENGTH_SHORT).show()
                    fragment.dismissValraLia()
                }else{
                    // MultiTaskRunnable is posted to the drawer view, so it runs on the main
                    // thread through that view's queue.
                    sticker.stickerRes = (drawable as BitmapDrawable).bitmap
                    (fragment.binding!! as FragmentPrinoLiaBinding).puzzleDrawerView.post(
                        MultiTaskRunnable(fragment,sticker,0)
                    )
                    if (!fragment.isPreviewing()) {
                        fragment.startPreview()
                    }
                }
        }
    }
}
