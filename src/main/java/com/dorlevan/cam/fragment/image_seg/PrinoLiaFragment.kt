/*
 * Runs the cut-out sticker screen. A title list built from actionIds and an image list built from
 * stickerFlow are kept in step with each other. Tapping an image dispatches it and marks a pending
 * change. Save and back go through ad dialogs whose DialogResult comes back over the EventBus,
 * which stays registered from onCreate to onDestroy. onViewCreated starts the collectors that feed
 * the lists and the drawer. resetSelection and applySelectedAction move both lists, the drawer and
 * the view model's currentAction together, either to the default action or to the chosen one.
 */
package com.dorlevan.cam.fragment.image_seg

import app.lorvanex.PropAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads3.BaseAdFragment
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.PrinoLiaAction
import app.viewbinding.FragmentPrinoLiaBinding
import app.prinolia.BindingInflater
import app.prinolia.PrinoLiaClickListener
import app.prinolia.PrinoLiaCollector
import app.prinolia.collectEventChannel
import app.prinolia.collectSharedState
import app.prinolia.collectStickerFlow
import app.prinolia.collectUiState
import app.prinolia.collectVideoFlow
import app.prinolia.showPuzzleCoroutine
import app.dialog.DialogResult
import app.lambda.EffectController
import org.greenrobot.eventbus.Subscribe
import app.subscribe.ui.SubCloseEvent
import app.filter.MixedItemAdapter
import app.prinolia.PrinoLiaViewModel
import kotlinx.coroutines.launch
import prefs.LoggerFactory
import org.greenrobot.eventbus.ThreadMode
import app.ui.ImageEditViewModel
import app.util.DrawableUtils
import app.util.addClickScale
import app.util.registerEventBus
import app.util.unregisterEventBusFully

class PrinoLiaFragment : BaseAdFragment<FragmentPrinoLiaBinding>(BindingInflater::inflate) {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    val sharedViewModel by activityViewModels<ImageEditViewModel>()

    val prinoLiaViewModel by viewModels<PrinoLiaViewModel>()

    val titleAdapter = PropAdapter(2)
    val imageAdapter = MixedItemAdapter(1)
    private val dialogLogger = LoggerFactory.getStore("dialog")
    val progressHelper = lazy { EffectController(requireActivity()) }
    /**
     * The last tapped action, or the UI state taken when save is pressed; a declined "download"
     * dialog while the cover shows dispatches it.
     */
    var pendingAction: PrinoLiaAction? = null
    /**
     * Only ever set to true here; while it is false, back dismisses the progress helper without
     * any dialog.
     */
    var hasPendingChange = false
    private var previewing = false

    fun isPreviewing() = previewing

    /**
     * Starts the cut-out preview: from now on the segmentation results of the shared view model
     * are put onto the drawer as stickers.
     */
    fun startPreview() {
        previewing = true
        // Uses the view lifecycle scope, so this may only be called while a view exists; the
        // collector stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { collectVideoFlow() }
    }

    fun refreshActions() {
        imageAdapter.notifyDataSetChanged()
    }

    /**
     * Shows the chosen action on the drawer.
     */
    suspend fun renderViewState(action: PrinoLiaAction?) {
        // Suspends, so callers need a coroutine.
        PrinoLiaCollector(this, 2).emit(action)
    }

    override fun onAdReady() {
        // Copies the current UI state into currentAction, so the next applySelectedAction uses it.
        prinoLiaViewModel.currentAction = prinoLiaViewModel.uiStateFlow.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus(this)
    }

    fun resetSelection() {
        // Read before launching, so the coroutine uses the path as it was at reset time.
        val originPath = prinoLiaViewModel.originPicPath
        lifecycleScope.launch {
            showPuzzleCoroutine(this@PrinoLiaFragment, originPath)
        }
        binding.puzzleDrawerView.clear()
        prinoLiaViewModel.applyAction(prinoLiaViewModel.defaultAction)
        // currentAction becomes the default, matching what was just applied to the view model.
        prinoLiaViewModel.currentAction = prinoLiaViewModel.defaultAction

        // The old position is kept so that its row can be redrawn unselected; example: selected 3
        // becomes -1, and row 3 is redrawn.
        titleAdapter.selectedPosition.let { selected ->
            titleAdapter.selectedPosition = -1
            titleAdapter.notifyItemChanged(selected)
        }

        imageAdapter.selectedPosition.let { selected ->
            imageAdapter.selectedPosition = -1
            imageAdapter.notifyItemChanged(selected)
        }
    }

    fun applySelectedAction() {
        // With a null currentAction nothing happens.
        prinoLiaViewModel.currentAction?.let { currentAction ->
            if (currentAction.prefix == "Blank") {
                // A "Blank" prefix is treated as a full reset, not as a sticker.
                resetSelection()
            } else {
                currentAction.let { action ->
                    val position = prinoLiaViewModel.actionIds.indexOf(action.prefix)
                    // The tab is the index of the action's prefix in actionIds, or -1 when the
                    // prefix is not listed.
                    titleAdapter.selectPosition(position)

                    // Found by equality in the current sticker list; -1 when the action is not in
                    // it.
                    val index = prinoLiaViewModel.stickerFlow.value.indexOf(action)
                    binding.imageList.scrollToPosition(index)
                    imageAdapter.selectedPosition = index
                    // A full refresh, so both the old and the new selected rows are redrawn.
                    imageAdapter.notifyDataSetChanged()
                    prinoLiaViewModel.applyAction(action)
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleSubClose(event: SubCloseEvent) {
        if (isCoverShowing()) {
            closeCover()
            // When the cover was up, the UI state becomes currentAction again, as in onAdReady.
            prinoLiaViewModel.currentAction = prinoLiaViewModel.uiStateFlow.value
        }

        if (BaseAdFragment.isAwardPending()) {
            closeCover()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConfirmDialogClick(event: DialogResult) {
        // Confirmed "download": the image selection follows the current UI state; example: a null
        // state gives -1, and a state at index 4 of stickerFlow gives 4.
        if (event.isPositive) {
            when (event.dialog.type) {
                "download" -> {
                    val current = prinoLiaViewModel.uiStateFlow.value
                    imageAdapter.selectedPosition =
                        if (current == null) -1 else prinoLiaViewModel.stickerFlow.value.indexOf(current)
                    imageAdapter.notifyDataSetChanged()
                }
            }
        } else {
            when (event.dialog.type) {
                "download" -> {
                    // Declined "download": with the cover showing, pendingAction is marked as
                    // downloading and dispatched; otherwise the pending dialog is shown.
                    if (isCoverShowing()) {
                        pendingAction?.let {
                            // The cast requires the adapter's list object to be a MutableList at
                            // runtime.
                            @Suppress("UNCHECKED_CAST")
                            (imageAdapter.downloadingActions as MutableList<PrinoLiaAction>).add(it)
                            imageAdapter.notifyDataSetChanged()
                            prinoLiaViewModel.dispatchAction(it)
                        }
                    } else {
                        showPendingDialog()
                    }
                }

                "back" -> {
                    // A declined "back" only closes the progress helper.
                    progressHelper.value.dismiss()
                }

                "image_seg" -> {
                    // A declined "image_seg" clears the drawer and both selections.
                    resetSelection()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBusFully(this)
    }

    override fun onDestroyView() {
        // Released before super.onDestroyView(), while the binding still refers to the current
        // view.
        binding.puzzleDrawerView.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared on every view creation, so a rebuilt view starts with the shared flag off.
        sharedViewModel.isProcessing = false
        binding.imageList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = imageAdapter
        }
        binding.titleList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // The items are set before the adapter is attached, so the first layout already has
            // them.
            titleAdapter.setItems(prinoLiaViewModel.actionIds)
            adapter = titleAdapter
        }
        binding.ivSave.background = DrawableUtils.gradientWithRadius()
        binding.ivBack.addClickScale {
            // No image picked since opening, so leaving needs no dialog.
            if (!hasPendingChange) {
                progressHelper.value.dismiss()
                return@addClickScale
            }
            showAdDialog("back")
        }
        binding.puzzleDrawerView.setPlaceholder(2131230987)
        binding.ivSave.addClickScale {
            // Taken at the moment of the press, so a later change of the UI state does not change
            // what a declined dialog dispatches.
            pendingAction = prinoLiaViewModel.uiStateFlow.value
            // Once the result is unlocked the picture is saved; until then the reward is offered.
            if (isRewardAdRequired()) PrinoLiaClickListener(this@PrinoLiaFragment, 1).invoke(this) else showAdDialog("download")
        }
        // A tab pick scrolls to the first sticker with that prefix; example: with no sticker
        // carrying that prefix, indexOfFirst gives -1 and the list does not move.
        titleAdapter.setOnItemSelected { position, _ ->
            val actionId = prinoLiaViewModel.actionIds[position]
            val index = prinoLiaViewModel.stickerFlow.value.indexOfFirst { it.prefix == actionId }
            if (index >= 0) {
                binding.imageList.smoothScrollToPosition(index)
            }
        }
        // A pick only dispatches; the selection and the drawer are updated by the collectors.
        imageAdapter.onItemClick = { action, _ ->
            pendingAction = action
            hasPendingChange = true
            prinoLiaViewModel.dispatchAction(action)
        }
        binding.ivClear.addClickScale {
            resetSelection()
        }
        // The cover button applies whatever currentAction holds.
        binding.layoutCover.btnCover.setOnClickListener {
            applySelectedAction()
        }
        binding.imageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Keep the category tab in sync with the first visible item
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val first = manager.findFirstVisibleItemPosition()
                // An empty list or no visible item (position -1) gives null, and the tab is left
                // as it is.
                val action = prinoLiaViewModel.stickerFlow.value.getOrNull(first) ?: return
                // Example: if the first visible sticker's prefix sits at index 2 of actionIds, tab
                // 2 is selected.
                titleAdapter.selectPosition(prinoLiaViewModel.actionIds.indexOf(action.prefix))
            }
        })
        // The startup collectors: the shared state (runs the cut-out request), the sticker list,
        // the UI state and the background download/unzip steps. The UI state has this one
        // collector: a second (collectLifecycleCoroutine) reset the drawer twice for each value,
        // and the two layouts, off the main thread, raced each other and the second reset.
        viewLifecycleOwner.lifecycleScope.launch { collectSharedState() }
        viewLifecycleOwner.lifecycleScope.launch { collectStickerFlow() }
        viewLifecycleOwner.lifecycleScope.launch { collectUiState() }
        viewLifecycleOwner.lifecycleScope.launch { collectEventChannel() }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each new sticker list replaces the adapter's items and redraws the whole list.
                prinoLiaViewModel.stickerFlow.collect {
                    imageAdapter.items = it
                    imageAdapter.notifyDataSetChanged()
                }
            }
        }
        // The fragment's scope runs this once the view is built, restoring the selection held in
        // currentAction.
        lifecycleScope.launchWhenCreated {
            applySelectedAction()
        }
    }

    override fun getCurrentAction(): BaseAction? {
        // The fragment's UI state comes first; the shared current action is used only when it is
        // null.
        return prinoLiaViewModel.uiStateFlow.value ?: sharedViewModel.currentAction.value
    }
}
