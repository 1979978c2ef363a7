/*
 * Builds a list adapter delegate that shows a CollectionDescriptionItem's HTML description in a
 * WebView. The delegate takes only entries that are CollectionDescriptionItem. It creates each
 * row's binding through BindingInflater, using the inflater that InflaterFactory gets from the
 * parent's context. On every bind it sets up the WebView and loads a styled page, whose styles
 * keep common elements within the screen width, set spacing by div nesting depth and fix iframe
 * height at 180px.
 */
package app.productgrid

import android.view.LayoutInflater
import android.view.ViewGroup
import app.items.CollectionDescriptionItem
import app.databinding.AbstractTemplateCollectionDescriptionBinding
import app.media.StringUtils
import app.listitem.PostItem
import app.webview.WebViewHelper
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

object CollectionDescriptionDelegate {
    @JvmStatic
    fun createDelegate(): AdapterDelegate<List<PostItem>> {
        // The type check is the only test, since the list and position arguments are ignored, so a
        // CollectionDescriptionItem anywhere in the list gets this row.
        return adapterDelegateViewBinding<CollectionDescriptionItem, PostItem, AbstractTemplateCollectionDescriptionBinding>(
            BindingInflater,
            { item, _, _ -> item is CollectionDescriptionItem },
            InflaterFactory
        ) {
            bind {
                // A null description skips the whole block, so on that bind the WebView is neither
                // set up nor reloaded.
                item.collectionDescription?.let {
                    val webView = binding.webView
                    WebViewHelper.setup(webView)
                    // The locale suffix goes just before </head> for a full document and just
                    // before </body> for a fragment.
                    val localeSuffix = StringUtils.LocaleList.localeSuffix()
                    // A full HTML document only gets the styles injected into its head; a fragment is wrapped in a page
                    WebViewHelper.load(
                        binding.webView,
                        if (it.contains("</body>") && it.contains(
                                "</head>"
                            )
                        ) it.replace(
                            "</head>",
                            "<style>div,img,iframe,ul,li,p,body,table{max-width:100%;}div{margin-bottom: 10px; padding-left: 10px; padding-right: 10px;}p{margin-bottom:20px; padding:0px;}div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}div > div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;} iframe {height:180px !important;}</style>$localeSuffix</head>"
                        ) else "<!doctype html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" /><style>div,img,iframe,ul,li,p,body,table{max-width:100%;}div{margin-bottom: 10px; padding-left: 10px; padding-right: 10px;}p{margin-bottom:20px; padding:0px;}div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}div > div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;} iframe {height:180px !important;}</style></head><body>$it$localeSuffix</body></html>"
                    )
                }
            }
        }
    }

    /**
     * Inflates with attachToRoot false, because the RecyclerView attaches row views itself.
     */
    private object BindingInflater :
        Function2<LayoutInflater, ViewGroup, AbstractTemplateCollectionDescriptionBinding> {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AbstractTemplateCollectionDescriptionBinding {
            return AbstractTemplateCollectionDescriptionBinding.inflate(inflater, parent, false)
        }
    }

    private object InflaterFactory : Function1<ViewGroup, LayoutInflater> {
        override fun invoke(parent: ViewGroup): LayoutInflater {
            return LayoutInflater.from(parent.context)
        }
    }
}
