package com.dorlevan.cam.fragment.constellation

import ads3.BaseAdFragment
import analytics.PerformanceMonitor
import android.os.Bundle
import android.view.View
import androidx.camera.core.f_2
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.main.action.BaseAction
import app.constellation.ConstellationViewModel
import coroutines.CoroutineBuilders
import app.viewbinding.FragmentCslResultBinding
import eventbus.Subscribe
import events.SubCloseEvent
import org.greenrobot.eventbus.ThreadMode
import app.ui.ImageEditViewModel
import app.util.DrawableUtils
import util.addClickScale
import util.registerEventBus
import util.unregisterEventBusFully

class ConstellationResultFragment : BaseAdFragment<FragmentCslResultBinding>(FragmentCslResultBinding::inflate) {

    private val viewModel3: ImageEditViewModel by activityViewModels()
    private val sharedViewModel: ConstellationViewModel by activityViewModels()

    /**
     * Falls back to Bundle.EMPTY when no arguments were set, so reads never see null.
     */
    private val lazyParam by lazy {
        arguments ?: Bundle.EMPTY
    }
    override fun onRewardEarned() {
        super.onRewardEarned()
        showCover()
    }

    /**
     * After a reward ad closes, the cover returns only if a reward is still required.
     */
    override fun onRewardAdClosed() {
        super.onRewardAdClosed()
        if (isRewardAdRequired()) {
            showCover()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN )
    fun handleSubClose(event: SubCloseEvent) {
        // If both conditions hold, the cover is closed, shown, then closed again, ending closed.
        if (isRewardAdRequired()) {
            closeCover()
            showCover()
        }
        if (BaseAdFragment.isAwardPending()) {
            closeCover()
        }
    }

    /**
     * Registered here and unregistered in onDestroy, so events keep arriving across view
     * recreation. MAIN mode delivers them on the main thread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.registerEventBus()
        // Tracked once per fragment creation, not per view.
        PerformanceMonitor.trackEvent(getCurrentAction(), "f000_result", null)
    }
    override fun onDestroy() {
        super.onDestroy()
        this.unregisterEventBusFully()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val state = Lifecycle.State.STARTED
        CoroutineBuilders.launch(f_2.C(viewLifecycleOwner)) {
            viewLifecycleOwner.repeatOnLifecycle(state) {
                viewModel3.currentAction.collect { }
            }
        }
        binding!!.ivClose.setOnClickListener {
        }

        binding!!.tvSave.background = DrawableUtils.gradientWithDefaults(0.0f, 3)
        binding!!.tvSave.addClickScale {
        }
        binding!!.layoutCover.btnCover.setOnClickListener {

        }
        // The layout update runs only when no reward ad is required.
        if (!isRewardAdRequired()) {
            postLayoutUpdate()
        }
    }

    override fun getCurrentAction(): BaseAction?  {
        return viewModel3.currentAction.value as BaseAction?
    }
}
