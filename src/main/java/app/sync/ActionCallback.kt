/*
 * Bundles many unrelated one-argument callbacks into one class: the integer kind picks a branch,
 * and target is cast to the receiver type that branch expects. invoke is the entry point. For view
 * kinds 6-8 and 11-21 it forwards the argument as a View to onClick, which closes screens,
 * dismisses dialogs, hands a snapped constellation label to a view model, or starts a purchase for
 * the chosen product id. Other kinds update a list, forward a picked picture, open a function
 * screen, apply a template index or run a no-argument function. A kind paired with the wrong
 * target type fails with ClassCastException at the cast.
 */
package app.sync

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.fragment.baby.BabyResultFragment
import com.dorlevan.cam.fragment.constellation.ConstellationResultFragment
import com.dorlevan.cam.fragment.edit.EditFragment
import com.dorlevan.cam.fragment.guide.InstructionFragment
import com.dorlevan.cam.fragment.save.SaveVideoFragment
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.ui.WebViewActivity
import com.dorlevan.cam.ui.subscribe.cover.SubToast1Layout
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewBuy230427
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewIHandy02
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewIHandy03
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature01
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature02
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature103
import app.constellation.ConstellationDialogFragment
import app.constellation.ResultCaptureCoroutine
import app.constellation.SetSubtitleCoroutine
import app.constellation.SetTextCoroutine
import app.viewbinding.FragmentCslResultBinding
import app.dialog.MessageDialog
import app.discover.DiscoverFragment
import app.ui.ImageEditViewModel
import app.ui.listUpdateTask
import app.util.gone
import app.util2.trackEvent
import album.PictureBean
import album.PictureGroupAdapter
import analytics.logEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

/**
 * Single-argument callbacks; [kind] selects the behaviour and [target] is the captured receiver.
 */
class ActionCallback(
    val kind: Int,
    val target: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Handles the click callbacks.
     */
    fun onClick(view: View) {
        // Any kind not listed here falls into the else branch and casts target to
        // SubscribeViewNature103. That includes 21, and also 9 or 10 if onClick were called
        // directly.
        when (kind) {
            6 -> {
                val babyResultFragment = target as BabyResultFragment
                babyResultFragment.requireActivity().finish()
            }
            7 -> {
                val constellationDialogFragment = target as ConstellationDialogFragment
                // SnapHelper.findSnapView returns the child the helper treats as snapped, or null
                // when it finds none. topView is cast to RecyclerView only to reach its layout
                // manager.
                val findSnapView: View? = constellationDialogFragment.snapHelper.findSnapView((constellationDialogFragment.getBinding().topView as RecyclerView).layoutManager)
                val findViewById: TextView? = if (findSnapView != null) findSnapView.findViewById<TextView>(R.id.tvItem) else null
                // When there is no snapped item or no tvItem TextView, toString() on the null text
                // yields the string "null", and that string is what gets passed on.
                val str3: String = findViewById?.text.toString()
                // Mode 1 hands the label to SetTextCoroutine and mode 2 to SetSubtitleCoroutine.
                // Any other mode only dismisses the dialog.
                val f_22 = constellationDialogFragment.getViewModel().mode
                if (f_22 == 1) {
                    val h0 = constellationDialogFragment.getViewModel()
                    h0.viewModelScope.launch(block = SetTextCoroutine(h0, str3) as suspend CoroutineScope.() -> Unit)
                } else if (f_22 == 2) {
                    val h0 = constellationDialogFragment.getViewModel()
                    h0.viewModelScope.launch(block = SetSubtitleCoroutine(h0, str3) as suspend CoroutineScope.() -> Unit)
                }
                // The coroutine is launched in the view model's scope, not the dialog's, so it
                // keeps running after this dismiss.
                constellationDialogFragment.dismiss()
            }
            8 -> {
                trackEvent("c000_save", null)
                val constellationResultFragment = target as ConstellationResultFragment
                val q0 = constellationResultFragment.binding!! as FragmentCslResultBinding
                val scrollView = q0.svResultDesc
                // Let the scroll view wrap its whole content before the result is captured
                val layoutParams = scrollView.layoutParams as FrameLayout.LayoutParams
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. Assigning layoutParams back on the
                // next line is what makes the view apply the new height.
                layoutParams.height = -2
                scrollView.layoutParams = layoutParams
                val q02 = constellationResultFragment.binding!! as FragmentCslResultBinding
                val v_cover = q02.walletLayout
                // Both layout changes happen before the launch below, so the capture coroutine
                // sees the resized scroll view and the wallet layout already gone.
                v_cover.gone()
                // Launched in the fragment's lifecycleScope, so it is cancelled if the fragment's
                // lifecycle is destroyed before the capture finishes.
                constellationResultFragment.lifecycleScope.launch(block = ResultCaptureCoroutine(constellationResultFragment, null) as suspend CoroutineScope.() -> Unit)
            }
            11 -> {
                // Goes back one destination in the navigation graph, rather than finishing the
                // activity as kinds 6 and 12 do.
                NavHostFragment.findNavController(target as InstructionFragment).navigateUp()
            }
            12 -> {
                (target as SaveVideoFragment).requireActivity().finish()
            }
            13 -> {
                (target as WebViewActivity).finish()
            }
            14 -> {
                (target as MessageDialog).dismiss()
            }
            15 -> {
                val subToast1Layout = target as SubToast1Layout
                // toast is nullable; when it is null the click does nothing.
                subToast1Layout.toast?.cancel()
            }
            16 -> {
                val subscribeViewBuy230427 = target as SubscribeViewBuy230427
                subscribeViewBuy230427.mSku1
                val extractSku1 = subscribeViewBuy230427.mSku1
                // An empty mSku1 becomes null, so no purchase starts. For example, "" is skipped,
                // while any non-empty id goes on to the check below. The isPurchasing check keeps
                // a repeat tap from starting a second purchase while one is running.
                val valueOf = if (extractSku1.length > 0) extractSku1 else null
                if (valueOf != null && !subscribeViewBuy230427.subscribe.isPurchasing()) {
                    // Kinds 16-18 pass true as the third purchase argument and kinds 19-21 pass
                    // false. The second argument is false in all six.
                    subscribeViewBuy230427.subscribe.purchase(valueOf, false, true)
                }
            }
            17 -> {
                val subscribeViewIHandy02 = target as SubscribeViewIHandy02
                subscribeViewIHandy02.mSku1
                val extractSku12 = subscribeViewIHandy02.mSku1
                val valueOf2 = if (extractSku12.length > 0) extractSku12 else null
                if (valueOf2 != null && !subscribeViewIHandy02.subscribe.isPurchasing()) {
                    subscribeViewIHandy02.subscribe.purchase(valueOf2, false, true)
                }
            }
            18 -> {
                val subscribeViewIHandy03 = target as SubscribeViewIHandy03
                val extractSku13 = subscribeViewIHandy03.mSku1
                val str5 = if (extractSku13.length > 0) extractSku13 else null
                if (str5 != null && !subscribeViewIHandy03.subscribe.isPurchasing()) {
                    subscribeViewIHandy03.subscribe.purchase(str5, false, true)
                }
            }
            19 -> {
                val subscribeViewNature01 = target as SubscribeViewNature01
                val selectedSku2 = subscribeViewNature01.selectedSku
                // selectedSku can be null, so isNullOrEmpty rejects both null and "" before the
                // purchase check.
                val str6 = if (!selectedSku2.isNullOrEmpty()) selectedSku2 else null
                if (str6 != null && !subscribeViewNature01.subscribe.isPurchasing()) {
                    subscribeViewNature01.subscribe.purchase(str6, false, false)
                }
            }
            20 -> {
                val subscribeViewNature02 = target as SubscribeViewNature02
                val selectedSku3 = subscribeViewNature02.selectedSku
                val str7 = if (!selectedSku3.isNullOrEmpty()) selectedSku3 else null
                if (str7 != null && !subscribeViewNature02.subscribe.isPurchasing()) {
                    subscribeViewNature02.subscribe.purchase(str7, false, false)
                }
            }
            else -> {
                // Reached by kind 21 and by every other kind not matched above.
                val subscribeViewNature103 = target as SubscribeViewNature103
                val selectedSku4 = subscribeViewNature103.selectedSku
                val str8 = if (!selectedSku4.isNullOrEmpty()) selectedSku4 else null
                if (str8 != null && !subscribeViewNature103.subscribe.isPurchasing()) {
                    subscribeViewNature103.subscribe.purchase(str8, false, false)
                }
            }
        }
    }

    /**
     * Returns Unit for every kind. The type of p1 depends on kind: a List for 3, a PictureBean for
     * 5, a View for the click kinds, a BaseAction for 9 and a Number for 10. Kind 22 ignores p1.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            3 -> {
                val it = p1 as List<*>
                val cartoonViewModel = target as ImageEditViewModel
                // listUpdateTask runs in the view model's scope, so invoke returns before the list
                // update completes.
                cartoonViewModel.viewModelScope.launch { cartoonViewModel.listUpdateTask(it) }
                return Unit
            }
            5 -> {
                val pictureBean = p1 as PictureBean
                val pictureGroupAdapter = target as PictureGroupAdapter
                // Only forwards the clicked picture to the adapter's listener.
                pictureGroupAdapter.listener.invoke(pictureBean)
                return Unit
            }
            // The two click branches behave the same: both require p1 to be a View and delegate to
            // onClick.
            6, 7, 8 -> {
                onClick(p1 as View)
                return Unit
            }
            11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21 -> {
                onClick(p1 as View)
                return Unit
            }
            9 -> {
                val baseAction = p1 as BaseAction
                // The event is logged before the activity starts, and the same "function" source
                // string is passed to FuncActivity.start.
                logEvent(baseAction, "c000_home_function", "function")
                val discoverFragment = target as DiscoverFragment
                val context = discoverFragment.requireContext()
                FuncActivity.start(context, baseAction, "function")
                return Unit
            }
            10 -> {
                // Any Number is truncated to Int; for example, 2.7 becomes 2.
                val i = (p1 as Number).toInt()
                val editFragment = target as EditFragment
                // Only positive indices are tracked. For example, i = 3 sends index "3", while 0
                // or a negative value sends nothing.
                if (i > 0) {
                    trackEvent("c000_template") { index = i.toString() }
                }
                val h02 = editFragment.viewModel
                // The index is applied whether or not it was tracked, including 0.
                h02.applyIndex2(i)
                return Unit
            }
            // Adapts a no-argument function to this one-argument callback and drops p1.
            22 -> {
                (target as Function0<*>).invoke()
                return Unit
            }
            // Kinds 0-2, 4 and 23 on (DataStore, ExoPlayer builders, kotlin-reflect member
            // filters) and the orphan kind 6 are gone; see LEFTOUT.md.
            else -> {
                return Unit
            }
        }
    }


}
