/*
 * Shows a web page inside the app under a title bar. start() puts a URL and a title into the
 * intent. onCreate reads them back, sets up the WebView for JavaScript, single-column layout and
 * no zoom, and loads the URL. The WebView, the progress bar and both clients are created lazily
 * through WebViewInitializer, so they are first built when onCreate touches them. Back presses
 * step through the WebView history before leaving the screen, and onDestroy destroys the WebView.
 */
package com.dorlevan.cam.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import ads3.BaseBindingActivity
import app.viewbinding.ActivityWebviewBinding
import app.util.addClickScale
import com.google.android.material.progressindicator.LinearProgressIndicator
import app.webview.WebViewBindingInflater
import webview.WebViewInitializer

class WebViewActivity : BaseBindingActivity<ActivityWebviewBinding>(WebViewBindingInflater.instance) {
    /**
     * Each lazy field casts WebViewInitializer's result to its declared type, so a result of any
     * other type throws ClassCastException on first access.
     */
    val webView by lazy { WebViewInitializer(this, 2).invoke() as WebView }

    val progressBar by lazy { WebViewInitializer(this, 0).invoke() as LinearProgressIndicator }
    private val webViewClient by lazy { WebViewInitializer(this, 3).invoke() as WebViewClient }
    private val webChromeClient by lazy { WebViewInitializer(this, 1).invoke() as WebChromeClient }

    @JavascriptInterface
    fun getClient(tag:String?){
    }

    override fun getNavBarColor() = Color.BLACK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = getBinding<ActivityWebviewBinding>()
        binding.ivBack.addClickScale {
            finish()
        }
        // Exposes this activity's @JavascriptInterface methods to page scripts under the global
        // name android.
        webView.addJavascriptInterface(this, "android")
        webView.webChromeClient = webChromeClient
        webView.webViewClient = webViewClient
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        settings.setCacheMode(WebSettings.LOAD_DEFAULT)
        settings.setSupportZoom(false)
        settings.setBuiltInZoomControls(false)
        settings.setDisplayZoomControls(false)
        // In compatibility mode the WebView decides per resource whether HTTP content may load
        // inside an HTTPS page.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        val url = intent.getStringExtra("extra_key_url")
        url?.let {
            // Loading waits for the next animation frame. A missing URL extra leaves the page
            // blank, and a missing title extra leaves the title empty.
            webView.postOnAnimation {
                webView.loadUrl(it)
            }
        }
        val title = intent.getStringExtra("extra_key_title")
        binding.tvTitle.text = title
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed after the activity's own teardown has run.
        webView.destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed only while the page has history to return to; otherwise the default
        // handling runs and finishes the activity.
        if(webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun getTopView(): View? {
        val binding = getBinding<ActivityWebviewBinding>()
        return binding.toolbar
    }

    companion object {
        /**
         * Opens url in this screen under the given title.
         */
        @JvmStatic
        fun start(context: Context, url: String, title: String) {
            // These extra keys must match the ones onCreate reads, or the screen opens with no
            // page and no title.
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("extra_key_url", url)
            intent.putExtra("extra_key_title", title)
            context.startActivity(intent)
        }
    }
}
