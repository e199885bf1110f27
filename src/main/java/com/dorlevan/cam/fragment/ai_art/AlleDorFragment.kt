/*
 * Runs the AI art input screen, where an aspect ratio, an entry from a style list and an input
 * image are chosen and text is entered. State lives in two activity-scoped view models:
 * ImageEditViewModel holds the current action and the uri flow, and AlleDorViewModel holds the
 * selected source action, ratio and related flows. onViewCreated styles the views, attaches click
 * handlers and starts coroutines tied to the view lifecycle that mirror those flows. Dialog
 * results arrive over the event bus, which is registered in onViewCreated and unregistered in
 * onDestroyView.
 */
package com.dorlevan.cam.fragment.ai_art

import ads3.BaseAdFragment
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.alledor.AlleDorActionAdapter
import app.alledor.AlleDorBindingInflater
import app.alledor.AlleDorClickHandler
import app.alledor.AlleDorFragmentLambda
import app.alledor.AlleDorViewModel
import app.alledor.CollectActionFlow
import app.alledor.CollectListFlow
import app.alledor.CollectResultFlow
import app.alledor.CollectScaleFlow
import app.alledor.CollectUriFlow
import app.alledor.Scale11ClickListener
import app.alledor.Scale169ClickListener
import app.alledor.Scale34ClickListener
import app.alledor.Scale43ClickListener
import app.alledor.Scale916ClickListener
import app.alledor.SpacingItemDecoration
import app.alledor.lifecycleCollect
import app.dialog.CountdownDialog
import app.dialog.DialogResult
import app.dialog.MessageDialog
import app.ui.ImageEditViewModel
import app.util.DrawableUtils
import app.util.addBackCallback
import app.util.addClick
import app.util.addClickScale
import app.util.appContext
import app.util.dpToPx
import app.util.registerEventBus
import app.util.string
import app.util.unregisterEventBusFully
import app.viewbinding.AlleDorFragmentBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.shared.data.bean.ImageScale
import drawable.ButtonDrawable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AlleDorFragment : BaseAdFragment<AlleDorFragmentBinding>(
    AlleDorBindingInflater
) {

    /**
     * Hides the ratio panel and the create button together with the base cover. isInvisible keeps
     * their layout space, so the screen does not shift when showCover makes them visible again.
     */
    override fun hideCover() {
        super.hideCover()
        binding.scrollView.isInvisible = true
        binding.btnCreate.isInvisible = true
    }

    override fun showCover() {
        super.showCover()
        binding.scrollView.isInvisible = false
        binding.btnCreate.isInvisible = false
    }

    /**
     * Prefers the action selected on this screen, and falls back to the main view model's current
     * action only while sourceUri holds null.
     */
    override fun getCurrentAction(): BaseAction {
        return alleDorViewModel.sourceUri.value ?: mainViewModel.currentAction.value
    }

    val mainViewModel by activityViewModels<ImageEditViewModel>()

    val alleDorViewModel by activityViewModels<AlleDorViewModel>()

    /** The NavController of the host, looked up on first use. */
    val effectController = lazy(AlleDorFragmentLambda(this, 0))

    /**
     * The lazy value is cast on each access, so the lambda behind effectController must yield a
     * NavController, or the first access throws ClassCastException.
     */
    val navController: NavController
        get() = effectController.value as NavController

    /**
     * Built only on first access, and the same dialog instance is returned after that.
     */
    val messageDialog = lazy { MessageDialog() }

    private val adapterLazy = lazy { AlleDorActionAdapter() }
    /**
     * Delegates to adapterLazy, so one adapter instance backs every access, including the one
     * wired to rvList.
     */
    val adapter: AlleDorActionAdapter by adapterLazy

    private val scaleList = lazy { ArrayList<ImageScale>() }

    val countdownDialog = CountdownDialog(
        message = R.string.ai_loading_tips_msg.string()
    )

    companion object {
        const val FLAG = 0
        // Refuses a ratio change while uriFlow still holds a value and shows the save-changes
        // toast instead; only when uriFlow is null does the scale reach editImage. It takes the
        // fragment as a parameter because it lives in the companion object.
        fun onScaleClicked(fragment: AlleDorFragment, scale: ImageScale) {
            if (fragment.mainViewModel.uriFlow.value != null) {
                Toast.makeText(appContext(), R.string.save_change_first, Toast.LENGTH_SHORT).show()
            } else {
                fragment.mainViewModel.editImage(scale)
            }
        }
    }

    /**
     * Differs from defaultBackground only by a 2 dp stroke in the same colour as the fill; both
     * use the same corner radius.
     */
    val selectedBackground = ButtonDrawable().apply {
        cornerRadius = 2.dpToPx()
        setStrokeColor("#424242")
        setFillColor("#424242")
        setStrokeWidth(2.dpToPx())
        hasStroke = true
    }
    val defaultBackground = ButtonDrawable().apply {
        cornerRadius = 2.dpToPx()
        setFillColor("#424242")
    }

    /**
     * Runs on the main thread because it writes to the EditText. A negative answer clears the
     * input and a positive one leaves it as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConfirmDialogClick(event: DialogResult) {
        if (!event.isPositive) {
            binding.etInput.setText("")
        }
    }

    /**
     * Pairs with registerEventBus in onViewCreated, so each recreated view registers again from an
     * unregistered state.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBusFully(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerEventBus(this)
        binding.btnCreate.background = DrawableUtils.gradientWithRadius()

        // Every AlleDorClickHandler on this screen gets its own number: tvClear 0, list items 1,
        // ivDelete 2, ivGuide 3, btnCreate 4, ivInputImage 5 and ivBack 6.
        binding.btnCreate.addClickScale(c = AlleDorClickHandler(this, 4))
        binding.ivInputImage.addClick(AlleDorClickHandler(this, 5))
        val createDrawable = ButtonDrawable().apply {
            cornerRadius = 2.dpToPx()
            setFillColor("#1d1d1d")
            setStrokeWidth(2.dpToPx())
            setStrokeColor("#ffffff")
            hasStroke = true
        }
        // Reads the first locale of the system configuration, not the app's. Russian gets 16 sp
        // and 13 sp for the title and subtitle; every other language gets 20 sp and 15 sp.
        if (Resources.getSystem().configuration.locales[0].language == "ru") {
            binding.tvSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F)
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F)
        } else {
            binding.tvSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F)
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F)
        }
        binding.viewScale11.addClickScale(c = Scale11ClickListener(this))
        binding.viewScale34.addClickScale(c = Scale34ClickListener(this))
        binding.viewScale43.addClickScale(c = Scale43ClickListener(this))
        binding.viewScale916.addClickScale(c = Scale916ClickListener(this))
        binding.viewScale169.addClickScale(c = Scale169ClickListener(this))
        binding.etInput.background = createDrawable

        // The fill #00ffffff has zero alpha, so only the 2 dp white stroke of the outline is
        // drawn.
        binding.layoutOutline.background=ButtonDrawable().apply {
            setFillColor("#00ffffff")
            cornerRadius = 2.dpToPx()
            setStrokeWidth(2.dpToPx())
            setStrokeColor("#ffffff")
            hasStroke = true
        }
        binding.ivBack.addClickScale(c = AlleDorClickHandler(this, 6))
        binding.tvClear.addClickScale(c = AlleDorClickHandler(this, 0))
        adapter.also {

            it.onItemClick = AlleDorClickHandler(this, 1)
        }
        // With a span count of 1, the staggered grid lays its items out as a single vertical
        // column.
        val layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.rvList.also {
            it.layoutManager = layoutManager
            it.adapter = adapter
            it.addItemDecoration(SpacingItemDecoration(0))
        }
        binding.ivDelete.addClick(AlleDorClickHandler(this, 2))
        binding.ivGuide.addClickScale(c = AlleDorClickHandler(this, 3))


        // Back presses run AlleDorFragmentLambda with 1, while effectController uses the same
        // class with 0.
        addBackCallback { AlleDorFragmentLambda(this, 1)() }
        // Launched in the view's lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycleCollect(this@AlleDorFragment, Lifecycle.State.STARTED, this@AlleDorFragment)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle restarts this collection each time the view reaches STARTED and
            // cancels it when the view drops below STARTED. A null value leaves the current hint
            // unchanged.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    alleDorViewModel.sourceUri.collect {
                        if (it != null) {
                            binding.etInput.hint = it.placeholder
                        }
                    }
                }
            }
        }
    }

    /**
     * A constant entrance name that this override returns for every instance.
     */
    override fun getInitialEntrance(): String =
        "use_function_insert"

    /**
     * Collects the screen's state while the view is started: the ratio, the style list, the
     * selected style, the picked photo and the generation result.
     */
    suspend fun collectAlleDorState() = coroutineScope {
        // All five collectors are children of coroutineScope, so the call suspends until every one
        // finishes, and a failure in one cancels the others.
        launch(block = CollectScaleFlow(this@AlleDorFragment))
        launch(block = CollectListFlow(this@AlleDorFragment))
        launch(block = CollectActionFlow(this@AlleDorFragment))
        launch(block = CollectUriFlow(this@AlleDorFragment))
        launch(block = CollectResultFlow(this@AlleDorFragment))
    }

}
