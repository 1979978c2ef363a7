/*
 * Builds the adapter delegate that renders a HorizontalListItem as a titled horizontal list. On
 * each bind it sets the title, fills the recycler with the item's entries, and installs a click
 * listener that records analytics and then navigates to the tapped entry. It also applies an
 * optional background color and alpha taken from the widget's addOnConfig. Rows whose widget has
 * isShow false are hidden. Any exception during the bind is printed and swallowed, which leaves
 * the row as it was at the point of failure.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import app.adapter.delegate.ViewBindingDelegate
import app.items.AdapterItem
import app.adapter.items.HorizontalListItem
import app.databinding.HorizontalListBinding
import app.media.CategoryNavigator
import app.analytics.Analytics
import app.analytics.PageType
import app.util.ColorValidator
import app.util.setViewVisibility
import com.qualaro.model.DeepLinkMapping
import com.qualaro.model.Product
import com.qualaro.widget.horizontalview.HorizontalRecyclerView
import android.view.LayoutInflater

fun horizontalListDelegate(
    context: Context,
    activity: Activity?
): AdapterDelegate<List<AdapterItem>> = ViewBindingDelegate<HorizontalListItem, AdapterItem, HorizontalListBinding>(
    inflate = { layoutInflater, root -> HorizontalListBinding.inflate(layoutInflater, root, false) },
    isForViewType = { item, _, _ -> item is HorizontalListItem },
    onCreate = { holder ->
        holder.onBind {
            // The try covers only the binding work, such as the addOnConfig lookups. The click
            // handler runs later, outside this try.
            try {
                // A null widget skips everything, so the row keeps the visibility it had from a
                // previous bind of this holder.
                if (holder.item.widget != null) {
                    if (holder.item.widget!!.isShow) {
                        holder.binding.twTitleWidget.configure(
                            holder.item.widget!!.title,
                            holder.item.widget!!.addOnConfig,
                            holder.item.widget!!.isShowTitle
                        )
                        holder.binding.rvDynamicList.populate(
                            context,
                            holder.item.widget!!,
                            holder.item.items
                        )
                        holder.binding.rvDynamicList.setHasFixedSize(true)
                        // Only the widget is captured for the analytics call. holder.item.items is
                        // read when the click happens, not when the listener is installed.
                        val widget = holder.item.widget!!
                        holder.binding.rvDynamicList.setOnItemClickedListener(object : HorizontalRecyclerView.OnItemClickedListener {
                            override fun onItemClicked(i: Int) {
                                Analytics.trackWidgetClick(
                                    PageType.HOME,
                                    widget.widgetType
                                )
                                // The tapped position indexes holder.item.items, and that entry is
                                // passed on as a DeepLinkMapping, labelled with the source name in
                                // the last argument.
                                CategoryNavigator.navigate(
                                    activity,
                                    context,
                                    holder.item.items[i] as DeepLinkMapping,
                                    "Horizontal Dynamic List"
                                )
                            }

                            // Only plain item clicks are acted on, and the remaining callbacks of
                            // the listener interface do nothing here.
                            override fun onItemLongClicked(i: Int) {}
                            override fun onProductSelected(product: Product) {}
                            override fun onProductChecked(product: Product, isAdded: Boolean) {}
                            override fun onItemDeselected(i: Int) {}
                        })
                        // The color is applied only when bgColor is present and passes
                        // ColorValidator. bgAlpha is read only inside this branch, so an alpha
                        // without a bgColor key is ignored.
                        if (holder.item.widget!!.addOnConfig.has("bgColor")) {
                            val hex = holder.item.widget!!.addOnConfig.getString("bgColor")
                            if (ColorValidator.isValid(hex))
                                holder.binding.rvDynamicList.setBackgroundColor(Color.parseColor(holder.item.widget!!.addOnConfig.getString("bgColor")))
                            if (holder.item.widget!!.addOnConfig.has("bgAlpha"))
                                // Drawable alpha runs from 0 to 255, so for example bgAlpha 128
                                // makes the current background about half opaque.
                                holder.binding.rvDynamicList.background.alpha =
                                    holder.item.widget!!.addOnConfig.getInt("bgAlpha")
                        }
                        setViewVisibility(holder.itemView, true)
                    } else {
                        setViewVisibility(holder.itemView, false)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    },
    createLayoutInflater = { parent -> LayoutInflater.from(parent.context) }
)
