/*
 * Builds an adapter delegate that shows a HorizontalProductItem as a titled, horizontally
 * scrolling row of products. Each view holder creates one ProductGridAdapter in slider mode, with
 * a horizontal LinearLayoutManager. A bind either handles a "Reload" payload by clearing the
 * selection and redrawing, or rebinds the whole widget. A full rebind sets the title, sets up the
 * adapter, loads products, installs a click listener and sets visibility. A click records
 * analytics, opens the product through CategoryNavigator, and passes a DeepLinkMapping of the
 * product to the widget click handler. Exceptions during binding are printed, not rethrown.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualaro.model.AppConstants
import com.qualaro.model.DeepLinkMapping
import com.qualaro.model.Product
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.util.AppUtils
import app.util.setViewVisibility
import app.analytics.Analytics
import app.media.CategoryNavigator
import app.media.ToastUtils
import app.analytics.PageType
import org.json.JSONObject
import app.items.AdapterItem
import ra.HorizontalProductItem
import product.grid.ProductGridAdapter
import app.databinding.ProductSliderWidgetBinding

/**
 * Provides the [LayoutInflater] for the parent's context.
 */
private object HorizontalProductInflater : (ViewGroup) -> LayoutInflater {
    /**
     * The library calls this with the RecyclerView parent, so inflation uses that parent's
     * context.
     */
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}

/**
 * Inflates the [ProductSliderWidgetBinding] for a horizontal product item.
 */
private object HorizontalProductBindingInflater : (LayoutInflater, ViewGroup) -> ProductSliderWidgetBinding {
    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup): ProductSliderWidgetBinding {
        return ProductSliderWidgetBinding.inflate(layoutInflater, root, false)
    }
}

/**
 * A [RecyclerView] adapter delegate for displaying horizontal scroll products.
 *
 * @param activity Activity for handling navigation.
 * @param listener Listens for product card click action.
 */
fun createHorizontalProductDelegate(
    activity: Activity?,
    listener: (Product, ProductGridAdapter) -> Unit
): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<HorizontalProductItem, AdapterItem, ProductSliderWidgetBinding>(
        HorizontalProductBindingInflater,
        { item, _, _ ->
            item is HorizontalProductItem
        },
        HorizontalProductInflater
    ) {
        val viewHolder = this
        // The adapter is created once per view holder, not per bind, so a recycled row reuses it
        // along with its selection and listeners.
        val adapter = ProductGridAdapter()
        adapter.selectedProductId = AppConstants.EMPTY_STRING
        adapter.sliderMode = true
        viewHolder.binding.sliderList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
        }

        viewHolder.bind {
            try {
                // A first payload equal to "Reload" is a partial rebind. It only clears the
                // selection and redraws the inner list, keeping the title, products and listeners
                // from the last full bind.
                if (it.isNotEmpty() && it[0] == "Reload") {
                    adapter.selectedProductId = AppConstants.EMPTY_STRING
                    adapter.notifyDataSetChanged()
                } else {
                    // A null widget returns without touching visibility, so a recycled row keeps
                    // its previous state.
                    val widget = viewHolder.item.widget ?: return@bind
                    if (!widget.isShow) {
                        viewHolder.itemView.setViewVisibility(false)
                        return@bind
                    }

                    try {
                        if (widget.isShowTitle) {
                            if (widget.title.has("headerBottomPadding")) {
                                // headerBottomPadding is given in dp and converted to pixels. If
                                // getInt throws, the inner catch skips the rest of the setup, but
                                // the row is still made visible below.
                                var pBottom = widget.title.getInt("headerBottomPadding")
                                pBottom = ToastUtils.dpToPx(pBottom.toDouble())
                                viewHolder.binding.titleViewAll.setPadding(0, 0, 0, pBottom)
                            }
                            viewHolder.binding.titleViewAll.bindTitle(widget, viewHolder.item.allProducts.size)
                        } else {
                            // With the title hidden, the widget's title is replaced by an empty
                            // JSONObject before bindTitle. Later reads of widget.title therefore
                            // find no keys.
                            widget.setTitle(JSONObject())
                            viewHolder.binding.titleViewAll.bindTitle(widget, viewHolder.item.allProducts.size)
                        }
                        adapter.initialize(widget, viewHolder.context)

                        adapter.setProductActionListener(listener)
                        adapter.updateProducts(viewHolder.item.products)
                        // At click time, the position is looked up in viewHolder.item.products,
                        // i.e. in the item currently bound. The cast requires every entry to be a
                        // Product.
                        adapter.setItemListener(object : ProductGridAdapter.ItemClickListener {
                            override fun onItemClick(position: Int) {
                                Analytics.trackClick(PageType.HOME, widget.widgetType)
                                val product = viewHolder.item.products.get(position) as Product
                                // Falls back to an empty string when addOnConfig has no
                                // collection_id.
                                val collectionId = widget.addOnConfig.optString("collection_id", AppConstants.EMPTY_STRING)
                                CategoryNavigator.openProduct(viewHolder.context, product, widget.addonName, collectionId)

                                val productMapping = DeepLinkMapping()
                                productMapping.name = product.name
                                productMapping.value = product.productID
                                // The product opens through CategoryNavigator even when activity
                                // is null. Only the widget click handler, called with isNavigate
                                // false, needs an activity.
                                activity?.let { AppUtils.handleWidgetClick(productMapping, viewHolder.context, widget, it, "Product", false) }
                            }
                        })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        // This runs even if the setup block above threw, so the row can appear
                        // with partial setup.
                        viewHolder.itemView.setViewVisibility(true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
