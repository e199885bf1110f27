/*
 * Shows a two-column grid where a banner adapter sits at position 0 and the preview adapter
 * follows, joined by a ConcatAdapter. An auto-scroll task is posted on resume, reposted by the
 * scroll listener after scrolling goes idle, and removed on drag or pause. The colour-action state
 * is read on resume and collected while started to mark recently used categories. updateEmptyState
 * switches between the network settings view and the list and can set pendingReload, which the
 * next onResume consumes by hiding both views and emitting on moduleFlow.
 */
package app.discover

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import ads3.BaseBindingFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.trackEvent
import app.feature.FeatureGate
import app.ui.ActionViewModel
import app.ui.DiscoverItemData
import app.ui.NewStateData
import app.ui.ClickHandler
import com.dorlevan.cam.main.action.BaseAction
import kotlinx.coroutines.flow.combine
import app.ui.dispatch.DispatchTask
import app.util.DrawableUtils
import app.viewbinding.FragmentDiscoverBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.exoplayer.player.ExoVideoView
import kotlinx.coroutines.launch

class DiscoverFragment : BaseBindingFragment<FragmentDiscoverBinding>(DiscoverBindingInflater.INSTANCE) {
    val viewModel by activityViewModels<ActionViewModel>()
    val adapter by lazy { DiscoverLazyFactory(this, 0).invoke() as PreviewAdapter }
    /**
     * The value of this lazy is cast to BannerListAdapter when the ConcatAdapter is built.
     */
    val itemCallbackLazy = lazy(DiscoverLazyFactory(this, 1))
    val gridLayoutManagerLazy = lazy { DiscoverLazyFactory(this, 2).invoke() as GridLayoutManager }
    /**
     * Delegates to gridLayoutManagerLazy, so both names refer to one instance.
     */
    private val gridLayoutManager: GridLayoutManager by gridLayoutManagerLazy
    /**
     * Posted on resume and again after scrolling settles; removed on drag and on pause.
     */
    val autoScrollRunnable = DispatchTask(9, this)
    var filter = DiscoverItemData()
    /**
     * Wait in milliseconds, after scrolling goes idle, before the auto-scroll task is posted
     * again.
     */
    val scrollDelayMs = 1000L
    var paused=true
    private val spacingDecoration=SpacingItemDecoration(this)
    private val scrollListener by lazy { PicListScrollListener(this) }
    /**
     * Set only by updateEmptyState and cleared only in onResume.
     */
    private var pendingReload=false

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun updateEmptyState(fragment:DiscoverFragment,map:HashMap<*, *>) {
            // The settings view is shown only when the gate is off and the map is empty; in every
            // other case the list is shown.
            if(!FeatureGate.isEnabled() && map.isEmpty()) {
                fragment.binding.networkSetting.visibility=View.VISIBLE
                fragment.binding.rvPicList.visibility=View.GONE
                fragment.pendingReload=true
            }else {
                fragment.binding.networkSetting.visibility=View.GONE
                fragment.binding.rvPicList.visibility=View.VISIBLE
            }
        }
    }

    val recyclerView: RecyclerView
        get() = binding.rvPicList

    override fun onDestroyView() {
        // The fragment keeps one lazily created listener across view recreations, so it is
        // detached before the view goes away.
        recyclerView.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        paused=true
        // Position 0 belongs to the header adapter, the preview items follow at 1..size
        (1..adapter.currentList.size).forEach {
            // findViewByPosition returns null for items not laid out, so only on-screen items get
            // their iv_top cover shown.
            gridLayoutManager.findViewByPosition(it)?.findViewById<ImageView>(R.id.iv_top)?.visibility=View.VISIBLE
        }
        (1..adapter.currentList.size).forEach {
            ((recyclerView.layoutManager as GridLayoutManager).findViewByPosition(it)?.findViewById<ExoVideoView>(R.id.explayer))?.reset()
        }
        recyclerView.removeCallbacks(autoScrollRunnable)
    }

    override fun onResume() {
        super.onResume()
        // True only while the list is scrolled to its very top.
        viewModel.actionChannel.value = recyclerView.computeVerticalScrollOffset() < 1
        trackEvent(" f000_function", null)
        // Auto-scroll starts at once on resume, without the idle delay.
        recyclerView.post(autoScrollRunnable)
        markActionFlags(viewModel.colorActionsFlow.value)
        // A pending reload hides both the settings view and the list, then asks the view model to
        // load again through moduleFlow.
        if(pendingReload) {
            showDialog(false)
            binding.networkSetting.visibility=View.GONE
            binding.rvPicList.visibility=View.GONE
            pendingReload=false
            lifecycleScope.launch { viewModel.moduleFlow.emit(true) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The banner header (position 0) spans both columns.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = if (position == 0) 2 else 1
        }
        // Isolated view types keep the banner and preview adapters' view type ids from colliding.
        val configuration = ConcatAdapter.Config.Builder()
            .setIsolateViewTypes(true)
            .build()
        val concatAdapter =
            ConcatAdapter(configuration, itemCallbackLazy.value as BannerListAdapter, adapter)
        recyclerView.apply {
            itemAnimator = null
            setHasFixedSize(true)
            adapter = concatAdapter
            layoutManager = gridLayoutManager
            addItemDecoration(spacingDecoration)
            addOnScrollListener(scrollListener)
        }
        adapter.player=this
        val shape1 = DrawableUtils.gradientWithRadius(0f)
        binding.addButton.background=shape1
        binding.addButton.setOnClickListener(ClickHandler(5, this))
        // Collection runs only while the view is at least STARTED and stops with the view
        // lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.colorActionsFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    markActionFlags(it)
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            LifecycleStateCollector(this@DiscoverFragment, Lifecycle.State.STARTED, this@DiscoverFragment).collect()
        }
    }

    /**
     * Builds a local flag array and sets fixed indexes for each action category in which any
     * action is recently used.
     */
    fun markActionFlags(state: NewStateData) {
        val size = adapter.currentList.size
        // At least 11 slots keep the fixed indexes up to 10 in range for short lists; with 3 items
        // the array has 11 entries, and a recently used swap sets index 8.
        val flags = BooleanArray(maxOf(size, 11))
        for (i in 0 until size) {
            flags[i] = false
        }
        // With an empty adapter no category is checked.
        if(size == 0) return
        state.hairs?.forEach {
            if((it as BaseAction).isRecentlyUsed) flags[10]=true
        }
        state.swaps?.forEach {
            if((it as BaseAction).isRecentlyUsed) flags[8]=true
        }
        state.prinoLia?.forEach {
            if((it as BaseAction).isRecentlyUsed) flags[5]=true
        }
        state.funnyFace?.forEach {
            if((it as BaseAction).isRecentlyUsed) flags[4]=true
        }
        state.cartoons?.forEach {
            if((it as BaseAction).isRecentlyUsed) flags[3]=true
        }
        state.agings?.forEach {
            if((it as BaseAction).isRecentlyUsed) flags[2]=true
        }
    }
}
