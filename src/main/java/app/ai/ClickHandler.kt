package app.ai

import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import app.analytics.AnalyticsEventBuilder
import app.storage.LambdaDispatcher
import app.ui.ImageEditViewModel
import app.util.appContext
import app.util2.AppUtils
import app.viewbinding.AlleDorFourGridBinding
import com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment

/**
 * One class serves several handlers, chosen by kind. Through invoke, kind 1 fills an analytics
 * event and every other kind is handled as a click.
 */
internal class ClickHandler(
    private val fragment: AlleDorFourGridFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    public fun onClick(view: View) {
        when (kind) {
            0 -> {
                (fragment.lazyCallback.value as a2.g0_2).h(2131297105, null)
            }

            2 -> {
                val structKey = AlleDorFourGridFragment.DEFAULT_STATE
                val n = fragment.gridViewModel.pageNumber
                // Only page numbers 1 to 3 choose a slot. Any other value leaves bitmap null, so
                // nothing is saved, no toast appears and no event is sent.
                var bitmap: Bitmap? = null
                when (n) {
                    1 -> {
                        // The chosen slot must hold a BitmapState, or this cast throws.
                        bitmap = (fragment.gridViewModel.firstFlow.b() as BitmapState).bitmap
                    }

                    2 -> {
                        bitmap = (fragment.gridViewModel.secondFlow.b() as BitmapState).bitmap
                    }

                    3 -> {
                        bitmap = (fragment.gridViewModel.thirdFlow.b() as BitmapState).bitmap
                    }

                    else -> {
                    }
                }
                if (bitmap != null) {
                    androidx.camera.core.f_2.C(fragment).a(BitmapSaver(bitmap));
                    Toast.makeText(
                        appContext(),
                        app.util.string(2131820912),
                        Toast.LENGTH_SHORT
                    ).show();
                    // A kind 1 handler is the builder callback, so the save event carries the
                    // current page number.
                    AppUtils.trackEvent("c000_four_save", ClickHandler(fragment, 1))
                }
            }

            3 -> {
                // Hides the tapped view, then starts FetchAlleDorSuspend with the grid view model.
                app.util.invisible(view)
                val structKey2 = AlleDorFourGridFragment.DEFAULT_STATE
                val appCoreViewModel = fragment.gridViewModel
                a7.b_2.u0(
                    u4.b_2.j(appCoreViewModel),
                    null,
                    0,
                    FetchAlleDorSuspend(appCoreViewModel),
                    3
                )
            }

            4 -> {
                fragment.requireActivity().finish();
            }

            5 -> {
                app.util.visible(
                    (fragment.getBinding() as AlleDorFourGridBinding).layoutLargeImage)
                val ivLargePic = (fragment.getBinding() as AlleDorFourGridBinding).ivLargePic
                val structKey3 = AlleDorFourGridFragment.DEFAULT_STATE
                // Kind 5 shows the source image from the main view model and hides tvSave. It
                // leaves pageNumber unchanged.
                val uriValue =
                    (fragment.mainViewModel.value as ImageEditViewModel).uriFlow.b()
                val imageLoader = i3.a_2.C(ivLargePic.getContext())
                val imageRequestBuilder = s3.g_2(ivLargePic.getContext())
                imageRequestBuilder.c = uriValue;
                androidx.recyclerview.widget.h_2.o(imageRequestBuilder, ivLargePic, imageLoader)
                app.util.gone((fragment.getBinding() as AlleDorFourGridBinding).tvSave)
            }

            6 -> {
                val structKey4 = AlleDorFourGridFragment.DEFAULT_STATE
                // Slot 1 opens only when id 1 is selected and its state is a BitmapState.
                // Otherwise the tap does nothing. Unlike slots 2 and 3, this slot has no reward
                // check.
                if (fragment.gridViewModel.isIdSelected(1) && fragment.gridViewModel.firstFlow
                        .b() is BitmapState
                ) {
                    // pageNumber is set first, so a later save and its event both refer to slot 1.
                    fragment.gridViewModel.pageNumber = 1
                    app.util.visible(
                        (fragment.getBinding() as AlleDorFourGridBinding).layoutLargeImage)
                    val ivLargePic2 = (fragment.getBinding() as AlleDorFourGridBinding).ivLargePic
                    val bitmapState = fragment.gridViewModel.firstFlow.b() as BitmapState
                    val imageLoader = i3.a_2.C(ivLargePic2.getContext())
                    val imageRequestBuilder = s3.g_2(ivLargePic2.getContext())
                    imageRequestBuilder.c = bitmapState.bitmap
                    imageRequestBuilder.b(ivLargePic2)
                    imageRequestBuilder.q = false
                    imageLoader.b(imageRequestBuilder.a())
                    AppUtils.trackEvent("c000_four_result", LambdaDispatcher.tabSelectorOne)
                    app.util.visible(
                        (fragment.getBinding() as AlleDorFourGridBinding).tvSave)
                }
            }

            7 -> {
                val structKey5 = AlleDorFourGridFragment.DEFAULT_STATE
                if (fragment.gridViewModel.isIdSelected(2) && fragment.gridViewModel.secondFlow
                        .b() is BitmapState
                ) {
                    // currentAction is set before the reward check, so it holds on both branches.
                    fragment.gridViewModel.currentAction = fragment.gridViewModel.secondAction
                    // When no reward ad is required, the large image is not opened here. Only the
                    // unlock event is sent and postLayoutUpdate runs.
                    if (!fragment.isRewardAdRequired()) {
                        AppUtils.trackEvent("c000_four_unlock", null);
                        fragment.postLayoutUpdate();
                    } else {
                        app.util.visible(
                            (fragment.getBinding() as AlleDorFourGridBinding).layoutLargeImage)
                        app.util.visible(
                            (fragment.getBinding() as AlleDorFourGridBinding).tvSave)
                        // Page 2 makes a later save take the bitmap from secondFlow.
                        fragment.gridViewModel.pageNumber = 2
                        val ivLargePic3 = (fragment.getBinding() as AlleDorFourGridBinding).ivLargePic
                        val bitmapState = fragment.gridViewModel.secondFlow.b() as BitmapState
                        val imageLoader = i3.a_2.C(ivLargePic3.getContext())
                        val imageRequestBuilder = s3.g_2(ivLargePic3.getContext())
                        imageRequestBuilder.c = bitmapState.bitmap
                        androidx.recyclerview.widget.h_2.o(imageRequestBuilder, ivLargePic3, imageLoader)
                        AppUtils.trackEvent("c000_four_result", LambdaDispatcher.tabSelectorTwo)
                    }
                }
            }

            8 -> {
                val structKey6 = AlleDorFourGridFragment.DEFAULT_STATE
                if (fragment.gridViewModel.isIdSelected(3) && fragment.gridViewModel.thirdFlow
                        .b() is BitmapState
                ) {
                    fragment.gridViewModel.currentAction = fragment.gridViewModel.thirdAction
                    if (!fragment.isRewardAdRequired()) {
                        AppUtils.trackEvent("c000_four_unlock", null);
                        fragment.postLayoutUpdate();
                    } else {
                        app.util.visible(
                            (fragment.getBinding() as AlleDorFourGridBinding).layoutLargeImage)
                        app.util.visible(
                            (fragment.getBinding() as AlleDorFourGridBinding).tvSave)
                        // Page 3 makes a later save take the bitmap from thirdFlow.
                        fragment.gridViewModel.pageNumber = 3
                        val ivLargePic4 = (fragment.getBinding() as AlleDorFourGridBinding).ivLargePic
                        val bitmapState = fragment.gridViewModel.thirdFlow.b() as BitmapState
                        val imageLoader = i3.a_2.C(ivLargePic4.getContext())
                        val imageRequestBuilder = s3.g_2(ivLargePic4.getContext())
                        imageRequestBuilder.c = bitmapState.bitmap
                        androidx.recyclerview.widget.h_2.o(imageRequestBuilder, ivLargePic4, imageLoader)
                        AppUtils.trackEvent("c000_four_result", LambdaDispatcher.tabSelectorThree)
                    }
                }
            }

            else -> {
                // Any kind not listed above hides the large-image layout. Kind 1 cannot reach this
                // through invoke.
                app.util.gone((fragment.getBinding() as AlleDorFourGridBinding).layoutLargeImage)
            }
        }
    }

    override fun invoke(p0: Any?) {
        if (kind == 1) {
            // Kind 1 expects an AnalyticsEventBuilder. Page 2, for example, is recorded as the
            // value "2".
            val counterBuilder = p0 as AnalyticsEventBuilder
            val structKey = AlleDorFourGridFragment.DEFAULT_STATE
            counterBuilder.setValue(fragment.gridViewModel.pageNumber.toString())
        } else {
            // Every other kind expects a View, and any other argument fails this cast.
            onClick(p0 as View)
        }
    }
}
