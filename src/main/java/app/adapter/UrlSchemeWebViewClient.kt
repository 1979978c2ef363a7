/*
 * Intercepts every link a WebView tries to open and sends it through CategoryNavigator instead.
 * Links whose scheme starts with vjr carry type and value query parameters, and http or https
 * links open as a url mapping. shouldOverrideUrlLoading never returns false, so the WebView itself
 * never loads the page.
 */
package app.adapter

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.media.CategoryNavigator
import app.util.AppUtils
import com.google.android.material.internal.ContextUtils
import com.qualaro.model.DeepLinkMapping
import com.qualaro.robin.kotlin.MyApplicationKt as logger
import org.json.JSONArray

class UrlSchemeWebViewClient(private val context: Context, dataJSONArray: JSONArray) : WebViewClient() {
    /**
     * Names are looked up in this array to fill in the mapping's display name.
     */
    private var dataArray: JSONArray= JSONArray()

    init {
        this.dataArray = dataJSONArray;
    }

    override fun shouldOverrideUrlLoading(
        view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url ?: return true
        if(uri.scheme!!.startsWith("vjr")){
            //search the data array for this value and replace the title from the one in here.
            try {
                // A missing value parameter throws here and is only logged, so nothing opens.
                val name = AppUtils.helpers.getTranslatedName(this.dataArray, uri.getQueryParameter("value")!!)
                val deepLinkMapping = DeepLinkMapping()
                deepLinkMapping.name = name
                deepLinkMapping.type = uri.getQueryParameter("type")
                deepLinkMapping.value = uri.getQueryParameter("value")
                // The WebView's tag becomes the source label; a tag that is not set gives the text
                // null.
                CategoryNavigator.navigate(ContextUtils.getActivity(context), context, deepLinkMapping, view.tag.toString())
            }catch (e:Exception){
                logger.logException(e, false)
                e.printStackTrace()
            }
        }else if(uri.scheme!!.startsWith("http")){
            try {
                val deepLinkMapping = DeepLinkMapping()
                deepLinkMapping.name = ""
                deepLinkMapping.type = "url"
                deepLinkMapping.value = request.url.toString()
                CategoryNavigator.navigate(ContextUtils.getActivity(context),context, deepLinkMapping, view.tag.toString()
                )
            }catch (e:Exception){
                logger.logException(e, false)
                e.printStackTrace()
            }
        }
        // A link with any other scheme is neither navigated to nor loaded.
        return true
    }
}
