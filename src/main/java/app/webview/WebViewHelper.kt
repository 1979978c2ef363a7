package app.webview

import android.annotation.SuppressLint
import android.webkit.WebView

/** Shows store HTML (a collection's description) in a web view. */
object WebViewHelper {
    @SuppressLint("SetJavaScriptEnabled")
    fun setup(webView: WebView) {
        // This lets scripts in the store's HTML run.
        webView.settings.javaScriptEnabled = true
        webView.isVerticalScrollBarEnabled = false
    }

    /**
     * With a null base URL, relative links and images in the HTML do not resolve.
     */
    fun load(webView: WebView, html: String) = webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
}
