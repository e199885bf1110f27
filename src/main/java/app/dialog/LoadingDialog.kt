/*
 * Shows a non-cancelable loading dialog that loops a Lottie animation from the loading assets
 * while its view exists. The shown flag lets showDialog add the dialog only once per instance. The
 * animation starts in onViewCreated and is cancelled in onDestroyView.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import ads3.ViewBindingDialogFragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import app.viewbinding.LoadingDialogBinding

class LoadingDialog : ViewBindingDialogFragment<LoadingDialogBinding>()  {
    /**
     * Set before the first show and never reset here, so a dismissed instance cannot be shown
     * again.
     */
    var shown = false
    override fun isCancelable() = false
    override fun getDialogWidth() = -1
    override fun getDialogHeight() = -1
    override fun getDimAmount() = 0.8f
    override fun isDimBackground() = false
    override fun isFullScreen() = false

    /**
     * Does nothing and does not call the base version.
     */
    override fun initWindow() {
    }

    // Shows the dialog at most once per instance.
    override fun showDialog(manager: FragmentManager) {
        if (!shown) {
            shown = true
            super.showDialog(manager)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lottieView.run {
            imageAssetsFolder = "loading/images"
            // Loops with no end; only cancelAnimation in onDestroyView stops it.
            repeatCount = LottieDrawable.INFINITE
            setAnimation("loading/data.json")
            playAnimation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.lottieView.run {
            cancelAnimation()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LoadingDialogBinding {
        val view = inflater.inflate(2131492924, container, false)
        // Fails at once with the missing view's resource name if the layout lacks the animation
        // view.
        val lottieView = ViewBindings.findChildViewById<LottieAnimationView>(view, 2131296804)
        if (lottieView == null) {
            val resourceName = view.resources.getResourceName(2131296804)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return LoadingDialogBinding(view as ConstraintLayout, lottieView)
    }
}
