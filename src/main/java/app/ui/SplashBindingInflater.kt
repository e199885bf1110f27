/*
 * Inflates the splash layout without a parent and binds its views, acting as the inflater function
 * that a binding delegate can call. The required views are looked up in a fixed order, with each
 * lookup nested in the previous one's success, so the first miss stops the chain. The binding
 * keeps only the root, button, video view and progress bar; the other three lookups are just
 * presence checks.
 */
package app.ui

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ProgressBar

import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import app.viewbinding.ActivitySplashBinding
import com.dorlevan.cam.exoplayer.player.ExoAspectRatioView
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView
import com.dorlevan.cam.widget.AppCompatRobotoMediumTextView

object SplashBindingInflater : Function1<LayoutInflater, ActivitySplashBinding>
{
    override fun invoke(p1: LayoutInflater): ActivitySplashBinding {
        // The parent is null and attachToRoot is false, so the returned root is not attached
        // anywhere.
        val view = p1.inflate(2131492898, null, false)
        // Holds the id of the view being looked up, so a failure names the missing one.
        var id = 2131296399
        val button = h_2.findViewInChildren(view, 2131296399) as Button?
        if (button != null) {
            id = 2131296542
            if ((h_2.findViewInChildren(view, 2131296542) as ExoAspectRatioView?) != null) {
                id = 2131296543
                val videoView = h_2.findViewInChildren(view, 2131296543) as ExoVideoTextureView?
                if (videoView != null) {
                    id = 2131296804
                    if ((h_2.findViewInChildren(view, 2131296804) as LottieAnimationView?) != null) {
                        id = 2131296931
                        val bar = h_2.findViewInChildren(view, 2131296931) as ProgressBar?
                        if (bar != null) {
                            id = 2131297177
                            if ((h_2.findViewInChildren(view, 2131297177) as AppCompatRobotoMediumTextView?) != null) {
                                return ActivitySplashBinding(view as ConstraintLayout, button, videoView, bar)
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a miss, when id still holds the failed lookup; for example, a null
        // progress bar reports the id set just before its lookup.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
