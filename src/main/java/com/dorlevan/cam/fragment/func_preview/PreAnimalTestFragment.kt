package com.dorlevan.cam.fragment.func_preview

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import ads3.BaseBindingFragment
import app.viewbinding.PreAnimalTestBinding
import coil.load
import coil.transform.RoundedCornersTransformation
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.FuncPreviewActivity
import app.player.events.VideoItem
import player.VideoPlayerListener
import player.PlayerException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.sync.LazyValueSupplier
import app.util.DrawableUtils
import app.util.dpToPx
import app.util.dpToPxWithContext
import app.util.invisible
import app.util2.trackEvent
import drawable.ButtonDrawable
import app.preview.PreAnimalBindingInflater
import app.preview.PreAnimalClickListener
import app.preview.PreAnimalConfigAction
import app.preview.collectAnimalLifecycle
import app.preview.playCurrentVideo
import app.preview.sendPreAnimalIndex

/**
 * A fragment for testing the pre-animal feature.
 */
class PreAnimalTestFragment : BaseBindingFragment<PreAnimalTestBinding>(
    PreAnimalBindingInflater
), VideoPlayerListener {

    /**
     * Set in onViewCreated from raw resources. Reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var video1: VideoItem
    lateinit var video2: VideoItem
    lateinit var video3: VideoItem
    lateinit var currentVideo: VideoItem

    init {
        lazy(LazyValueSupplier(14, this))
    }

    val scope = MutableStateFlow(1)
    /**
     * Built once per fragment instance: black, with a 2 dp white border and 2 dp corners.
     */
    private val continueButtonBackground = ButtonDrawable().apply {
        cornerRadius = 2.dpToPx()
        setStrokeColor("#ffffff")
        setStrokeWidth(2.dpToPx())
        fillPaint.color = Color.BLACK
        hasStroke = true
    }
    private val continueButtonGradient = DrawableUtils.gradientWithRadius(0f)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackEvent(
            "f000_function_page",
            PreAnimalConfigAction(this, 0)
        )
        // Creating the clips needs a Context, so this cannot happen in a property initializer.
        video1 = VideoItem.create(requireContext(), R.raw.animal_video_1)
        video2 = VideoItem.create(requireContext(), R.raw.animal_video_2)
        video3 = VideoItem.create(requireContext(), R.raw.animal_video_3)
        // Playback state starts on the first clip.
        currentVideo = video1
        binding.tvContinue.background = continueButtonBackground
        binding.ivItem1.load(R.drawable.animal_item_1) {
            transformations(RoundedCornersTransformation(4.dpToPx()))
        }
        binding.ivItem2.load(R.drawable.animal_item_2) {
            transformations(RoundedCornersTransformation(4.dpToPx()))
        }
        binding.ivItem3.load(R.drawable.animal_item_3) {
            transformations(RoundedCornersTransformation(4.dpToPx()))
        }
        // Indices 0–2 are the three items and 3 is the continue button, so the listener dispatches
        // on these values.
        binding.ivItem1.setOnClickListener(PreAnimalClickListener(this, 0))
        binding.ivItem2.setOnClickListener(PreAnimalClickListener(this, 1))
        binding.ivItem3.setOnClickListener(PreAnimalClickListener(this, 2))
        binding.tvContinue.setOnClickListener(PreAnimalClickListener(this, 3))
        // Same color at alpha FF, CC (204/255, about 80%) and 00. The top-to-bottom gradient fades
        // to fully transparent.
        val colors = intArrayOf(
            Color.parseColor("#2779DB"),
            Color.parseColor("#CC2779DB"),
            Color.parseColor("#002779DB")
        )

        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            colors
        )
        binding.ivGradient.setImageDrawable(gradientDrawable)

        // Lifecycle is bound before the listener and loop settings are applied.
        binding.videoView.bindLifecycle(this)
        binding.videoView.setPlayerListener(this)
        // With looping off, each clip can finish, and onVideoEnded hands over to
        // PreAnimalPlaybackCoroutine.
        binding.videoView.setLoop(false)
        // Throws ClassCastException if the host activity is not FuncPreviewActivity.
        val previewType = (requireActivity() as FuncPreviewActivity).previewType

        // Only 0 and 1 are handled. Any other value keeps the background set above and the XML
        // layout.
        when (previewType) {
            0 -> {
                binding.tvContinue.text = requireContext().getString(R.string.testcase_pro_button)
                binding.tvContinue.background = continueButtonBackground
                binding.tvContinue.setTextColor(Color.WHITE)
                // Pins the button to the parent's bottom with a 20 dp margin and drops the
                // top-to-bottom constraint. Assigning layoutParams back makes the change take
                // effect.
                val layoutParams = binding.tvContinue.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.bottomMargin = 20.dpToPxWithContext(requireContext()).toInt()
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
                binding.tvContinue.layoutParams = layoutParams
            }

            1 -> {
                binding.tvContinue.text = requireContext().getString(R.string.s96)
                binding.tvContinue.background = continueButtonGradient
                binding.tvContinue.setTextColor(Color.BLACK)
                val layoutParams = binding.tvContinue.layoutParams as ConstraintLayout.LayoutParams
                // Only the top margin changes here; constraints from the layout stay as they are.
                layoutParams.topMargin = 48.dpToPxWithContext(requireContext()).toInt()
                binding.tvContinue.layoutParams = layoutParams
            }
        }
        // Cancelled when the view is destroyed, not when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            collectAnimalLifecycle(
                Lifecycle.State.STARTED,
                this@PreAnimalTestFragment
            )
        }
    }

    /**
     * Handles the selection of an item.
     * @param index The index of the selected item.
     */
    fun selectItem(index: Int) {
        // Uses the fragment's scope, so the coroutine is tied to the fragment rather than to its
        // view.
        lifecycleScope.launch {
            sendPreAnimalIndex(index)
        }
    }

    /**
     * Companion object containing constants.
     */
    companion object {
        const val INITIAL_MODE = 0
    }

    /**
     * Called when the video is ready to play.
     */
    override fun onPrepared() {
        // Player callbacks can arrive after the view is gone; return before touching binding.
        if (!hasBinding()) {
            return
        }
        // The cover stays until the player reports ready.
        binding.ivVideoCover.invisible()

    }

    /**
     * Called when the video is paused.
     */
    override fun onPaused() {

    }

    /**
     * Called when the video resumes.
     */
    override fun onResumed() {
    }

    /**
     * Called when the buffering of the video starts.
     */
    override fun onBuffering() {
    }

    /**
     * Called when the progress of the video changes.
     * @param currentPosition The current playback position in milliseconds.
     * @param bufferedPosition The buffered position in milliseconds.
     */
    override fun onProgress(currentPosition: Long, bufferedPosition: Long) {
    }

    /**
     * Called when there is an error with the video playback.
     * @param exception The exception that occurred during video playback.
     */
    override fun onError(exception: PlayerException) {

    }

    /**
     * Called when the loading state of the video changes.
     * @param isLoading true if the video is currently loading, false otherwise.
     */
    override fun onLoadingChanged(isLoading: Boolean) {

    }

    /**
     * Called when the video playback has ended.
     */
    override fun onCompleted() {
        // Same guard as onVideoReady: no binding means no view to update.
        if (!hasBinding()) {
            return
        }
        lifecycleScope.launch {
            playCurrentVideo()
        }
    }
}
