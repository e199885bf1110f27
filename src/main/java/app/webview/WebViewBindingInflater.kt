/*
 * Inflates the WebView activity layout and builds its binding. It looks up five required children
 * in turn: icon, progress indicator, toolbar, title and web view. If any child is absent, it
 * throws with that child's resource name.
 */
package app.webview

import android.view.LayoutInflater
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbinding.ActivityWebviewBinding
import com.google.android.material.progressindicator.LinearProgressIndicator

final class WebViewBindingInflater : Function1<LayoutInflater, ActivityWebviewBinding> {
    override fun invoke(p0: LayoutInflater): ActivityWebviewBinding {
        // A null parent with attachToRoot false returns the inflated root unattached.
        val view = p0.inflate(2131492900, null, false)
        // id of the child looked up last, reported when it is missing
        var missingId = 2131296646
        // Each nested level sets missingId before its own lookup. Reaching the throw therefore
        // reports the first view not found. For example, if the toolbar is absent, missingId holds
        // the toolbar's id and the later ids are never tried.
        val iconView: AppCompatImageView? = h_2.findViewInChildren(view, 2131296646) as AppCompatImageView?
        if (iconView != null) {
            missingId = 2131296931
            val progressIndicator: LinearProgressIndicator? = h_2.findViewInChildren(view, 2131296931) as LinearProgressIndicator?
            if (progressIndicator != null) {
                missingId = 2131297119
                val toolbar: Toolbar? = h_2.findViewInChildren(view, 2131297119) as Toolbar?
                if (toolbar != null) {
                    missingId = 2131297221
                    val titleView: AppCompatTextView? = h_2.findViewInChildren(view, 2131297221) as AppCompatTextView?
                    if (titleView != null) {
                        missingId = 2131297268
                        val webView: WebView? = h_2.findViewInChildren(view, 2131297268) as WebView?
                        if (webView != null) {
                            // This is the only success path. The cast assumes the layout root is a
                            // ConstraintLayout.
                            return ActivityWebviewBinding(
                                view as ConstraintLayout, iconView, progressIndicator, toolbar, titleView, webView
                            )
                        }
                    }
                }
            }
        }
        // getResourceName yields the "package:type/entry" form of the missing child's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    companion object {
        /**
         * A single shared instance works because the inflater holds no state.
         */
        val instance: WebViewBindingInflater = WebViewBindingInflater()
    }
}
