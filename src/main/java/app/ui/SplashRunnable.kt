/*
 * Runs the splash screen's timed steps, with kind choosing the step: start the video, check
 * whether to leave, start the progress bar, load the splash ad, or leave at once. Kind 2 is the
 * entry to the timer path. It schedules kind 3 and starts a 0–100 animator whose updates go to
 * AnimatorUpdateHandler kind 0 and whose end calls navigateNext.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import app.util.DrawableUtils.play
import app.util3.CommonHelpers
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.SplashActivity

class SplashRunnable(
    val activity: SplashActivity,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                //start video
                val binding = activity.binding
                binding.exoPlayerView.play(R.raw.splash_video)
                CommonHelpers.getCountdownInstance().init(activity.application)
            }
            1 -> {
                // Leave the splash screen once one of the navigation conditions holds
                if (activity.canNavigate && !activity.navigationDelayed && !activity.navigationBlocked) {
                    activity.navigateNext()
                } else if (!activity.navigationBlocked && activity.progress >= activity.timeoutMillis) {
                    activity.navigateNext()
                } else if (activity.forceNavigate) {
                    activity.navigateNext()
                }
            }
            2 -> {
                activity.startTimeMillis = System.currentTimeMillis()
                activity.binding.root.postDelayed(
                    SplashRunnable(activity, 3),
                    if (activity.pageName == "first start page") 3000L else 0L
                )
                val animator: ValueAnimator? = ValueAnimator.ofInt(0, 100)
                activity.progressAnimator = animator
                // The duration equals timeoutMillis, so the animated value reaches 100 just as the
                // timeout passes.
                animator?.setDuration(activity.timeoutMillis)
                val updateAnimator: ValueAnimator? = activity.progressAnimator
                updateAnimator?.addUpdateListener(AnimatorUpdateHandler(activity, 0))
                val listenerAnimator: ValueAnimator? = activity.progressAnimator
                // When the bar runs out, the splash leaves.
                listenerAnimator?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        activity.navigateNext()
                    }
                })
                val startAnimator: ValueAnimator? = activity.progressAnimator
                startAnimator?.start()
            }
            3 -> activity.loadSplashAd()
            4 -> activity.navigateNext()
            else -> activity.navigateNext()
        }
    }
}
