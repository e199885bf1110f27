/*
 * Hosts the filter editing screen: a horizontal category list, an effect list for the chosen
 * category, a filter panel, two seek bars and a GPU preview image. Category data is loaded on an
 * IO coroutine in the fragment-scoped FilterViewModel, and a collector is launched in the view
 * lifecycle scope with state STARTED. User input goes through numbered handler objects
 * (Filter2ClickHandler, FilterClickListener, FilterProgressListener) back into this fragment.
 * Intensity changes are stored in the view model and then pushed onto gpuImageView by
 * updatePreview. The event bus is registered in onViewCreated and unregistered in onDestroyView,
 * so dialog results arrive only while a view exists.
 */
package com.dorlevan.cam.fragment.filter2

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads3.BaseBindingFragment
import com.dorlevan.cam.databinding.FragmentFilter2Binding
import app.ui.ImageEditViewModel
import app.dialog.DialogResult
import org.greenrobot.eventbus.Subscribe
import app.lambda.EffectController
import app.filter.Filter2ClickHandler
import app.filter.Filter2Provider
import app.filter.FilterAdapter
import app.filter.FilterClickListener
import app.filter.Filter2BindingInflater
import app.filter.FilterProgressListener
import app.filter.FilterListAdapter
import app.filter.FilterListLoader
import app.filter.FilterViewModel
import app.filter.LifecycleCollector
import app.filter.MixedItemAdapter
import app.filter.PhotoSaveCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import app.lorvanex.PropsSeekBarListener
import app.util.DrawableUtils
import app.util.addClickScale
import app.util.gone
import app.util.registerEventBus
import app.util.unregisterEventBusFully
import app.util.visible

class Filter2Fragment :
    BaseBindingFragment<FragmentFilter2Binding>(Filter2BindingInflater) {

    /**
     * Scoped to this fragment, so the loading launched in its viewModelScope lasts until this view
     * model is cleared rather than until the view goes.
     */
    val filterViewModel: FilterViewModel by viewModels()

    /**
     * Shared with the host activity, so other screens of the same activity get the same
     * ImageEditViewModel instance.
     */
    val saveViewModel: ImageEditViewModel by activityViewModels()

    val effectAdapter = FilterListAdapter()
    val filterAdapter = MixedItemAdapter(0)

    /**
     * Built on the first read of previewAdapter, whose getter casts the lazy value to
     * FilterAdapter.
     */
    private val previewAdapterLazy = lazy(Filter2Provider(this, 2))

    /**
     * Read only when a positive dialog result arrives; its value is then cast to EffectController
     * and dismissed.
     */
    val confirmDialog = lazy(Filter2Provider(this, 1))

    init {
        // Lazy initialisers that are created but never read
        lazy(Filter2Provider(this, 3))
        lazy(Filter2Provider(this, 0))
    }

    val previewAdapter: FilterAdapter
        get() = previewAdapterLazy.value as FilterAdapter

    /**
     * Ends the loading state: the filter lists are loaded or the picture is saved.
     */
    fun finishEditing() {
        dismissDialog()
    }

    /**
     * Converts the whole-number seek bar progress to a Float, so 50 becomes 50.0f before it
     * reaches applyIntensity.
     */
    fun applyProgress(progress: Int) {
        applyIntensity(progress.toFloat())
    }

    fun hideWithAnimation(layout: View) {
        val animation = AnimationUtils.loadAnimation(requireContext(), 2130772007)
        // The exit animation plays only if the view is visible now, so hiding an already hidden
        // view does not replay it; the view is set gone in either case.
        if (layout.visibility == View.VISIBLE) {
            layout.startAnimation(animation)
        }
        layout.gone()
    }

    fun showWithAnimation(layout: View) {
        val animation = AnimationUtils.loadAnimation(requireContext(), 2130772006)
        // Mirrors hideWithAnimation: the entry animation plays only when the view was not visible,
        // and the view always ends visible.
        if (layout.visibility != View.VISIBLE) {
            layout.startAnimation(animation)
        }
        layout.visible()
    }

    fun applyIntensity(intensity: Float) {
        // The value is stored in the view model first, so the filter group handed to the preview
        // already carries it.
        filterViewModel.applyFilterValue(intensity)
        updatePreview()
    }

    fun updatePreview() {
        // Hands the whole gpuFilterGroup to the view on every call, so each intensity change
        // re-renders the preview.
        binding.gpuImageView.setFilter(filterViewModel.gpuFilterGroup)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun confirmDialogPositiveClick(event: DialogResult) {
        // A negative answer launches PhotoSaveCoroutine in the fragment's lifecycleScope, while a
        // positive one only dismisses the dialog held by confirmDialog.
        if (!event.isPositive) {
            lifecycleScope.launch {
                PhotoSaveCoroutine(this@Filter2Fragment).invoke(this)
            }
        } else {
            (confirmDialog.value as EffectController).dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the registration in onViewCreated, so the bus stops delivering DialogResult
        // events once the view is gone.
        unregisterEventBusFully(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back dialog's answer (confirmDialogPositiveClick) comes over the event bus.
        registerEventBus(this)

        // Runs on the IO dispatcher in the view model's scope, so loading stays off the main
        // thread and is not cancelled when only the view is destroyed.
        filterViewModel.viewModelScope.launch(Dispatchers.IO) {
            FilterListLoader(filterViewModel).invoke(this)
        }

        binding.apply {
            firstList.layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            // In the click handler, notifyDataSetChanged redraws every row so the previous
            // selection loses its highlight, and position indexes categoryNames, so the adapter
            // rows must match that list one to one.
            firstList.adapter = previewAdapter
            // A category tap shows that category's filters in the effect list.
            previewAdapter.onItemClick = { position ->
                previewAdapter.selectedPosition = position
                previewAdapter.notifyDataSetChanged()
                Filter2ClickHandler(this@Filter2Fragment, 0).invoke(filterViewModel.categoryNames[position])
            }

            secondList.layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            secondList.adapter = effectAdapter
            // Index 2 of the handler takes effect taps; the same class serves category taps with
            // index 0 and the panel's download actions with index 3.
            effectAdapter.onItemClick = Filter2ClickHandler(this@Filter2Fragment, 2)

            panelFilter.layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = RecyclerView.HORIZONTAL
            }

            val filterList = filterViewModel.defaultFilters

            filterAdapter.apply {
                // Both branches assign defaultFilters, so the panel shows the same items whatever
                // the adapter type.
                when (type) {
                    0 -> {
                        items = filterList
                    }
                    else -> {
                        items = filterList
                    }
                }
                downloadingActions = Filter2ClickHandler(this@Filter2Fragment, 3)
            }.let {
                panelFilter.adapter = it
            }

            // Back, then the cancel and confirm icons of the adjust and lookup panels and the
            // clear icon, get the FilterClickListener index of their action, from 0 to 5.
            ivBack.setOnClickListener(FilterClickListener(this@Filter2Fragment, 0))
            firstIcon.setOnClickListener(FilterClickListener(this@Filter2Fragment, 1))
            secondIcon.setOnClickListener(FilterClickListener(this@Filter2Fragment, 2))
            thirdIcon.setOnClickListener(FilterClickListener(this@Filter2Fragment, 3))
            fourthIcon.setOnClickListener(FilterClickListener(this@Filter2Fragment, 4))
            fifthIcon.setOnClickListener(FilterClickListener(this@Filter2Fragment, 5))
            seekBarAdjust.setOnIndicatorSeekBarChangeListener(FilterProgressListener(this@Filter2Fragment))
            seekBarIntensity.setOnSeekBarChangeListener(PropsSeekBarListener(2, this@Filter2Fragment))
            ivSave.background = DrawableUtils.gradientWithRadius()
            ivSave.addClickScale { Filter2ClickHandler(this@Filter2Fragment, 1).invoke(this) }
        }

        // The collector receives STARTED and runs in the view lifecycle's scope, which is
        // cancelled when the view is destroyed.
        val state = Lifecycle.State.STARTED
        viewLifecycleOwner.lifecycleScope.launch {
            LifecycleCollector(this@Filter2Fragment, state, this@Filter2Fragment).invoke(this)
        }

    }

}
