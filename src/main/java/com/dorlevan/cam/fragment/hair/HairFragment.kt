package com.dorlevan.cam.fragment.hair

import app.lorvanex.PropAdapter
import analytics.EventTracker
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
import databinding.HairBinding
import app.lambda.EffectController
import eventbus.Subscribe
import events.SubscribeEvent
import app.hair.HairViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.LoggerFactory
import org.greenrobot.eventbus.ThreadMode
import app.ui.ImageEditViewModel
import app.util.DrawableUtils
import util.addClick
import util.registerEventBus
import util.unregisterEventBus

class HairFragment : BaseAdFragment<HairBinding>(HairBinding::inflate) {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    private val sharedViewModel by activityViewModels<ImageEditViewModel>()

    private val hairViewModel by viewModels<HairViewModel>()

    /**
     * Lazy so requireActivity runs on first use after attach; a plain initializer would run before
     * the fragment has an activity.
     */
    private val loadingHelper = lazy { EffectController(requireActivity()) }

    private val hairAdapter = PropAdapter(1)
    private val styleAdapter = PropAdapter(2)

    private val dialogLogger = LoggerFactory.getLogger("dialog")

    /**
     * Taken at construction, not at view creation, so the 1500 ms window starts when the fragment
     * object is built.
     */
    private val createTime = System.currentTimeMillis()

    /**
     * Clears the pending pick, then resets. Called 400 ms after construction, the reset runs about
     * 1900 ms after it; the coroutine is cancelled if the fragment is destroyed first.
     */
    fun resetEffect() {
        hairViewModel.pendingIndex = -1
        // Shortly after creation the reset is deferred to a coroutine
        if (System.currentTimeMillis() - createTime < 1500L) {
            lifecycleScope.launch {
                delay(1500L)
                loadingHelper.value.reset()
            }
        } else {
            loadingHelper.value.reset()
        }
    }

    /**
     * Both checks run independently, so closeCover can be called twice for one event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleSubClose(event: SubscribeEvent) {
        if (isCoverShowing()) {
            closeCover()
        }

        if (BaseAdFragment.isAwardPending()) {
            closeCover()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventTracker.logAction(getCurrentAction(), "f000_result", null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the registration in onViewCreated, so events only arrive while the view
        // exists.
        unregisterEventBus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus()
        binding.ivSave.background = DrawableUtils.gradientWithDefaults()
        binding.hairList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = hairAdapter
        }
        // Both lists write the same pendingIndex, so the last tap in either list wins.
        hairAdapter.setOnItemSelected { position, _ ->
            hairViewModel.pendingIndex = position
        }
        binding.styleList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            styleAdapter.setOnItemSelected { position, _ ->
                hairViewModel.pendingIndex = position
            }
            adapter = styleAdapter
        }
        binding.ivBack.addClick {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.ivSave.addClick {
            showAdDialog("download")
        }
        binding.errorLayout.retryButton.setOnClickListener {
            resetEffect()
        }
        binding.btnAction.setOnClickListener {
            showAdDialog("back")
        }
        lifecycleScope.launchWhenCreated {
            hairViewModel.bitmap.collect {
                hairAdapter.notifyDataSetChanged()
            }
        }
        // Collection stops below STARTED and restarts on each return, tied to the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedViewModel.currentAction.collect {
                    styleAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Hair state wins; falls back to the shared action, and is null when neither is set.
     */
    override fun getCurrentAction(): BaseAction? {
        return hairViewModel.bitmap.value ?: sharedViewModel.currentAction.value
    }
}
