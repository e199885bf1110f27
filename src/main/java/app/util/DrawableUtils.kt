/*
 * Builds gradient drawables and resolves drawable names, and schedules video playback on a texture
 * view. Each gradient property getter constructs a new GradientDrawable on every access, so
 * callers can change one without affecting others.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView

object DrawableUtils {
    val transparentGradient: GradientDrawable
        get() = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            listOf(
                Color.parseColor("#00000000"),
                Color.parseColor("#ff000000"),
                Color.parseColor("#00000000")
            ).toIntArray()
        )

    val defaultGradient: GradientDrawable
        get() = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            listOf(2131099748.color(), 2131099749.color(), 2131099750.color()).toIntArray()
        )

    /**
     * getIdentifier returns 0 when no drawable has this name.
     */
    val String.drawableId: Int
        get() = appContext().resources.getIdentifier(this, "drawable", packageName)

    val roundedGradient: GradientDrawable
        get() = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            listOf(2131099808.color(), 2131099809.color()).toIntArray()
        ).apply {
            cornerRadii = this@DrawableUtils.cornerRadii
        }

    /**
     * Holds four x/y radius pairs in the order top-left, top-right, bottom-right, bottom-left.
     * Only the bottom corners are rounded, by 2 dp. The array is built when the object
     * initializes, before any roundedGradient getter can run.
     */
    val cornerRadii = floatArrayOf(
        0f, 0f, // Top-left
        0f, 0f, // Top-right
        2.dpToPx(), 2.dpToPx(), // Bottom-right
        2.dpToPx(), 2.dpToPx()  // Bottom-left
    )

    /**
     * The default arguments are evaluated on each call, so the radius follows the current
     * resources.
     */
    fun gradientWithRadius(
        radius: Float = 2131165753.dimen,
        context: Context = appContext()
    ): GradientDrawable {
        return GradientDrawable(
            GradientDrawable.Orientation.BL_TR,
            listOf(
                context.getColor(2131099720),
                context.getColor(2131099721),
                context.getColor(2131099722),
                context.getColor(2131099723)
            ).toIntArray()
        ).apply {
            cornerRadius = radius
        }
    }

    fun ExoVideoTextureView.play(video: Any, autoPlay: Boolean = true, looping: Boolean = true) {
        // postOnAnimation defers setup to the next animation frame, and the 0f volume starts the
        // video muted.
        postOnAnimation(PlayerSetupTask(0f, this, video, autoPlay, looping))
    }
}
