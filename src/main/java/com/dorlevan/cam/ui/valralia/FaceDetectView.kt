/*
 * Shows a face image from the item_video layout and runs several looping animations around it.
 * Construction starts two endless ValueAnimators whose updates go to RotationAnimatorListener. XML
 * inflation then starts the dot view's three animators and hooks end listeners on the face image,
 * the Lottie view and the dot view's third animator. stopAnimators cancels all five animators.
 * setFaceImage loads a Uri into the embedded FaceImageView through Coil, and onAnimEnd holds a
 * callback set through setOnAnimEndListener.
 */
package com.dorlevan.cam.ui.valralia

import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import app.sync.LazyValueSupplier
import com.dorlevan.cam.R
import app.viewbinding.ItemVideoBinding
import coil.imageLoader
import coil.request.ImageRequest
import app.valralia.AnimatorEndListener
import app.valralia.RotationAnimatorListener

class FaceDetectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /**
     * The layout is inflated with attachToRoot false and then added by hand, so the inflated root
     * is already a child of this view when binding looks up its children.
     */
    val binding: ItemVideoBinding =
        ItemVideoBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_video, this, false)
                .also {
                    addView(it)
                }
        )

    /**
     * These are nullable so stopAnimators can drop them. startAnimations runs only from init, so
     * once stopped they stay null.
     */
    var scanAnimator: ValueAnimator? = null
    var pulseAnimator: ValueAnimator? = null
    var onAnimEnd: Function0<Unit> = {}

    /**
     * This runs during construction, so both loops are already going before the view is first laid
     * out.
     */
    init {
        startAnimations()
    }

    /**
     * Update listeners are removed before cancel so that no further frames reach
     * RotationAnimatorListener. A second call finds both fields null and only cancels the dot
     * animators again.
     */
    fun stopAnimators() {
        scanAnimator?.removeAllUpdateListeners()
        scanAnimator?.cancel()
        scanAnimator = null

        pulseAnimator?.removeAllUpdateListeners()
        pulseAnimator?.cancel()
        pulseAnimator = null
        binding.dotView.fillAnimator.cancel()
        binding.dotView.secondAnimator.cancel()
        binding.dotView.thirdAnimator.cancel()
    }

    private fun startAnimations() {
        scanAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            // The scan loop goes from 0 to 1 every 3 s and restarts forever. The pulse loop below
            // does the same over 6 s.
            duration = 3000L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener(RotationAnimatorListener(this@FaceDetectView, 0))
            start()
        }
        pulseAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 6000L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener(RotationAnimatorListener(this@FaceDetectView, 1))
            start()
        }
    }

    val imageView: FaceImageView get() = binding.ivFace

    /**
     * This is called only when the view is inflated from XML, so a FaceDetectView built in code
     * never starts the dot animators or registers these end listeners.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The corner radius is 40% of the screen width, for example 432 px on a display 1080 px
        // wide.
        binding.cardView.radius = resources.displayMetrics.widthPixels * 0.4f
        binding.ivFace.setOnAnimEndListener { LazyValueSupplier(21, this).invoke() }
        binding.lottieView.addAnimatorListener(AnimatorEndListener(this, 0))
        binding.dotView.thirdAnimator.addListener(AnimatorEndListener(this, 1))
        // 启动点动画
        binding.dotView.scale = 1.0f
        binding.dotView.fillAnimator.start()
        binding.dotView.secondAnimator.start()
        binding.dotView.thirdAnimator.start()
    }

    /**
     * 加载人脸图片
     */
    fun setFaceImage(image: Uri?){
        // Coil runs the request asynchronously and hands the result to ivFace, whose
        // setImageDrawable override records the drawable's size.
        val faceView = binding.ivFace
        val imageLoader = faceView.context.imageLoader
        val builder = ImageRequest.Builder(faceView.context)
        builder.data(image)
        builder.target(faceView)
        imageLoader.enqueue(builder.build())
    }

    /**
     * This only stores the callback; nothing in this class invokes it.
     */
    fun setOnAnimEndListener(onAnimEnd : Function0<Unit>){
        this.onAnimEnd = onAnimEnd
    }

}
