/*
 * Drives the hair-edit screen: two horizontal lists (hair and style) whose picks run
 * HairClickAction with codes 0 and 1. The save button runs code 3, either at once or after the
 * reward ad dialog. The fragment is on the EventBus from onViewCreated to onDestroyView, so a
 * SubCloseEvent can close the cover. Collectors refresh the lists whenever the view model's bitmap
 * or the shared current action changes. getCurrentAction prefers this screen's own state and falls
 * back to the activity-wide one.
 */
package com.dorlevan.cam.fragment.hair

import app.lorvanex.PropAdapter
import analytics.trackAction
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
import com.dorlevan.cam.main.action.HairAction
import com.dorlevan.cam.databinding.FragmentHairBinding
import app.hair.HairBindingInflater
import app.hair.HairClickAction
import app.hair.HairOnClickListener
import app.hair.LifecycleCollector
import app.lambda.EffectController
import org.greenrobot.eventbus.Subscribe
import app.subscribe.ui.SubCloseEvent
import app.hair.HairViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import prefs.LoggerFactory
import org.greenrobot.eventbus.ThreadMode
import app.ui.ImageEditViewModel
import app.util.DrawableUtils
import app.util.addClick
import app.util.registerEventBus
import app.util.unregisterEventBusFully

class HairFragment : BaseAdFragment<FragmentHairBinding>(HairBindingInflater) {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Activity-scoped, so other fragments of the same activity see the same instance.
     */
    val sharedViewModel by activityViewModels<ImageEditViewModel>()

    val viewModel by viewModels<HairViewModel>()

    /**
     * Lazy, because requireActivity cannot be called while the fragment is being constructed.
     */
    val loadingHelper = lazy { EffectController(requireActivity()) }

    val hairAdapter = PropAdapter(1)
    val styleAdapter = PropAdapter(2)

    private val dialogLogger = LoggerFactory.getStore("dialog")

    /**
     * Taken when the fragment object is built, so the 1500 ms window counts from construction, not
     * from view creation.
     */
    private val createTime = System.currentTimeMillis()

    fun resetEffect() {
        // -1 clears the index that the hair list stores on each pick.
        viewModel.pendingIndex = -1
        // Shortly after creation the reset is deferred to a coroutine
        if (System.currentTimeMillis() - createTime < 1500L) {
            // The fragment's own scope, so the delayed dismiss survives a view rebuild but is
            // cancelled when the fragment is destroyed.
            lifecycleScope.launch {
                delay(1500L)
                loadingHelper.value.dismiss()
            }
        } else {
            loadingHelper.value.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleSubClose(event: SubCloseEvent) {
        // The cover is closed when it is showing, and also when a reward is still pending.
        if (isCoverShowing()) {
            closeCover()
        }

        if (BaseAdFragment.isAwardPending()) {
            closeCover()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged before any view exists, so the event carries whatever getCurrentAction returns
        // then, which may be null.
        trackAction(getCurrentAction(), "f000_result", null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so each view rebuild registers exactly
        // once.
        unregisterEventBusFully(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus(this)
        binding.operateTv.background = DrawableUtils.gradientWithRadius()
        binding.rvText.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = hairAdapter
        }
        // pendingIndex is stored before HairClickAction runs; resetEffect puts it back to -1.
        hairAdapter.setOnItemSelected { position, _ ->
            viewModel.pendingIndex = position
            HairClickAction(this, 0)(position)
        }
        binding.styleRv.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // The style list uses code 1 where the hair list uses code 0.
            styleAdapter.setOnItemSelected { position, _ ->
                HairClickAction(this@HairFragment, 1)(position)
            }
            adapter = styleAdapter
        }
        binding.backBtn.addClick {
            // Goes through the dispatcher so that any registered back callbacks get the press.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.operateTv.addClick {
            // A subscriber (or an earned reward) saves at once; otherwise the reward ad is offered.
            if (isRewardAdRequired()) HairClickAction(this@HairFragment, 3)(binding.operateTv) else
            showAdDialog("download")
        }
        binding.closeBtn.setOnClickListener(HairOnClickListener(this, 1))
        // Tapping the cover offers the ad dialog with type "back".
        binding.playerLayout.btnCover.setOnClickListener {
            showAdDialog("back")
        }
        viewLifecycleOwner.lifecycleScope.launch {
            LifecycleCollector(this@HairFragment, Lifecycle.State.STARTED, this@HairFragment).collect()
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Each emission redraws the whole hair list; the emitted value itself is not used.
            viewModel.bitmap.collect {
                hairAdapter.notifyDataSetChanged()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops while the view is below STARTED and starts again when the view
            // returns to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedViewModel.currentAction.collect {
                    styleAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /** The earned reward saves the composed picture. */
    override fun onRewardEarned() {
        super.onRewardEarned()
        // The reward can be reported after the view is gone, so the save runs only while a binding
        // exists.
        if (hasBinding()) HairClickAction(this, 3)(binding.operateTv)
    }

    override fun getCurrentAction(): BaseAction? {
        // Example: with no bitmap value yet, the shared current action is returned; null only when
        // both are null.
        return viewModel.bitmap.value ?: sharedViewModel.currentAction.value
    }

    /** Runs the current action again (after a failure, or when the pick did not change). */
    fun reloadAction() {
        // Does nothing when neither state holds an action.
        val action = getCurrentAction() ?: return
        viewModel.dispatch(action)
    }

    /** Hides the tips shown over the result. */
    fun dismissTips() {
        dismissIfNeeded()
    }

    /** A hair action sent through the shared events is picked here as if tapped. */
    fun onSharedEvent(scope: CoroutineScope, event: Any?) {
        // Events of any other type are ignored.
        if (event is HairAction) {
            viewModel.dispatch(event)
        }
    }
}
