/*
 * Handles the taps and one analytics callback of the four-picture grid screen, choosing what to do
 * by kind, so one class serves both as a View click handler and as the Function1 passed to
 * trackEvent. Tapping slot 1, 2 or 3 (kinds 6, 7, 8) can set pageNumber in gridViewModel and open
 * the large-image layout. The save tap (kind 2) later reads that same pageNumber to pick which
 * bitmap to save. A ClickHandler of kind 1 acts as the event builder hook and writes pageNumber
 * into the save event, so pageNumber must be set before saving.
 */
package app.ai

import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import analytics.AnalyticsEventBuilder
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.lifecycle.viewModelScope
import app.storage.LambdaDispatcher
import app.ui.ImageEditViewModel
import app.util.appContext
import app.util.gone
import app.util.invisible
import app.util.string
import app.util.visible
import app.util2.trackEvent
import coil.imageLoader
import coil.request.ImageRequest
import com.dorlevan.cam.databinding.FragmentAlleDorFourGridBinding
import kotlinx.coroutines.launch
import com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment

/**
 * kind selects the branch in onClick and in invoke; invoke treats only kind 1 differently.
 */
internal class ClickHandler(
    private val fragment: AlleDorFourGridFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    /**
     * Each branch reads fragment.binding and gridViewModel at tap time, so both must be ready
     * whenever a view is clicked.
     */
    public fun onClick(view: View) {
        // Kinds with no branch here, such as 1 or 9, hide the large-image layout; kind 1 reaches
        // onClick only if it is called directly, because invoke routes kind 1 elsewhere.
        when (kind) {
            0 -> {
                (fragment.lazyCallback.value as NavController).navigate(2131297105, null)
            }

            2 -> {
                val structKey = AlleDorFourGridFragment.DEFAULT_STATE
                // pageNumber is set by the slot taps below; for example, after the slot 2 tap
                // takes its large-image path, n is 2 and secondFlow's bitmap is saved. The casts
                // assume that the chosen flow already holds a BitmapState.
                val n = fragment.gridViewModel.pageNumber
                // Only page numbers 1 to 3 choose a slot. Any other value leaves bitmap null, so
                // nothing is saved and no event is sent.
                var bitmap: Bitmap? = null
                when (n) {
                    1 -> {
                        bitmap = (fragment.gridViewModel.firstFlow.value as BitmapState).bitmap
                    }

                    2 -> {
                        bitmap = (fragment.gridViewModel.secondFlow.value as BitmapState).bitmap
                    }

                    3 -> {
                        bitmap = (fragment.gridViewModel.thirdFlow.value as BitmapState).bitmap
                    }

                    else -> {
                    }
                }
                if (bitmap != null) {
                    // Saving runs in the fragment's lifecycleScope, so it is cancelled if the
                    // fragment is destroyed first.
                    fragment.lifecycleScope.launch(block = BitmapSaver(bitmap))
                    // The kind 1 handler writes pageNumber as the event value, so the event
                    // records which slot was saved.
                    trackEvent("c000_four_save", ClickHandler(fragment, 1))
                }
            }

            3 -> {
                // Hides the tapped view, then starts FetchAlleDorSuspend with the grid view model.
                view.invisible()
                val structKey2 = AlleDorFourGridFragment.DEFAULT_STATE
                val appCoreViewModel = fragment.gridViewModel
                // Launched in viewModelScope, so the fetch is not tied to this fragment and runs
                // until the view model is cleared.
                appCoreViewModel.viewModelScope.launch { appCoreViewModel.fetchAiBeanSuspend() }
            }

            4 -> {
                // Ends the whole activity, not just this fragment.
                fragment.requireActivity().finish();
            }

            5 -> {
                (fragment.binding as FragmentAlleDorFourGridBinding).layoutLargeImage.visible()
                val ivLargePic = (fragment.binding as FragmentAlleDorFourGridBinding).ivLargePic
                val structKey3 = AlleDorFourGridFragment.DEFAULT_STATE
                val uriValue =
                    fragment.mainViewModel.uriFlow.value
                val imageLoader = ivLargePic.getContext().imageLoader
                val imageRequestBuilder = ImageRequest.Builder(ivLargePic.getContext())
                imageRequestBuilder.data(uriValue)
                imageLoader.enqueue(imageRequestBuilder.target(ivLargePic).build())
                (fragment.binding as FragmentAlleDorFourGridBinding).tvSave.gone()
            }

            6 -> {
                val structKey4 = AlleDorFourGridFragment.DEFAULT_STATE
                // Slot 1 opens only after id 1 has been selected and firstFlow holds a bitmap;
                // otherwise the tap does nothing. Unlike slots 2 and 3, it has no reward check.
                if (fragment.gridViewModel.isIdSelected(1) && fragment.gridViewModel.firstFlow
                        .value is BitmapState
                ) {
                    fragment.gridViewModel.pageNumber = 1
                    (fragment.binding as FragmentAlleDorFourGridBinding).layoutLargeImage.visible()
                    val ivLargePic2 = (fragment.binding as FragmentAlleDorFourGridBinding).ivLargePic
                    val bitmapState = fragment.gridViewModel.firstFlow.value as BitmapState
                    val imageLoader = ivLargePic2.getContext().imageLoader
                    val imageRequestBuilder = ImageRequest.Builder(ivLargePic2.getContext())
                    imageRequestBuilder.data(bitmapState.bitmap)
                    imageRequestBuilder.target(ivLargePic2)
                    // Requests a software bitmap rather than a hardware one; the slot 2 and slot 3
                    // paths do not set this.
                    imageRequestBuilder.allowHardware(false)
                    imageLoader.enqueue(imageRequestBuilder.build())
                    trackEvent("c000_four_result") { LambdaDispatcher.tabSelectorOne(this) }
                    (fragment.binding as FragmentAlleDorFourGridBinding).tvSave.visible()
                }
            }

            7 -> {
                val structKey5 = AlleDorFourGridFragment.DEFAULT_STATE
                if (fragment.gridViewModel.isIdSelected(2) && fragment.gridViewModel.secondFlow
                        .value is BitmapState
                ) {
                    // currentAction switches to the second slot's action on both paths below.
                    fragment.gridViewModel.currentAction = fragment.gridViewModel.secondAction
                    // When isRewardAdRequired() returns false, the large view stays closed: an
                    // unlock event is sent and postLayoutUpdate runs. When it returns true, the
                    // result is shown with pageNumber 2, ready for the save tap.
                    if (!fragment.isRewardAdRequired()) {
                        trackEvent("c000_four_unlock", null);
                        fragment.postLayoutUpdate();
                    } else {
                        (fragment.binding as FragmentAlleDorFourGridBinding).layoutLargeImage.visible()
                        (fragment.binding as FragmentAlleDorFourGridBinding).tvSave.visible()
                        fragment.gridViewModel.pageNumber = 2
                        val ivLargePic3 = (fragment.binding as FragmentAlleDorFourGridBinding).ivLargePic
                        val bitmapState = fragment.gridViewModel.secondFlow.value as BitmapState
                        val imageLoader = ivLargePic3.getContext().imageLoader
                        val imageRequestBuilder = ImageRequest.Builder(ivLargePic3.getContext())
                        imageRequestBuilder.data(bitmapState.bitmap)
                        imageLoader.enqueue(imageRequestBuilder.target(ivLargePic3).build())
                        trackEvent("c000_four_result") { LambdaDispatcher.tabSelectorTwo(this) }
                    }
                }
            }

            8 -> {
                val structKey6 = AlleDorFourGridFragment.DEFAULT_STATE
                if (fragment.gridViewModel.isIdSelected(3) && fragment.gridViewModel.thirdFlow
                        .value is BitmapState
                ) {
                    // Mirrors slot 2, using thirdFlow, thirdAction and pageNumber 3.
                    fragment.gridViewModel.currentAction = fragment.gridViewModel.thirdAction
                    if (!fragment.isRewardAdRequired()) {
                        trackEvent("c000_four_unlock", null);
                        fragment.postLayoutUpdate();
                    } else {
                        (fragment.binding as FragmentAlleDorFourGridBinding).layoutLargeImage.visible()
                        (fragment.binding as FragmentAlleDorFourGridBinding).tvSave.visible()
                        fragment.gridViewModel.pageNumber = 3
                        val ivLargePic4 = (fragment.binding as FragmentAlleDorFourGridBinding).ivLargePic
                        val bitmapState = fragment.gridViewModel.thirdFlow.value as BitmapState
                        val imageLoader = ivLargePic4.getContext().imageLoader
                        val imageRequestBuilder = ImageRequest.Builder(ivLargePic4.getContext())
                        imageRequestBuilder.data(bitmapState.bitmap)
                        imageLoader.enqueue(imageRequestBuilder.target(ivLargePic4).build())
                        trackEvent("c000_four_result") { LambdaDispatcher.tabSelectorThree(this) }
                    }
                }
            }

            else -> {
                (fragment.binding as FragmentAlleDorFourGridBinding).layoutLargeImage.gone()
            }
        }
    }

    /**
     * Entry point when used as a Function1. Kind 1 expects an AnalyticsEventBuilder and every
     * other kind expects a View; an argument of the wrong type throws ClassCastException at the
     * cast.
     */
    override fun invoke(p0: Any?) {
        if (kind == 1) {
            val counterBuilder = p0 as AnalyticsEventBuilder
            val structKey = AlleDorFourGridFragment.DEFAULT_STATE
            // The slot number becomes the event value as text; for example, pageNumber 3 gives
            // "3".
            counterBuilder.setValue(fragment.gridViewModel.pageNumber.toString())
        } else {
            onClick(p0 as View)
        }
    }
}
