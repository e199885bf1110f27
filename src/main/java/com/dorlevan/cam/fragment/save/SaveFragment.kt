/*
 * Runs the save-and-share screen for the activity's current action. BaseAdFragment's hideCover and
 * showCover hooks hide and show the image, the compare button and the save tip. The compare button
 * is dropped for AnimalAction, LorvaNexAction, ConstellationAction, BodySegAction and
 * PrinoLiaAction. onViewCreated wires the click and share handlers and a layout-change listener,
 * which onDestroyView removes. It also starts two collectors bound to STARTED, one of which closes
 * the screen when storage is cleaned.
 */
package com.dorlevan.cam.fragment.save

import ads3.BaseAdFragment
import analytics.trackAction
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.AnimalAction
import com.dorlevan.cam.main.action.LorvaNexAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.BodySegAction
import com.dorlevan.cam.main.action.ConstellationAction
import com.dorlevan.cam.main.action.FunnyFaceAction
import com.dorlevan.cam.main.action.PrinoLiaAction
import app.lambda.EffectController
import kotlinx.coroutines.launch
import listener.LayoutChangeHandler
import app.beforeafter.FragmentSaveBindingFactory
import app.beforeafter.collectSaveFragmentLifecycle
import app.beforeafter.SaveFragmentClickHandler
import app.beforeafter.SaveShareHandler
import subscribe.SubscribeManager
import app.util.addBackCallback
import app.util.addClick
import app.util.dpToPx
import app.util.gone
import app.viewbinding.FragmentSaveBinding
import app.ui.ImageEditViewModel

class SaveFragment : BaseAdFragment<FragmentSaveBinding>(FragmentSaveBindingFactory) {

    /**
     * Shared with the activity, so currentAction matches what earlier screens in the same activity
     * set.
     */
    val viewModel: ImageEditViewModel by activityViewModels()

    override fun getCurrentAction(): BaseAction {
        return viewModel.currentAction.value
    }

    override fun getViewWidth(): Int {
        // Available width is the screen width minus 36dp, truncated to Int. For example, 1080
        // with a density of 3 gives 1080 - 108 = 972.
        return (resources.displayMetrics.widthPixels - 36.dpToPx()).toInt()
    }

    override fun hideCover() {
        binding.ivImg.isVisible = false
        // isInvisible keeps the compare button's space while the cover is hidden. The listed
        // actions remove it with gone() instead.
        binding.layoutCompare.isInvisible = true
        binding.tvTipSave.isVisible = false
    }

    override fun getDefaultEntrance(): String {
        // The banner key, kept apart from the insert key below; both methods are declared by
        // BaseAdFragment.
        return "save_banner"
    }

    override fun getInitialEntrance(): String {
        return "save_insert"
    }

    override fun showCover() {
        binding.ivImg.isVisible = true
        // The action check below runs after this line, so for the listed actions the compare
        // button ends up removed even though it was just made visible.
        binding.layoutCompare.isVisible = true
        binding.tvTipSave.isVisible = true
        val action = viewModel.currentAction.value
        // Logs at error level under tagName on every showCover call.
        Log.e(tagName, "showView: $action")
        if (action is AnimalAction
            || action is LorvaNexAction
            || action is ConstellationAction
            || action is BodySegAction
            || action is PrinoLiaAction
        ) {
            binding.layoutCompare.gone()
        }
    }

    override fun onDestroyView() {
        // The listener added in onViewCreated is detached before the base class tears down the
        // view.
        binding.root.removeOnLayoutChangeListener(layoutChangeListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackAction(viewModel.currentAction.value, "f000_save", null)
        // Added once per view creation and paired with the removal in onDestroyView.
        binding.root.addOnLayoutChangeListener(layoutChangeListener)
        // Back and compare share SaveFragmentClickHandler and are told apart by 0 and 1.
        binding.ivBack.addClick(SaveFragmentClickHandler(this, 0))
        binding.layoutCompare.addClick(SaveFragmentClickHandler(this, 1))
        // The share row: WhatsApp and Telegram by their packages, the others through the chooser.
        binding.ivWp.addClick(SaveShareHandler(this, "com.whatsapp"))
        binding.ivTg.addClick(SaveShareHandler(this, "org.telegram.messenger"))
        // These three icons share SaveShareHandler with a null package.
        for (icon in listOf(binding.ivEs, binding.ivCustom, binding.ivSave)) icon.addClick(SaveShareHandler(this, null))
        val action = viewModel.currentAction.value
        // This is the same action list as in showCover. Adding an action without a compare view
        // means editing both lists together.
        if (action is AnimalAction
            || action is LorvaNexAction
            || action is ConstellationAction
            || action is BodySegAction
            || action is PrinoLiaAction
        ) {
            binding.layoutCompare.gone()
        }
        // Only FunnyFaceAction replaces the title; every other action keeps the layout's text.
        if (action is FunnyFaceAction) {
            binding.tvTitle.text = getString(R.string.transform_complete)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectSaveFragmentLifecycle(this@SaveFragment, Lifecycle.State.STARTED, this@SaveFragment)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Bound to STARTED like the collector above, so storage-clean events are handled only
            // while the view is started.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SubscribeManager.getInstance().listenStorageClean {
                    finishFragment()
                }
            }
        }
        // Back closes the screen only while the root view is visible.
        addBackCallback {
            if (binding.root.isVisible) {
                finishFragment()
            }
        }
    }


    companion object {
        const val defaultState = 0

    }

    /**
     * A plain Lazy, not a delegate, so EffectController is built on the first read of
     * deferredValue.value and reused after that.
     */
    val deferredValue = lazy {
        EffectController(this)
    }

    /**
     * Created once with the fragment, so the same instance is both added and removed.
     */
    private val layoutChangeListener = LayoutChangeHandler(1, this)
}
