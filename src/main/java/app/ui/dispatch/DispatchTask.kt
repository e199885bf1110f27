/*
 * Wraps a numeric kind and an untyped target in a Runnable; when run, it casts the target to the
 * type that kind expects and performs one camera, video, ad, analytics or subscription step on it.
 * Callers choose the behavior only through the kind value, so each kind must be paired with a
 * target of the matching type, or the cast throws ClassCastException at run time. Any kind outside
 * 0 to 23, including negatives, falls to the else branch, which treats the target as an
 * AdMobBannerResponse and clears it. No state is kept between runs beyond the two constructor
 * values.
 */
package app.ui.dispatch

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.util.Size
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.util.DrawableUtils.play
import androidx.recyclerview.widget.LinearLayoutManager
import ads4.AdMobBannerResponse
import ads3.BaseAdFragment
import ads3.SubCoverCoroutine
import app.lorvanex.LorvaNexAction2
import app.lorvanex.PropsSeekBarListener
import app.sync.ActionCallback as ViewCallback
import app.camera.CameraClickHandler
import app.camera.CameraManager
import app.discover.DiscoverFragment
import json.JsonUtils
import app.nativead.NativeAdFragment
import app.player.events.VideoItem
import app.preview.PreAgeVideoInfoListener
import state.StateHolder
import app.subscribe.ui.BaseBindingFragment as SubscribeDetainment
import app.ui.AnalyticsEvent
import app.util.DrawableUtils
import app.util.addClick
import app.util.appContext
import app.util.dpToPx
import app.util.dpToPxInt
import app.util.visible
import com.google.android.exoplayer2.drm.DrmSession
import coil.imageLoader
import coil.request.ImageRequest
import com.dorlevan.cam.R
import com.dorlevan.cam.exoplayer.player.ExoVideoView
import com.dorlevan.cam.fragment.animal.AnimalFragment
import com.dorlevan.cam.fragment.animal_props.LorvaNexFragment
import com.dorlevan.cam.fragment.animal_props.LorvaNexResultFragment
import com.dorlevan.cam.fragment.camera.CameraFragment
import app.viewbinding.FragmentCameraBinding
import com.dorlevan.cam.fragment.edit.EditFragment
import com.dorlevan.cam.fragment.func_preview.PreAgeFragment
import com.dorlevan.cam.fragment.save.SaveVideoFragment
import com.dorlevan.cam.main.action.AgingAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.BodySegAction
import com.dorlevan.cam.main.action.HairAction
import com.dorlevan.cam.ui.subscribe.cover.SubToast1Layout
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewBuy
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewBuy230427
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewIHandy02
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewIHandy03
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature01
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature02
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature103
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature200
import com.dorlevan.cam.widget.IndicatorSeekBar
import com.dorlevan.cam.widget.OvalImageView

/**
 * Running the same instance again repeats its side effects, for example adding a second layout
 * listener in kind 7 or a second attach listener and animator in kind 14.
 */
class DispatchTask(
    val kind: Int,
    val target: Any,
) : Runnable {
    /**
     * Several branches end in return; nothing follows the when, so return behaves the same as
     * falling out of it.
     */
    override fun run() {
        when (kind) {
            // Kind 0 calls ExoPlayer's DrmSession.release with null as the event dispatcher
            // argument.
            0 -> (target as DrmSession).release(null)
            1 -> NativeAdFragment.onPosted(target as NativeAdFragment)
            2 -> {
                (target as StateHolder).setActive(false)
            }

            3 -> {
                val fragment = target as BaseAdFragment<*>
                // Kind 3 runs SubCoverCoroutine(fragment) inside the fragment's lifecycleScope, so
                // the coroutine is cancelled once the fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch { SubCoverCoroutine(fragment) }
            }

            4 -> {
                val fragment = target as AnimalFragment
                // Kind 4 closes the cover before firing the close button; callOnClick runs only
                // the attached OnClickListener, without the accessibility event or sound that
                // performClick adds.
                fragment.closeCover()
                fragment.binding.btnClose.callOnClick()
                return
            }

            5 -> {
                val fragment = target as LorvaNexFragment
                fragment.apply {
                    // Kind 5 replaces any earlier camera manager with one bound to the preview
                    // view and viewLifecycleOwner; binding!! throws if the view binding is gone,
                    // so this must run while the fragment's view exists.
                    cameraManager = CameraManager(
                        requireContext(),
                        binding!!.previewView,
                        1,
                        viewLifecycleOwner,
                        LorvaNexAction2(fragment, 1)
                    )
                }
            }

            6 -> {
                val fragment = target as LorvaNexResultFragment
                // The tag is read at dispatch time, not inside the posted block, so the later
                // cache lookup uses this value even if currentTag changes before the post runs.
                val recordId = fragment.recordViewModel.currentTag
                fragment.binding.player.let { view ->
                    // Plays the result video downloaded for recordId, once it is ready.
                    view.postDelayed({
                        // A delay of 0 still defers the lookup to a later message-queue pass; if
                        // renderCache has no entry for recordId, nothing plays and no retry is
                        // scheduled.
                        fragment.recordViewModel.renderCache[recordId]?.let { path -> view.play(path) }
                    }, 0L)
                }
                return
            }

            7 -> {
                val fragment = target as CameraFragment
                // Kind 7 builds the manager with an empty callback first, because every step below
                // reads fragment.cameraManager and would otherwise configure the previous
                // instance.
                fragment.cameraManager = CameraManager(
                    fragment.requireContext(),
                    fragment.binding!!.previewView,
                    0,
                    fragment.viewLifecycleOwner,
                    {}
                )
                val rect = Rect()
                // getHitRect fills rect with previewFrame's bounds in its parent's coordinates;
                // that rectangle becomes the manager's crop rect.
                fragment.binding.previewFrame.getHitRect(rect)
                val cameraManager = fragment.cameraManager
                // Width and height are read as they are now, so this must run after layout; before
                // layout both are 0 and the manager gets a 0 by 0 size.
                val size = Size(
                    fragment.binding!!.previewView.width, fragment.binding!!.previewView.height
                )
                cameraManager.resolution = size
                cameraManager.previewCropRect = rect
                // When faceMapper is null the mapping update is skipped and only the manager
                // itself receives the size and crop rect.
                cameraManager.faceMapper?.let { processor ->
                    processor.viewSize = size
                    // The flag is set before updateMapping so the mapper takes the new size on this
                    // call.
                    processor.dirty = true
                    processor.updateMapping()
                }
                fragment.cameraManager.resultCallback = CameraClickHandler(fragment, 4)
                // A null action gives false, so capture stays off; for example a HairAction gives
                // true and an action of any other type gives false.
                val action = fragment.viewModel.currentAction.value as BaseAction?
                // only these actions need the camera frames
                val be = action is AgingAction || action is BodySegAction || action is HairAction
                fragment.cameraManager.captureEnabled = be
                // The layout listener reads cameraManager, so it is added once the manager is set.
                (fragment.binding!! as FragmentCameraBinding).previewView.viewTreeObserver
                    .addOnGlobalLayoutListener(fragment.globalLayoutListener)
                return
            }

            8 -> {
                val cameraManager = target as CameraManager
                // get() blocks the calling thread until the future completes and rethrows a
                // failure as ExecutionException; the provider is stored before rebindCamera is
                // called, and onInitComplete runs only after rebindCamera returns.
                cameraManager.cameraProvider = cameraManager.cameraProviderFuture.get()
                cameraManager.rebindCamera()
                cameraManager.onInitComplete()

                return
            }

            9 -> {
                target as DiscoverFragment
                target.apply {
                    val layoutManager: LinearLayoutManager = gridLayoutManagerLazy.value
                    val baseLocation: IntArray = IntArray(2)
                    binding!!.videoArea.getLocationOnScreen(baseLocation)
                    // getLocationOnScreen writes x then y; index 0 is overwritten with y so the
                    // array holds top in 0 and bottom in 1, for example top 200 and height 600
                    // give [200, 800].
                    baseLocation[0] = baseLocation[1]
                    val baseY: Int = baseLocation[0]
                    baseLocation[1] = binding!!.videoArea.height + baseY

                    val adapterList = adapter.currentList
                    val size = adapterList.size
                    // Positions run from 1 through the list size inclusive, and the item for
                    // position i is read at i - 1; findViewByPosition returns null for a position
                    // that is not laid out, which leaves video null.
                    for (i in 1..size) {
                        val location: IntArray = IntArray(2)
                        val video: ExoVideoView? =
                            layoutManager.findViewByPosition(i)?.findViewById(R.id.video_discover)
                        video?.getLocationOnScreen(location)
                        location[0] = location[1]
                        // A missing video adds no height, and its location stays [0, 0], so its
                        // span is 0 to 0.
                        val bottom: Int = location[0] + if (video == null) 0 else video.height
                        location[1] = bottom
                        // True when either edge of videoArea lies strictly inside the item's span;
                        // for example area [200, 800] and item [700, 1300] give true because 800
                        // lies between 700 and 1300.
                        val inArea = baseLocation[0] > location[0] && baseLocation[0] < bottom ||
                                baseLocation[1] > location[0] && baseLocation[1] < bottom
                        // An item outside the area is stopped, except that positions size - 1 and
                        // size take the play path when the list cannot scroll further down, and
                        // positions 1 and 2 do so when it cannot scroll up.
                        if (!inArea && (recyclerView.canScrollVertically(
                                1
                            ) || i != adapterList.size - 1 && i != adapterList.size) && (recyclerView.canScrollVertically(
                                -1
                            ) || i != 2 && i != 1)
                        ) {
                            // 暂停播放当前视频
                            gridLayoutManagerLazy.value.findViewByPosition(i)
                                ?.findViewById<View>(R.id.iv_preview_discover)
                                ?.visible()
                            // The preview image is shown in every case, but only a video that is
                            // currently playing is reset.
                            if (video != null) {
                                val controller = video.controller
                                // Any missing piece, whether controller, player holder or the
                                // isPlaying flag, counts as not playing.
                                val videoPlaying =
                                    controller != null && controller.playerHolder != null && controller.isPlaying.get()
                                if (videoPlaying) video.reset()
                            }
                        } else if (video != null) {
                            val controller = video.controller
                            // 是否在播放视频
                            val videoPlaying =
                                controller != null && controller.playerHolder != null && controller.isPlaying.get()
                            // Only a cell that is not already playing is set up, so running this
                            // again does not restart a running video.
                            if (!videoPlaying) {
                                val item = adapter.currentList.getOrNull(i - 1)
                                if (item != null) {
                                    val videoPath = item.videoPath
                                    // A null or blank path shows the preview image and never calls
                                    // setMedia.
                                    if (videoPath.isNullOrBlank()) {
                                        // 播放静态图
                                        gridLayoutManagerLazy.value.findViewByPosition(i)
                                            ?.findViewById<View>(R.id.iv_preview_discover)
                                            ?.visible()
                                    } else {
                                        // 自动播放视频
                                        video.setMedia(VideoItem.create(appContext(), videoPath))
                                    }
                                }
                            }
                        }
                    }
                }
            }

            10 -> {
                val fragment = target as EditFragment
                // Kind 10 loads the current value of uriFlow into the overlay through Coil's
                // enqueue, which returns at once and sets the image on the view when the request
                // finishes.
                val view = fragment.binding.menuSection.overlay as OvalImageView
                val data = fragment.viewModel.uriFlow.value
                val imageLoader = view.context.imageLoader
                val request = ImageRequest.Builder(view.context)
                request.data(data)
                request.target(view)
                // Hardware bitmaps cannot be read by software drawing, so Coil is told to decode
                // this image into a regular bitmap.
                request.allowHardware(false)
                imageLoader.enqueue(request.build())
                return
            }

            11 -> {
                with(target as PreAgeFragment) {
                    // Kind 11 starts playback before installing the info listener built with the
                    // fragment itself; binding!! throws if the view binding is gone.
                    binding!!.videoView.start()
                    binding!!.videoView.setOnInfoListener(PreAgeVideoInfoListener(this@with))
                }
            }

            12 -> {
                target as SaveVideoFragment
                // Kind 12 hands the fragment, the save_banner name and the value 2 to the base
                // class's showBanner, passed as given.
                BaseAdFragment.showBanner(target, "save_banner", 2)
            }

            13 -> {
                target as SubscribeDetainment<*>
                // Kind 13 reads scene and detainmentStyle from two separate subscribeBean calls.
                val sceneFrom: Int = target.subscribeBean().scene
                val subStyle: Int = target.subscribeBean().detainmentStyle

                // LinkedHashMap keeps insertion order, so scene always comes before style wherever
                // this map is iterated.
                val text1 = LinkedHashMap<String, Any>()
                text1["scene"] = sceneFrom
                text1["style"] = subStyle
                // The same map is tracked as sub_page_show and then appended through JsonUtils,
                // after which a separate f000_detainment_show event is reported.
                AnalyticsEvent.track("sub_page_show", text1)
                JsonUtils.getInstance().append(text1)
                target.reportEvent("f000_detainment_show")
            }

            14 -> {

                target as SubToast1Layout

                val tvTitle = target.findViewById<TextView>(R.id.tv_sub_star_toast1)!!
                // A click on the title builds an ActionCallback with 15 and this toast and invokes
                // it.
                tvTitle.addClick { ViewCallback(15, target).invoke(this) }
                // Five dp converted to pixels sets how far the star moves each way.
                val dp5: Float = 5.dpToPx()
                val ivStar: ImageView = target.findViewById(R.id.iv_sub_star_toast1)

                target.findViewById<View>(R.id.tv_sub_star_toast1).background =
                    DrawableUtils.gradientWithRadius(0f)

                // 上下移动动画
                val subStar: ObjectAnimator = ObjectAnimator.ofFloat(
                    ivStar,
                    "translationY", 0f, dp5, 0f, -dp5, 0f
                )
                // The keyframes 0, +5dp, 0, -5dp, 0 make one down-and-up cycle every 600 ms, about
                // 150 ms per quarter; RESTART replays from 0, the same as the end value, so there
                // is no jump between cycles.
                subStar.repeatMode = ValueAnimator.RESTART
                // -1 equals ValueAnimator.INFINITE; the animator is cancelled when the toast
                // leaves the window and started again when it returns.
                subStar.repeatCount = -1
                subStar.interpolator = LinearInterpolator()
                subStar.duration = 600L
                subStar.start()
                target.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // The isStarted check keeps the animator from being restarted while it is
                        // already running, such as on the first attach right after the start
                        // above.
                        if (!subStar.isStarted) subStar.start()
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        // cancel leaves translationY at its current value, so the star may stay
                        // offset until the toast is attached again.
                        subStar.cancel()
                    }
                })
            }

            // Kinds 15 to 18 each cast to a different subscribe view type and call its
            // buyIfNotSubscribed.
            15 -> {
                (target as SubscribeViewBuy).buyIfNotSubscribed()
            }

            16 -> {
                (target as SubscribeViewBuy230427).apply {
                    target.buyIfNotSubscribed()
                }
            }

            17 -> {
                (target as SubscribeViewIHandy02).apply {
                    target.buyIfNotSubscribed()
                }
            }

            18 -> {
                (target as SubscribeViewIHandy03).apply {
                    target.buyIfNotSubscribed()
                }
            }

            // Kinds 19 to 22 each call the purchase method of their own subscribe view type:
            // autoSubscribe, subscribeIfNeeded or subscribeFirstSku.
            19 -> {
                (target as SubscribeViewNature01).autoSubscribe()
            }

            20 -> {
                (target as SubscribeViewNature02).autoSubscribe()
            }

            21 -> {
                (target as SubscribeViewNature103).apply { target.subscribeIfNeeded() }
            }

            22 -> {
                (target as SubscribeViewNature200).subscribeFirstSku()
            }

            23 -> {
                target as IndicatorSeekBar
                target.apply {
                    val padding10 = 10.dpToPxInt()
                    val padding20 = 20.dpToPxInt()
                    // setPadding takes left, top, right and bottom in pixels, giving 20 dp left,
                    // 31 dp top, 10 dp right and 20 dp bottom.
                    this.setPadding(padding20, 31.dpToPxInt(), padding10, padding20)
                    // The listener is a PropsSeekBarListener built with 4 and this seek bar.
                    setOnSeekBarChangeListener(PropsSeekBarListener(4, target))
                }
            }

            else -> {
                (target as AdMobBannerResponse).onCleared()
            }
        }
    }
}
