/*
 * Shows the activity's progress bar while a page loads and hides it when loading ends. Navigations
 * are first offered to a countdown handler, and any URL that handler claims is tracked as an
 * event.
 */
package app.webview

import app.util2.trackEvent
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util3.CommonHelpers
import com.dorlevan.cam.ui.WebViewActivity
import subscribe.SubscribeManager

class ProgressWebViewClient(val activity: WebViewActivity) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        activity.progressBar.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        activity.progressBar.visibility = View.GONE
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request or URL becomes an empty string before it reaches the handler.
        val url = request?.url?.toString() ?: ""
        val pageInfo = SubscribeManager.lazyInstance
        // Returning true stops the WebView from loading the URL itself. The event is logged only
        // in that case.
        if (CommonHelpers.getCountdownInstance().handleUrl(activity, url)) return true.also {
            trackEvent("c000_sub_manager_url", null)
        }

        return super.shouldOverrideUrlLoading(view, request)
    }
}
