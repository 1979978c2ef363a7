/*
 * Builds the adapter delegate that renders an HtmlItem as a titled WebView. Each bind resets the
 * WebView settings and then either loads a URL or loads inline HTML from the widget's addOnConfig,
 * using final_html or else content. The inline HTML is prefixed with a viewport meta tag and is
 * optionally localized. Taps go to a UrlSchemeWebViewClient when multi_click is true, and
 * otherwise to a single click listener that calls onClickAddon. After loading, the WebView and its
 * timers are resumed and the shared SuperFragment.webViewPaused flag is cleared.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import app.adapter.delegate.ViewBindingDelegate
import app.items.AdapterItem
import app.adapter.items.HtmlItem
import app.analytics.Analytics
import app.analytics.PageType
import app.databinding.HtmlWidgetBinding
import app.media.CategoryNavigator
import app.media.StringUtils
import app.util.setViewVisibility
import com.qualaro.model.DeepLinkMapping
import com.qualaro.model.FeatureFlags
import com.qualaro.model.HomeWidget
import com.qualaro.robin.fragment.SuperFragment
import com.qualaro.robin.kotlin.MyApplicationKt as errorReporter

fun htmlWidgetDelegate(
    context: Context
): AdapterDelegate<List<AdapterItem>> = ViewBindingDelegate<HtmlItem, AdapterItem, HtmlWidgetBinding>(
    inflate = { layoutInflater, root -> HtmlWidgetBinding.inflate(layoutInflater, root, false) },
    isForViewType = { item, _, _ -> item is HtmlItem },
    onCreate = { holder ->
        val webViewCollection = ArrayList<WebView>()
        holder.onBind {
            if (holder.item.widget != null) {
                if (holder.item.widget!!.isShow) {
                    holder.binding.titleWidget.configure(
                        holder.item.widget!!.title,
                        holder.item.widget!!.addOnConfig,
                        holder.item.widget!!.isShowTitle
                    )
                    // All WebView settings are reapplied on every bind because the holder, and
                    // with it the WebView, can be reused for another item.
                    holder.binding.webView.webChromeClient = WebChromeClient()
                    holder.binding.webView.tag = holder.item.widget!!.addonName
                    holder.binding.webView.settings.allowFileAccess = false
                    holder.binding.webView.settings.allowContentAccess = false
                    holder.binding.webView.setBackgroundColor(Color.TRANSPARENT)
                    holder.binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    holder.binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    holder.binding.webView.settings.javaScriptEnabled = true
                    holder.binding.webView.settings.layoutAlgorithm =
                        WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                    // An exception here, such as a missing type or value key, is reported with the
                    // false flag and printed. The row is still shown because visibility is set
                    // after the try.
                    try {
                        // type and value are read before either load path, so both keys must exist
                        // even for URL-loaded or multi-click widgets.
                        val dynamicObject = DeepLinkMapping()
                        dynamicObject.type = holder.item.widget!!.addOnConfig.getString("type")
                        dynamicObject.value = holder.item.widget!!.addOnConfig.getString("value")
                        // The URL path is taken only when loadFromUrl is present and true. A
                        // missing or false flag falls through to inline HTML.
                        if (holder.item.widget!!.addOnConfig.has("loadFromUrl") &&
                            holder.item.widget!!.addOnConfig.getBoolean("loadFromUrl")
                        ) {
                            holder.binding.webView.loadUrl(holder.item.widget!!.addOnConfig.getString("url"))
                        } else {
                            val css = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" /> "
                            var content: String
                            // When both keys exist, final_html takes precedence over content.
                            if (holder.item.widget!!.addOnConfig.has("final_html"))
                                content = css + holder.item.widget!!.addOnConfig.getString("final_html")
                            else
                                content = css + holder.item.widget!!.addOnConfig.getString("content")
                            // Localization uses the widget's dataJSONArray, and its result is
                            // asserted non-null.
                            if (FeatureFlags.multiLanguageEnabled) content =
                                StringUtils.localize(content, holder.item.widget!!.dataJSONArray)!!
                            holder.binding.webView.loadDataWithBaseURL(
                                "",
                                content,
                                "text/html",
                                "utf-8",
                                ""
                            )
                        }
                        // Multi-click widgets handle taps in the web view client instead of a single click listener
                        var multiClick = false
                        if (holder.item.widget!!.addOnConfig.has("multi_click")) {
                            if (holder.item.widget!!.addOnConfig.getBoolean("multi_click")) {
                                holder.binding.webView.webViewClient = UrlSchemeWebViewClient(context, holder.item.widget!!.dataJSONArray)
                                multiClick = true
                            }
                        }
                        // The client and the listener are each reset on every bind so a reused
                        // holder drops the handler of its previous item. For example, an item with
                        // multi_click true followed by one without it gets its client cleared and
                        // a click listener installed.
                        if (!multiClick) {
                            holder.binding.webView.webViewClient = null
                            val widget = holder.item.widget!!
                            holder.binding.webView.setOnClickListener { view ->
                                onClickAddon(widget, context, dynamicObject, view)
                            }
                        } else {
                            holder.binding.webView.setOnClickListener(null)
                        }
                        webViewCollection.add(holder.binding.webView)
                        // resumeTimers acts on all WebViews in the process, not just this one.
                        holder.binding.webView.onResume()
                        holder.binding.webView.resumeTimers()
                        // Clears the static pause flag to match the timers that were just resumed.
                        SuperFragment.webViewPaused = false
                    } catch (e: Exception) {
                        errorReporter.reportException(e, false)
                        e.printStackTrace()
                    }
                    setViewVisibility(holder.itemView, true)
                } else {
                    setViewVisibility(holder.itemView, false)
                }
            }
        }
    },
    createLayoutInflater = { parent -> LayoutInflater.from(parent.context) }
)

/**
 * Handles taps for single-click HTML widgets. It records a HOME page click for the widget's type,
 * then navigates to the DeepLinkMapping built from addOnConfig's type and value, labelled Html
 * Addon.
 */
private fun onClickAddon(
    widget: HomeWidget,
    context: Context,
    dynamicObject: DeepLinkMapping,
    v: View
) {
    Analytics.trackWidgetClick(PageType.HOME, widget.widgetType)
    CategoryNavigator.navigate(context as Activity, context, dynamicObject, "Html Addon")
}
