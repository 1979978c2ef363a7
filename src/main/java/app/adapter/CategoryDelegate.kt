/*
 * Builds an adapter delegate that renders a CategoryItem as a titled image grid. Each bind reads
 * the item's widget. When the widget is shown, the bind configures the title, fills the grid with
 * the item's entries and the current time in seconds, routes grid clicks to the widget click
 * handler and shows the row. Otherwise it hides the row.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.util.AppUtils
import app.util.setViewVisibility
import app.media.ToastUtils
import app.items.AdapterItem
import ra.CategoryItem
import app.databinding.ImageGridWidgetBinding

/*
 * CategoryDelegate - AdapterDelegate for rendering category widgets.
 *
 * Handles item clicks through the widget click handler.
 */

/**
 * Provides the [LayoutInflater] for the parent's context.
 */
private object CategoryInflater : (ViewGroup) -> LayoutInflater {
    /**
     * The library calls this with the RecyclerView parent, so inflation uses that parent's
     * context.
     */
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}

/**
 * Inflates the [ImageGridWidgetBinding] for a category item.
 */
private object CategoryBindingInflater : (LayoutInflater, ViewGroup) -> ImageGridWidgetBinding {
    override fun invoke(layoutInflater: LayoutInflater,  root: ViewGroup): ImageGridWidgetBinding {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return ImageGridWidgetBinding.inflate(layoutInflater, root, false)
    }
}

/**
 * Creates the delegate to display the item in the RecyclerView.
 */
fun createCategoryDelegate(activity: Activity?): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<CategoryItem, AdapterItem, ImageGridWidgetBinding>(
        CategoryBindingInflater,
        { item, _, _ ->
            item is CategoryItem
        },
        CategoryInflater
    ) {
        val viewHolder = this
        viewHolder.bind {
            // A null widget skips everything, so a recycled row keeps the title, grid and
            // visibility of the item it last showed.
            viewHolder.item.widget?.let { widget ->
                if (widget.isShow) {
                    viewHolder.binding.twTitleWidget.configure(widget.title, widget.addOnConfig, widget.isShowTitle)
                    val items = viewHolder.item.items
                    viewHolder.binding.igDynamicGrid.setData(
                        items,
                        widget.addOnConfig,
                        ToastUtils.getCurrentTimeInSeconds()
                    )

                    // The listener captures this bind's items list, so a position indexes that
                    // list. Each bind replaces the listener, and clicks do nothing while activity
                    // is null.
                    viewHolder.binding.igDynamicGrid.setOnItemClickedListener { position ->
                        activity?.let {
                            AppUtils.handleWidgetClick(
                                dynamicObject = items[position],
                                context = it,
                                widget = widget,
                                activity = it,
                                source = "Category Grid",
                                isNavigate = true
                            )
                        }
                    }
                    viewHolder.itemView.setViewVisibility(true)
                } else {
                    viewHolder.itemView.setViewVisibility(false)
                }
            }
        }
    }
