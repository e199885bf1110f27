/*
 * Shows the match outcome and gates it behind a cover driven by reward-ad and subscription events.
 * It registers on EventBus in onCreate and unregisters in onDestroy, so handleSubClose gets events
 * on the main thread for the whole fragment lifetime, even while no view exists. While the view is
 * started, ConstellationResultStarter runs and currentAction is collected. The cover's save and
 * close buttons hand off to ActionCallback and ResultClickListener.
 */
package com.dorlevan.cam.fragment.constellation

import ads3.BaseAdFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import app.constellation.ConstellationResultStarter
import app.constellation.ResultBindingInflater
import app.constellation.ResultClickListener
import app.lambda.EffectController
import app.sync.ActionCallback
import analytics.trackAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.dorlevan.cam.main.action.BaseAction
import app.constellation.ConstellationViewModel
import app.viewbinding.FragmentCslResultBinding
import org.greenrobot.eventbus.Subscribe
import app.subscribe.ui.SubCloseEvent
import org.greenrobot.eventbus.ThreadMode
import app.ui.ImageEditViewModel
import app.util.DrawableUtils
import app.util.addClickScale
import app.util.registerEventBus
import app.util.unregisterEventBusFully

class ConstellationResultFragment : BaseAdFragment<FragmentCslResultBinding>(ResultBindingInflater) {

    val editModel: ImageEditViewModel by activityViewModels()
    val viewModel: ConstellationViewModel by activityViewModels()

    /**
     * EffectController is only built on the first read of value.
     */
    val animationParam: Lazy<NavController> = lazy { EffectController(this).navController }

    /**
     * The first read fixes the value, and it is never null: an empty bundle stands in when no
     * arguments were passed.
     */
    private val lazyParam by lazy {
        arguments ?: Bundle.EMPTY
    }
    override fun onRewardEarned() {
        super.onRewardEarned()
        showCover()
    }

    /**
     * The cover comes back after the ad closes as long as a reward is still required.
     */
    override fun onRewardAdClosed() {
        super.onRewardAdClosed()
        if (isRewardAdRequired()) {
            showCover()
        }
    }

    /**
     * When both checks pass, the cover is closed, shown and closed again, so it ends closed; when
     * only the reward check passes, it is shown afresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN )
    fun handleSubClose(event: SubCloseEvent) {
        if (isRewardAdRequired()) {
            closeCover()
            showCover()
        }
        if (BaseAdFragment.isAwardPending()) {
            closeCover()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus(this)
        // The view model is activity-scoped, so currentAction can be read here before any view
        // exists.
        trackAction(getCurrentAction(), "f000_result", null)
    }
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBusFully(this)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val state = Lifecycle.State.STARTED
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state) {
                // Shows the match and the picked faces while the view is started.
                @Suppress("UNCHECKED_CAST")
                (ConstellationResultStarter(this@ConstellationResultFragment, null) as suspend CoroutineScope.() -> Unit).invoke(this)
                // This collection begins only after the starter's suspend call has returned.
                editModel.currentAction.collect { }
            }
        }
        binding!!.layoutCover.ivClose.setOnClickListener(ResultClickListener(1))

        binding!!.layoutCover.tvSave.background = DrawableUtils.gradientWithRadius()
        binding!!.layoutCover.tvSave.addClickScale {
            ActionCallback(8, this@ConstellationResultFragment).invoke(this)
        }
        // Setting a listener, even an empty one, makes the cover clickable, so taps on it are
        // consumed and do not reach the views beneath.
        binding!!.layoutCover.btnCover.setOnClickListener {

        }
        // When a reward is required the layout update is skipped here and the cover handling above
        // takes over.
        if (!isRewardAdRequired()) {
            postLayoutUpdate()
        }
    }

    /**
     * A null value passes through as null; any value that is not a BaseAction throws
     * ClassCastException.
     */
    override fun getCurrentAction(): BaseAction?  {
        return editModel.currentAction.value as BaseAction?
    }
}
