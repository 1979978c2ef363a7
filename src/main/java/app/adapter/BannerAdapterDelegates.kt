/*
 * Builds the adapter delegate that shows BannerItem entries of a List<AdapterItem>, inflated
 * through BannerViewBinder and BannerInflaterFactory. On each bind, a shown banner configures the
 * title widget, fills the horizontal list and makes the row visible. A hidden banner hides the
 * row, and a null widget leaves the row's visibility as it was. A flag captured per view holder
 * makes sure the touch listener is attached only once. Exceptions during setup are logged and
 * printed, and the row is still shown.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import app.databinding.BannerWidgetBinding
import app.items.AdapterItem
import app.media.LayoutUtils
import app.util.AppUtils
import app.util.setViewVisibility
import app.widgetitems.BannerItem
import com.qualaro.robin.kotlin.MyApplicationKt as logger
import com.qualaro.widget.horizontalview.HorizontalTouchListener
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun createBannerDelegate(context:Context,activity: Activity?): AdapterDelegate<List<AdapterItem>> {
    // The predicate claims only BannerItem entries, and the block runs once per created view
    // holder, so touchListenerAdded belongs to a single holder.
    return adapterDelegateViewBinding<BannerItem, AdapterItem, BannerWidgetBinding>(BannerViewBinder, { item, _, _ -> item is BannerItem }, block = {
        var touchListenerAdded = false
        bind {
            val banner = item.widget
            if (banner != null) {
                if (banner.isShow) {
                    try {
                        binding.titleWidget.configure(
                            banner.title,
                            banner.addOnConfig,
                            banner.isShowTitle
                        )
                        binding.bannerList.setItems(
                            item.items,
                            banner.addOnConfig,
                            LayoutUtils.getLayoutManager()
                        )
                        // The touch listener is added once per holder and reads the currently
                        // bound item on each click.
                        if (!touchListenerAdded) {
                        touchListenerAdded = true
                        binding.bannerList.addOnItemTouchListener(
                            HorizontalTouchListener(context) { view, position ->
                                val current = item.widget
                                // A tap does nothing when the current widget is null or when no
                                // activity was passed to the delegate.
                                if (current != null) activity?.let {

                                    // The tapped position indexes item.items of the item bound at
                                    // tap time, and "Banner" is passed as the source label.
                                    AppUtils.helpers.handleWidgetClick(
                                        item.items[position],
                                        context,
                                        current,
                                        it,
                                        "Banner",
                                        true
                                    )

                                }

                            }
                        )
                        }


                    } catch (e: Exception) {
                        logger.logError(e, false)
                        e.printStackTrace()
                    }
                    // This runs even after a caught exception, so a row whose setup stopped
                    // partway is still made visible.
                    setViewVisibility(itemView, true)
                } else setViewVisibility(itemView, false)
            }
        }
    }, layoutInflater = BannerInflaterFactory)
}
