package com.qualaro.robin.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * A web page of the store: the "url" extra, or the "html" extra, shown in a WebView with the
 * "title" extra as its title. "after_load_js" runs once the page has loaded.
 */
class HTMLActivity : AppCompatActivity() {

    /**
     * JavaScript is on so that after_load_js, and the page's own scripts, can run.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        title = intent.getStringExtra("title") ?: ""
        if (intent.getBooleanExtra("hide_titlebar", false)) supportActionBar?.hide()
        webView.settings.javaScriptEnabled = true
        val afterLoadJs = intent.getStringExtra("after_load_js") ?: ""
        webView.webViewClient = object : WebViewClient() {
            // This fires after every page that finishes loading, links followed inside the view
            // included, so the script runs again on each one.
            override fun onPageFinished(view: WebView, url: String?) {
                if (afterLoadJs.isNotEmpty()) view.evaluateJavascript(afterLoadJs, null)
            }
        }
        val url = intent.getStringExtra("url")
        // With no url, the html extra is shown without a base URL; if that is missing too, the
        // page is empty.
        if (!url.isNullOrEmpty()) webView.loadUrl(url)
        else webView.loadDataWithBaseURL(null, intent.getStringExtra("html") ?: "", "text/html", "UTF-8", null)
    }
}
