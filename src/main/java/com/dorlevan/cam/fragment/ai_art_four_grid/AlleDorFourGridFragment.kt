/*
 * Shows a grid of generated images for the current editing action, backed by three result flows in
 * the activity-scoped AlleDorViewModel and by the reward-ad handling inherited from
 * BaseAdFragment. The companion helpers switch one grid slot at a time between placeholder, hidden
 * and error views, and load finished bitmaps into slots 2 and 3 only when the matching id is
 * selected. Slots 2 and 3 stay behind lock, blur and mask views until hideUnlockedViews runs after
 * a reward, a ready ad or a subscription close event. onViewCreated registers for EventBus, resets
 * the upload flag, starts a lifecycle-bound collector and wires the clicks. onDestroyView undoes
 * the registration and clears shared selection state unless an upload is running.
 */
package com.dorlevan.cam.fragment.ai_art_four_grid

import ads3.BaseAdFragment
import app.ai.ActionClickListener
import app.ai.AlleDorFourGridBindingInflater
import app.ai.AlleDorViewModel
import app.ai.BitmapState
import app.ai.ClickHandler
import app.ai.ClickListener
import app.ai.EmptyMessageState
import app.ai.FragmentLambda
import app.ai.GridImageLoadListener
import app.ai.RepeatOnLifecycleJob
import app.ai.ResetFlowsJob
import app.ai.ViewRunnable
import android.os.Bundle
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import coil.imageLoader
import coil.request.ImageRequest
import com.dorlevan.cam.R
import com.dorlevan.cam.databinding.FragmentAlleDorFourGridBinding
import com.dorlevan.cam.main.action.BaseAction
import app.ui.ImageEditViewModel
import app.ui.ResponseUrlExtractor
import app.util.DrawableUtils
import app.util.addBackCallback
import app.util.addClick
import app.util.addClickScale
import app.util.gone
import app.util.registerEventBus
import app.util.string
import app.util.unregisterEventBusFully
import app.util.visible
import app.util2.trackEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.subscribe.ui.SubCloseEvent

class AlleDorFourGridFragment : BaseAdFragment<FragmentAlleDorFourGridBinding>(AlleDorFourGridBindingInflater::inflate) {

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * For slots 1 to 3, starts the loading animation, hides the error text and shows the mask
         * with the placeholder drawable, loaded through Coil's shared loader with hardware bitmaps
         * off so the result is a software bitmap; any other slot number does nothing, and slot 1
         * has no blur view to hide.
         */
        fun showSlotPlaceholder(fragment: AlleDorFourGridFragment, slot: Int) {
            val res= R.drawable.pic_placholder
            when (slot) {
                1 -> fragment.binding.run {
                    lottieLoading1.visible()
                    tvError1.gone()
                    ivPic1Mask.visible()
                    val imageLoader = ivPic1Mask.context.imageLoader
                    val request = ImageRequest.Builder(ivPic1Mask.context)
                    request.data(res)
                    request.target(ivPic1Mask)
                    request.allowHardware(false)
                    imageLoader.enqueue(request.build())
                }
                2 -> fragment.binding.run {
                    lottieLoading2.visible()
                    tvError2.gone()
                    ivPic2Mask.visible()
                    ivPic2Blur.gone()
                    val imageLoader = ivPic2Mask.context.imageLoader
                    val request = ImageRequest.Builder(ivPic2Mask.context)
                    request.data(res)
                    request.target(ivPic2Mask)
                    request.allowHardware(false)
                    imageLoader.enqueue(request.build())
                }
                3 -> fragment.binding.run {
                    lottieLoading3.visible()
                    tvError3.gone()
                    ivPic3Mask.visible()
                    ivPic3Blur.gone()
                    val imageLoader = ivPic3Mask.context.imageLoader
                    val request = ImageRequest.Builder(ivPic3Mask.context)
                    request.data(res)
                    request.target(ivPic3Mask)
                    request.allowHardware(false)
                    imageLoader.enqueue(request.build())
                }
            }

        }

        /**
         * Hides the loader, mask and error text of one slot, then recomputes the shared retry
         * button from all three flows, checking only for EmptyMessageState. For example, hiding
         * slot 1 while thirdFlow still holds EmptyMessageState leaves retry visible. Otherwise it
         * becomes INVISIBLE rather than GONE, so it keeps its layout space.
         */
        fun hideSlotViews(fragment: AlleDorFourGridFragment, slot: Int) {
            when (slot) {
                1 -> fragment.binding.run {
                    lottieLoading1.gone()
                    ivPic1Mask.gone()
                    tvError1.gone()
                }
                2 -> fragment.binding.run {
                    lottieLoading2.gone()
                    ivPic2Mask.gone()
                    tvError2.gone()
                }
                3 -> fragment.binding.run {
                    lottieLoading3.gone()
                    ivPic3Mask.gone()
                    tvError3.gone()
                }
            }
            fragment.binding.tvRetry.run {
                // 确保当任何一张图片有错误或空消息时显示重试按钮
                visibility =
                    if (fragment.gridViewModel.run { firstFlow.value is EmptyMessageState || secondFlow.value is EmptyMessageState || thirdFlow.value is EmptyMessageState }) View.VISIBLE else View.INVISIBLE
            }
        }

        /**
         * Stops the slot's animation and shows its error text over the mask, then shows retry
         * unconditionally, unlike hideSlotViews, which checks the flows.
         */
        fun showSlotLoading(fragment: AlleDorFourGridFragment, slot: Int) {
            when (slot) {
                1 -> fragment.binding.run {
                    lottieLoading1.gone()
                    tvError1.visible()
                    ivPic1Mask.visible()
                }
                2 -> fragment.binding.run {
                    lottieLoading2.gone()
                    tvError2.visible()
                    ivPic2Mask.visible()
                }
                3 -> fragment.binding.run {
                    lottieLoading3.gone()
                    tvError3.visible()
                    ivPic3Mask.visible()
                }
            }
            fragment.binding.tvRetry.visible()
        }

        /**
         * Loads only when secondFlow holds a BitmapState and id 1 is selected; otherwise the run
         * block yields null and nothing is enqueued. Slot 2 pairs with id 1 and listener index 0.
         */
        fun loadPic2Image(fragment: AlleDorFourGridFragment) {
            fragment.gridViewModel.secondFlow.value.run {
                if (this is BitmapState && fragment.gridViewModel.isIdSelected(1)) this else null
            }.let { bitmapState ->
                bitmapState?.run {
                    fragment.binding.ivPic2.run {
                        val imageLoader = context.imageLoader
                        val request = ImageRequest.Builder(context)
                        request.data(bitmap)
                        request.target(this)
                        request.allowHardware(false)
                        request.listener(GridImageLoadListener(fragment, bitmapState, 0))
                        imageLoader.enqueue(request.build())
                    }
                }
            }
        }

        /**
         * Same as loadPic2Image one slot over: slot 3 pairs with thirdFlow, id 2 and listener
         * index 1.
         */
        fun loadPic3Image(fragment: AlleDorFourGridFragment) {
            fragment.gridViewModel.thirdFlow.value.run {
                if (this is BitmapState && fragment.gridViewModel.isIdSelected(2)) this else null
            }.let { bitmapState ->
                bitmapState?.run {
                    fragment.binding.ivPic3.run {
                        val imageLoader = context.imageLoader
                        val request = ImageRequest.Builder(context)
                        request.data(bitmap)
                        request.target(this)
                        request.allowHardware(false)
                        request.listener(GridImageLoadListener(fragment, bitmapState, 1))
                        imageLoader.enqueue(request.build())
                    }
                }
            }
        }

    }


    /**
     * Calls super first, then removes the lock views from slots 2 and 3.
     */
    override fun onRewardEarned() {
        super.onRewardEarned()
        hideUnlockedViews()
    }

    override fun onAdReady() {
        hideUnlockedViews()
    }


    /**
     * Both view models are scoped to the host activity, so their state outlives this fragment's
     * view and is shared with other fragments of that activity.
     */
    val mainViewModel by activityViewModels<ImageEditViewModel>()
    val gridViewModel by activityViewModels<AlleDorViewModel>()

    /**
     * Reads the current value at each call; onDestroy uses its key.
     */
    override fun getCurrentAction(): BaseAction =
        mainViewModel.currentAction.value

    val lazyCallback = lazy(FragmentLambda(this, 0))

    /**
     * Clears the lock, blur and mask views of slots 2 and 3 together and logs the unlock event. It
     * runs from the reward, ad-ready and subscription-close paths.
     */
    private fun hideUnlockedViews() {
        binding.run {
            ivLock2.gone()
            ivPic2Blur.gone()
            ivPic2Mask.gone()

            ivLock3.gone()
            ivPic3Blur.gone()
            ivPic3Mask.gone()
        }
        trackEvent("f000_four_unlock", null)
    }

    /**
     * Runs on the main thread, and only while registered, which is between onViewCreated and
     * onDestroyView. The two checks are independent, so closeCover can run twice for one event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleSubClose(event: SubCloseEvent) {
        if (isRewardAdRequired()) {
            closeCover()
            hideUnlockedViews()
        }
        if (isAwardPending()) closeCover()
    }

    /**
     * Logs the same event name as hideUnlockedViews whenever a reward ad is required at creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRewardAdRequired()) {
            trackEvent("f000_four_unlock", null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the entry for this action's key from the shared seenUrls collection when the
        // fragment itself is destroyed, not just its view.
        ResponseUrlExtractor.seenUrls.remove(currentAction.key)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBusFully(this)
        // While an upload is in progress, the selection and flow state are kept. The reset then
        // happens only on a later view destruction with the flag cleared.
        if (!gridViewModel.isUploading) {
            gridViewModel.run {
                // 清空所有状态
                selectedIds.clear()
                doneIds.clear()

                // Launched in the view model's scope, so the flow reset still runs after this
                // view's lifecycle scope is cancelled.
                viewModelScope.launch(block = ResetFlowsJob(this))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus(this)
        // 中日韩语言下将 “AI” 单独显示在标题前
        resources.run {
            // The language code is matched against a fixed list; any other locale takes the else
            // branch.
            val isAsian = configuration.locale.language in listOf("ja", "ko", "zh", "tw", "hk")
            val tips = R.string.ai_generate.string()
            if (isAsian) {
                // If the string has no "AI", substringAfter returns the whole string. For example,
                // "AIxyz" becomes " AI " plus " xyz ".
                val text = tips.substringAfter("AI", tips)
                binding.tvTitle.text = " AI "
                binding.tvTitleRest.text = " $text "
            } else {
                binding.tvTitle.text = " $tips "
                // Outside the listed languages the whole string goes into tvTitle, and the second
                // view is emptied.
                binding.tvTitleRest.run { text = "" }
            }
        }

        videoResId = R.raw.four_placeholder

        // 首次绘制前执行
        val root = binding.root
        // OneShotPreDrawListener runs the runnable once, just before the root's first draw, then
        // removes itself.
        OneShotPreDrawListener.add(root, ViewRunnable(root, this, 3, 0))

        // 重置上传状态
        gridViewModel.isUploading = false

        // 视图生命周期处于 STARTED 时执行
        val minState = Lifecycle.State.STARTED
        // Tied to viewLifecycleOwner, so the job is cancelled when the view is destroyed and
        // restarted with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            RepeatOnLifecycleJob(this@AlleDorFourGridFragment, minState, this@AlleDorFourGridFragment).run()
        }

        DrawableUtils.gradientWithRadius().also { binding.tvRetry.background = it }

        binding.lottieStart.setOnClickListener(ClickListener(0))

        DrawableUtils.gradientWithRadius().also { binding.tvSave.background = it }

        // Each clickable view gets its own ClickHandler bound to this fragment, told apart only by
        // the integer argument.
        binding.ivBack.addClick(ClickHandler(this, 4))
        binding.ivPic.addClick(ClickHandler(this, 5))
        binding.ivPic1.addClick(ClickHandler(this, 6))
        binding.ivPic2.addClick(ClickHandler(this, 7))
        binding.ivPic3.addClick(ClickHandler(this, 8))
        binding.ivClose.addClickScale(c = ClickHandler(this, 9))
        binding.ivFeedback.addClick(ClickHandler(this, 0))
        binding.tvSave.addClickScale(c = ClickHandler(this, 2))

        // 重试按钮
        binding.tvRetry.addClickScale(c = ClickHandler(this, 3))

        // The video cover button uses ActionClickListener rather than ClickHandler.
        binding.playerLayout.btnCover.setOnClickListener(ActionClickListener(2, this))

        // Each back press invokes a new FragmentLambda with argument 1.
        addBackCallback { FragmentLambda(this, 1)() }
    }

}
