/*
 * One click handler whose action is chosen by kind; any kind other than 0 does nothing.
 */
package app.ai

import android.view.View
import com.airbnb.lottie.LottieAnimationView

/**
 * Kind 0 replays the tapped start animation.
 */
class ClickListener(private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // The cast throws for any clicked view that is not a LottieAnimationView.
            0 -> (v as LottieAnimationView).playAnimation()
        }
    }
}
