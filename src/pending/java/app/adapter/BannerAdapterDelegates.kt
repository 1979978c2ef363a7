package app.adapter

import android.app.Activity
import android.content.Context
import app.databinding.BannerWidgetBinding
import app.items.AdapterItem
import app.media.LayoutUtils
import app.util.AppUtils
import app.util.setViewVisibility
import app.widgetitems.BannerItem
import com.qualaro.robin.kotlin.logger
import com.qualaro.widget.horizontalview.HorizontalTouchListener
import d5.b_2

/**
 * Builds the adapter delegate for BannerItem rows; the activity is needed only for click handling.
 */
fun createBannerDelegate(context:Context,activity: Activity?): b_2<List<AdapterItem>> {
    return e5.b_2<BannerItem, AdapterItem, BannerWidgetBinding>(BannerViewBinder, { item, _, _ -> item is BannerItem }, {
        a {
            val banner = d().widget
            if (banner != null) {
                if (banner.isShow) {
                    try {
                        b().titleWidget.configure(
                            banner.title,
                            banner.addOnConfig,
                            banner.isShowTitle
                        )
                        b().bannerList.setItems(
                            d().items,
                            banner.addOnConfig,
                            LayoutUtils.getLayoutManager()
                        )
                        // A new touch listener is added on every bind, so a recycled holder
                        // accumulates listeners.
                        b().bannerList.addOnItemTouchListener(
                            HorizontalTouchListener(context) { view, position ->
                                activity?.let {

                                    // Clicks are dropped when activity is null; position indexes
                                    // into the items list of the current bind.
                                    AppUtils.helpers.handleClick(
                                        d().items[position],
                                        context,
                                        banner,
                                        it,
                                        "Banner",
                                        true
                                    )

                                }

                            }
                        )


                    } catch (e: Exception) {
                        // A failure during setup is logged, and the row is still shown afterwards.
                        logger.logError(e, false)
                        e.printStackTrace()
                    }
                    // Visibility is set only when a widget exists; with a null widget the view
                    // keeps its previous state.
                    setViewVisibility(itemView, true)
                } else setViewVisibility(itemView, false)
            }
        }
    }, BannerInflaterFactory)
}
