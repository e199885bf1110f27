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
import com.bumptech.glide.c_2
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.AnimalAction
import com.dorlevan.cam.main.action.LorvaNexAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.BodySegAction
import com.dorlevan.cam.main.action.ConstellationAction
import com.dorlevan.cam.main.action.FunnyFaceAction
import com.dorlevan.cam.main.action.PrinoLiaAction
import kotlinx.coroutines.launch
import listener.LayoutChangeHandler
import saving.SaveFragmentBindingFactory
import app.beforeafter.SaveFragmentClickHandler
import subscribe.SubscribeManager
import util.addBackCallback
import util.addClick
import util.dpToPx
import util.gone
import viewbinding.SaveBinding
import app.ui.ImageEditViewModel

class SaveFragment : BaseAdFragment<SaveBinding>(SaveFragmentBindingFactory) {

    val viewModel7: ImageEditViewModel by activityViewModels()

    override fun getCurrentAction(): BaseAction {
        return viewModel7.currentAction.value
    }

    override fun getViewWidth(): Int {
        // Available width is c_2.j() minus 36dp, truncated to Int. For example, 1080 with a
        // density of 3 gives 1080 - 108 = 972.
        return (c_2.j() - 36.dpToPx()).toInt()
    }

    override fun hideCover() {
        binding.ivImg.isVisible = false
        // INVISIBLE rather than GONE, so the compare layout keeps its space while the cover is
        // hidden.
        binding.layoutCompare.isInvisible = true
        binding.tvTipSave.isVisible = false
    }

    override fun getDefaultEntrance(): String {
        return "save_banner"
    }

    override fun getInitialEntrance(): String {
        return "save_insert"
    }

    override fun showCover() {
        binding.ivImg.isVisible = true
        binding.layoutCompare.isVisible = true
        binding.tvTipSave.isVisible = true
        val action = viewModel7.currentAction.value
        Log.e(tagName, "showView: $action")
        // These five action types never show the compare layout. The visible flag above is set
        // first and then overridden here. Keep this list identical to the one in onViewCreated.
        if (action is AnimalAction
            || action is LorvaNexAction
            || action is ConstellationAction
            || action is BodySegAction
            || action is PrinoLiaAction
        ) {
            binding.layoutCompare.gone()
        }
    }

    /**
     * Removed before super.onDestroyView() while binding is still usable. This pairs with the add
     * in onViewCreated.
     */
    override fun onDestroyView() {
        binding.root.removeOnLayoutChangeListener(layoutChangeListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackAction(viewModel7.currentAction.value, "f000_save", null)
        binding.root.addOnLayoutChangeListener(layoutChangeListener)
        binding.ivBack.addClick(SaveFragmentClickHandler(this, 0))
        binding.layoutCompare.addClick(SaveFragmentClickHandler(this, 1))
        val action = viewModel7.currentAction.value
        if (action is AnimalAction
            || action is LorvaNexAction
            || action is ConstellationAction
            || action is BodySegAction
            || action is PrinoLiaAction
        ) {
            binding.layoutCompare.gone()
        }
        // FunnyFaceAction is the only action that replaces the title text.
        if (action is FunnyFaceAction) {
            binding.tvTitle.text = getString(R.string.transform_complete)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SubscribeManager.getInstance().listenStorageClean {
                    finishFragment()
                }
            }
        }
        addBackCallback {
            if (binding.root.isVisible) {
                finishFragment()
            }
        }
    }


    companion object {
        const val defaultState = 0

    }

    private val deferredValue by lazy {
        requireActivity()
    }

    /**
     * A single instance is kept, so the same object that was added can later be removed.
     */
    private val layoutChangeListener = LayoutChangeHandler(1, this)
}
