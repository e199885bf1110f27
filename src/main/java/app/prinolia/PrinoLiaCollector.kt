package app.prinolia

import android.graphics.drawable.BitmapDrawable
import android.widget.Toast
import binding.ImageSegBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.PrinoLiaAction
import com.dorlevan.cam.widget.puzzle.StickerBean
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import listener.ImageRequestListener
import state.ResponseUrls
import state.SegResult
import util.AppContext

/**
 * Operation picks the handler: 0 is a message, 1 is the history list, 2 is the selected action, 3
 * is a removed action, and anything else is a SegResult.
 */
class PrinoLiaCollector(val fragment: PrinoLiaFragment, val operation: Int) : FlowCollector<Any?> {
    override suspend fun emit(it: Any?) {
        when (operation) {
            2 -> {
                val prinoLiaAction = it as PrinoLiaAction?
                if (prinoLiaAction != null) {
                    val binding = fragment.binding!! as ImageSegBinding
                    binding.stickerView.reset()
                    // indexOf gives -1 when the id is missing from actionNames, and select is then
                    // called with -1.
                    val position = fragment.viewModel.actionNames.indexOf(prinoLiaAction.prefix)
                    fragment.actionSelector.select(position)
                    prinoLiaAction.isRecentlyUsed = false
                    fragment.historyAdapter.notifyDataSetChanged()
                    // The result path is always loaded, but the extra path only when it is
                    // non-empty.
                    androidx.camera.core.f_2.C(fragment).launch(block = ResultPathLambda(fragment, prinoLiaAction.resultPath,
                        null))
                    if (prinoLiaAction.extraPath != "") androidx.camera.core.f_2.C(fragment).launch(
                        block = ExtraPathLambda(fragment, prinoLiaAction.extraPath, null))
                    // When the preview is already running, currentAction is taken from
                    // latestAction instead.
                    if (!fragment.isPreviewing()) {
                        fragment.startPreview()
                    } else {
                        val viewModel = fragment.viewModel
                        viewModel.currentAction = viewModel.latestAction.value as PrinoLiaAction?
                    }
                }
            }
            3 -> {
                (it as ActionChange?)?.let { deleteAction ->
                    val adapter = fragment.historyAdapter
                    (adapter.actionList as MutableList<Any?>).remove(deleteAction.action)
                    adapter.notifyDataSetChanged()
                    when (deleteAction) {
                        is UndoChange -> {
                            Toast.makeText(AppContext.get(),
                                fragment.getString(R.string.ts_undo), Toast.LENGTH_SHORT).show()
                            fragment.refreshActions()
                        }
                        is RestoreChange -> {
                            Toast.makeText(AppContext.get(),
                                fragment.getString(R.string.ts_restore), Toast.LENGTH_SHORT).show()
                            fragment.refreshActions()
                        }

                        else ->{}
                    }
                }
            }
            0->{
                (it as String?).let {msg->
                    Toast.makeText(AppContext.get(),
                        msg, Toast.LENGTH_SHORT).show()
                    fragment.hideLoading()
                    fragment.loadingDialog.dismiss()
                }
            }
            1->{
                val history = it as List<BaseAction>?
                if (!history.isNullOrEmpty()) {
                    fragment.historyAdapter.items = history
                    fragment.historyAdapter.notifyDataSetChanged()
                    val lastAction = rf.d0_2.y(history) as PrinoLiaAction
                    // If the newest entry is the current action, it is highlighted. Otherwise the
                    // selection is cleared and the previously selected row is redrawn.
                    if (lastAction.prefix == fragment.viewModel.currentAction?.prefix) {
                        var index = -1
                        val viewModel = fragment.viewModel
                        // Index stays -1 when currentAction is null or not found in actions.
                        if (viewModel.currentAction != null) index = viewModel.actions.value.indexOfFirst { action ->
                            (action as PrinoLiaAction) == viewModel.currentAction
                        }
                        fragment.historyAdapter.selectedIndex = index
                        fragment.historyAdapter.notifyDataSetChanged()
                    }else{
                        val preAction = fragment.historyAdapter.selectedIndex
                        fragment.historyAdapter.selectedIndex = -1
                        fragment.historyAdapter.notifyItemChanged(preAction)
                    }
                }
            }
            else -> showResult(it as SegResult)
        }
    }

    suspend fun showResult(response: SegResult) {
        // A loading state clears the existing stickers before any new result arrives.
        if (response.isLoading){
            fragment.dismissValraLia()
            (fragment.binding!! as ImageSegBinding).stickerView.clear()
        }else{
            // No data, or a closed view model, means nothing is shown and the loading dialog stays
            // open.
            val resp = response.data ?: return
            if (fragment.viewModel.isClosed) return
            val sticker = StickerBean()
            val context: android.content.Context = AppContext.get()
            val loader = i3.a_2.C(context)
            val builder = s3.g_2(context)
                builder.e=ImageRequestListener(
                    fragment,
                    6
                )
                builder.c = ResponseUrls.urlOf(resp)
                builder.q = false
                val request = builder.a()
                val drawable = loader.c(request).a()
                // A null drawable shows the decode error and dismisses the loading dialog.
                if (drawable==null){
                    Toast.makeText(AppContext.get(),
                        AppContext.getString(R.string.txt_decode_error), Toast.LENGTH_SHORT).show()
                    fragment.loadingDialog.dismiss()
                }else{
                    // Any drawable that is not a BitmapDrawable throws ClassCastException here.
                    sticker.setStickerRes((drawable as BitmapDrawable).bitmap)
                    (fragment.binding!! as ImageSegBinding).stickerView.post(
                        StickerTask(fragment,sticker,0)
                    )
                    if (!fragment.isPreviewing()) {
                        fragment.startPreview()
                    }
                }
        }
    }
}
