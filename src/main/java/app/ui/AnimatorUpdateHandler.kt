/*
 * Handles per-frame updates for several custom views and the splash screen from one ValueAnimator
 * listener, with kind choosing which type the target is cast to and what gets updated. Each branch
 * reads animatedValue and writes it into fields on the target; the view branches then call
 * invalidate so the new value is drawn. A kind that does not match the target's real type throws
 * ClassCastException on the first frame.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.KeyEvent
import android.util.Log
import app.config.RemoteConfigStore as RemoteConfigState
import app.core2.EnumNames
import com.dorlevan.cam.activity.SplashActivity
import com.dorlevan.cam.widget.DownloadView
import com.dorlevan.cam.widget.HollowOut2Textview
import com.dorlevan.cam.widget.HollowOutTextview
import com.dorlevan.cam.widget.RollingDigitalTextView
import com.dorlevan.cam.widget.RollingImageView
import kotlin.math.roundToLong

class AnimatorUpdateHandler(
    val target: KeyEvent.Callback,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val splash = target as SplashActivity
                val progress = animation.animatedValue as Int
                splash.setProgressValue(progress)
                // Maps the 0–100 animated value to elapsed time in timeoutMillis units: 50 with a
                // timeoutMillis of 8000 gives 4000.
                splash.progress = (progress.toFloat() / 100 * splash.timeoutMillis).roundToLong()
                if (splash.consentChecked) {
                    val config: RemoteConfigState? = RemoteConfigState
                    val isDefault: Boolean
                    if (config != null) {
                        isDefault = config.isDefault()
                        Log.d("FirebaseConfigManager", "isDefault: $isDefault")
                    } else {
                        isDefault = true
                    }
                    // Leaves once at least 3000 has elapsed, unless the config is still the
                    // default and no remote config has arrived yet; a null store counts as the
                    // default.
                    if (!(isDefault && !splash.remoteConfigReceived) && splash.progress >= 3000) {
                        splash.resetProgress()
                        splash.navigateNext()
                    }
                }
            }

            1 -> {
                val view = target as DownloadView
                val floatValue = animation.animatedValue as Float
                val f = 360f
                // One full turn per unit of animated value: 0.25 gives 90 degrees, and 1.0 wraps
                // back to 0.
                view.rotation = floatValue * f % f
            }
            2 -> {
                val textview = target as HollowOut2Textview
                textview.offsetValue = (animation.animatedValue as Float)
                textview.invalidate()
            }

            3 -> {
                val textview = target as HollowOutTextview
                textview.offsetValue = (animation.animatedValue as Float)
                textview.invalidate()
            }
            4 -> {
                val textview = target as RollingDigitalTextView
                val animatedFraction = animation.animatedValue as Float
                // The old digit's baseline shrinks toward 0 with the fraction: a baseline of 40 at
                // 0.5 gives 20.
                textview.oldBaseline = textview.baseline * animatedFraction
                val f = textview.height + textview.textHeight
                val y = textview.baseline
                textview.newBaseline = EnumNames.lerp(f, y, animatedFraction, y)
                textview.invalidate()
            }

            else -> {
                val view = target as RollingImageView
                val animatedFraction = animation.animatedValue as Float
                view.scrollOffset = animatedFraction * view.totalWidth
                view.invalidate()
            }
        }
    }
}
