/*
 * Resets the title to its resting position, waits 1.5 seconds without blocking, then starts the
 * translation animator.
 */
package app.discover

import android.animation.ValueAnimator
import com.dorlevan.cam.widget.YouSheBiaoTiHeiTextView
import kotlinx.coroutines.delay

suspend fun showAnimation(tv_title:YouSheBiaoTiHeiTextView,translationAnimation:ValueAnimator){
    tv_title.translationY=0f
    // If the coroutine is cancelled during this delay, the animator is never started.
    delay(1500)
    translationAnimation.start()
}
