package webview

import android.webkit.WebChromeClient
import app.viewbinding.ActivityWebviewBinding
import app.webview.ProgressWebViewClient
import com.dorlevan.cam.ui.WebViewActivity

/**
 * The lazy values of WebViewActivity: kind 0 the progress bar, 1 the chrome client, 2 the
 * WebView, anything else the page client that shows and hides the progress bar.
 */
class WebViewInitializer(val activity: WebViewActivity, val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.getBinding<ActivityWebviewBinding>().progressBar
        1 -> WebChromeClient()
        2 -> activity.getBinding<ActivityWebviewBinding>().webView
        else -> ProgressWebViewClient(activity)
    }
}
