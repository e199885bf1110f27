/*
 * Binds discover items into RecyclerView rows, choosing a video row or a plain row by whether the
 * item has a video path, and animates each row's title with a moving transparent band.
 * onBindViewHolder loads the item's picture or the logo, wires taps to onItemClick and posts
 * startLoopAnimation on the title. startLoopAnimation runs one four-second ValueAnimator whose
 * TitleShineUpdater replaces the text paint's shader on every frame. AnimationListener starts a
 * fresh run three seconds after each run ends. The player owner must be set before binding, or
 * video rows are not bound to its lifecycle.
 */
package app.discover

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader.TileMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dorlevan.cam.main.action.ActionType
import app.action.MyDiffUtil
import kotlin.jvm.internal.Ref.FloatRef

import app.viewbinding.ItemPreviewBinding
import app.viewbinding.ItemVideoBinding

import app.sync.ActionCallback
import app.ui.DiscoverAdapterData
import app.util.addClick
import com.dorlevan.cam.R
import java.io.File

import coil.load

import com.dorlevan.cam.widget.YouSheBiaoTiHeiTextView

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * onItemClick receives the item's action when the picture or click area of a row with a non-null
 * action is tapped.
 */
class PreviewAdapter(
    private val lifecycleScope: LifecycleCoroutineScope,
    val onItemClick: ActionCallback
) :
    ListAdapter<DiscoverAdapterData, RecyclerView.ViewHolder>(MyDiffUtil) {

    /**
     * The shine runs once, because repeatCount stays at its default and RESTART alone does not
     * repeat; the loop comes from AnimationListener calling back here after a pause. The height is
     * read once at the start, so this must run after layout. FloatRef is a mutable float box that
     * the updater rewrites on every frame.
     */
    fun startLoopAnimation(textView: YouSheBiaoTiHeiTextView) {
        val cutoutProgress = FloatRef()
        val viewHeight = textView.height
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 4000L
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }
        animator.addUpdateListener(TitleShineUpdater(cutoutProgress, viewHeight, textView))
        animator.addListener(AnimationListener(this, textView, animator))
        animator.start()
    }

    /**
     * Positions whose rows show the new badge; the lookup uses the adapter position, so the badge
     * follows the position, not the item.
     */
    private val newItemPositions = HashSet<Int>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is VideoViewHolder -> {
                val action = getItem(position).action
                with(holder.binding) {
                    videoView.setPlayerListener(holder)
                    // Null-action rows show the spacer and get no click handlers in this bind.
                    val isNullAction = action.getActionType() == ActionType.ACTION_NULL
                    // A picture is used only when the path is non-null and the file exists on
                    // disk; otherwise the logo drawable is loaded.
                    val hasImage =
                        getItem(position).imagePath?.takeIf { File(it).exists() } != null
                    if (hasImage) {
                        ivPic.load(getItem(position).imagePath)
                    } else {
                        ivPic.load(R.drawable.logo)
                    }
                    vSpacer.visibility = if (isNullAction) View.VISIBLE else View.GONE
                    if (!isNullAction) {
                        ivPic.addClick { onItemClick.invoke(action) }
                        viewClick.addClick { onItemClick.invoke(action) }
                    }
                    tvTitle.apply {
                        // Each space becomes a line break, so a two-word title renders on two
                        // lines.
                        text = action.title.replace(" ", "\n")
                        // Posted so the animation starts after layout, when the view height is
                        // known.
                        post { this@PreviewAdapter.startLoopAnimation(this) }
                    }
                    ivNew.visibility = if (newItemPositions.contains(position)) {
                        View.VISIBLE
                    } else View.GONE
                    // Video rows are bound to the player lifecycle only if player was set before
                    // this bind.
                    player?.apply {
                        videoView.bindLifecycle(this)
                    }
                }
            }

            is PlainViewHolder -> {
                val action = getItem(position).action
                with(holder.binding) {
                    val isNullAction = action.getActionType() == ActionType.ACTION_NULL
                    val hasImage =
                        getItem(position).imagePath?.takeIf { File(it).exists() } != null
                    if (hasImage) {
                        ivPic.load(getItem(position).imagePath)
                    } else {
                        ivPic.load(R.drawable.logo)
                    }
                    vSpacer.visibility = if (isNullAction) View.VISIBLE else View.GONE

                    if (!isNullAction) {
                        ivPic.addClick { onItemClick.invoke(action) }
                        viewClick.addClick { onItemClick.invoke(action) }
                    }
                    tvTitle.apply {
                        text = action.title.replace(" ", "\n")
                        post { this@PreviewAdapter.startLoopAnimation(this) }
                    }
                    ivNew.visibility = if (newItemPositions.contains(position)) {
                        View.VISIBLE
                    } else View.GONE
                }
            }
        }
    }

    /**
     * Lifecycle owner for video playback; while it is null, video views are left unbound.
     */
    var player: LifecycleOwner? = null

    // Items with a video use the video layout (1), all others the plain one (0).
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).videoPath.isNullOrEmpty()) 0 else 1
    }

    /**
     * viewType 1 comes from getItemViewType for items with a video path, and any other value gets
     * the plain layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val binding =
                ItemVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            VideoViewHolder(binding)
        } else {
            val binding =
                ItemPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            PlainViewHolder(binding)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is VideoViewHolder -> {
                with(holder.binding) {
                    // Resets the video view before the holder is reused for another item, and the
                    // next line makes the picture visible again.
                    videoView.reset()
                    ivPic.visibility = View.VISIBLE
                    tvTitle.clearAnimation()
                }
            }

            is PlainViewHolder -> {
                with(holder.binding) {
                    ivPic.visibility = View.VISIBLE
                    tvTitle.clearAnimation()
                }
            }
        }
        super.onViewRecycled(holder)
    }


}


private class AnimationListener(
    private val adapter: PreviewAdapter,
    private val textView: YouSheBiaoTiHeiTextView,
    private val animator: ValueAnimator
) :
    AnimatorListenerAdapter() {
    /**
     * Waits 3000 ms on the view's handler, then starts a new animator, giving a four-second shine
     * followed by a three-second pause.
     */
    override fun onAnimationEnd(animation: Animator) {
        val delayInterval = (1000 * 3).toLong()
        textView.postDelayed({
            adapter.startLoopAnimation((textView))
        }, delayInterval)
    }
}

private class TitleShineUpdater(
    private val mCutoutProgress: FloatRef,
    private val viewHeight: Int,
    private val textView: YouSheBiaoTiHeiTextView,
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Float
        // Dividing by 0.8 maps the fraction 0..1 to progress 0..1.25. The cutout simplifies to 2 *
        // viewHeight * progress, and the three stops reduce to progress - 0.5, progress and
        // progress + 0.5. At fraction 0.4, progress is 0.5 and the stops are 0, 0.5 and 1, which
        // puts the transparent center at mid-height. At fraction 1 the center sits at 1.25, below
        // the bottom of the view.
        val progress = animatedValue / 0.8f
        mCutoutProgress.element =
            progress.let { (viewHeight + it * (viewHeight * 2)) - viewHeight }

        val startEdge = mCutoutProgress.element - viewHeight
        val startSpan = (2 * viewHeight).toFloat()
        val center = mCutoutProgress.element
        val centerSpan = startSpan
        val endEdge = mCutoutProgress.element + viewHeight
        val endSpan = centerSpan
        val startStop = startEdge / startSpan
        val centerStop = center / centerSpan
        val endStop = endEdge / endSpan

        // The gradient runs vertically from the top to the bottom of the view because both x
        // coordinates are 0. CLAMP extends the edge colors past the ends.
        val shader = LinearGradient(
            0f, 0f, 0f, viewHeight.toFloat(),
            intArrayOf(Color.WHITE, Color.TRANSPARENT, Color.WHITE),
            floatArrayOf(startStop, centerStop, endStop),
            TileMode.CLAMP
        )
        // Replacing the paint shader and invalidating redraws the text with the moved band.
        textView.paint.shader = shader
        textView.invalidate()
    }
}
