/*
 * Builds an adapter delegate that shows a ProductItem as a titled, non-scrolling product grid:
 * four columns on tablets, two otherwise. Each view holder creates its own ProductGridAdapter and
 * GridLayoutManager once. A bind either handles a "Reload" payload by clearing the selection and
 * redrawing, or rebinds from the item's widget. A full rebind sets the title, sets up the adapter,
 * applies padding, background and border from addOnConfig, loads products, installs a click
 * listener and sets visibility. Any exception inside a bind is printed, and the rest of that bind
 * is skipped.
 */
package app.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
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
import app.items.AdapterItem
import ra.ProductItem
import product.grid.ProductGridAdapter
import app.databinding.ProductItemBinding

/** Simple layout inflater */
private object ProductInflater : (ViewGroup) -> LayoutInflater {
    /**
     * Uses the RecyclerView parent's context for inflation.
     */
    override fun invoke(parent: ViewGroup): LayoutInflater =
        LayoutInflater.from(parent.context)
}

/** Typed ViewBinding inflater */
private object ProductBindingInflater
    : (LayoutInflater, ViewGroup) -> ProductItemBinding {

    override fun invoke(
        layoutInflater: LayoutInflater,
        root: ViewGroup
    ): ProductItemBinding {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        return ProductItemBinding.inflate(
            layoutInflater,
            root,
            false
        )
    }
}

/**
 * When activity is null, clicks still open the product and log analytics but skip the widget click
 * handler. listener becomes the product action listener of every holder's adapter.
 */
fun createProductDelegate(
    activity: Activity?,
    listener: ((Product, ProductGridAdapter) -> Unit)
): AdapterDelegate<List<AdapterItem>> {

    return adapterDelegateViewBinding<ProductItem, AdapterItem, ProductItemBinding>(

        /** inflate */
        ProductBindingInflater,

        /** check type */
        { item, _, _ -> item is ProductItem },

        /** layout inflater */
        ProductInflater
    ) {

        /** bind */

        val holder = this

        // One adapter per view holder, created at holder creation, so recycled rows reuse its
        // selection and listeners.
        val adapter = ProductGridAdapter()

        adapter.selectedProductId = AppConstants.EMPTY_STRING

        // The horizontal slider delegate sets sliderMode to true; this grid sets it to false.
        adapter.sliderMode = false

        // Turns off nested scrolling for the inner grid, so it does not run as a nested scroller
        // under the outer scrolling parent.
        holder.binding.productRecycler
            .setNestedScrollingEnabled(false)

        val recyclerView =
            holder.binding.productRecycler

        // The column count is fixed when the holder is created. For example, 10 products fill 3
        // rows on a tablet (4 columns) and 5 rows otherwise (2 columns).
        if (ToastUtils.isTablet(recyclerView.context)) {

            recyclerView.layoutManager =
                GridLayoutManager(
                    recyclerView.context,
                    4
                )

        } else {

            recyclerView.layoutManager =
                GridLayoutManager(
                    recyclerView.context,
                    2
                )
        }

        recyclerView.adapter = adapter

        holder.bind { payloads ->

            try {

                /** RELOAD EVENT */

                if (payloads.isNotEmpty()
                    && payloads[0] == "Reload"
                ) {

                    // A "Reload" payload only clears the selection and redraws. The title,
                    // styling, products and listener from the last full bind stay as they were.
                    adapter
                        .selectedProductId = AppConstants.EMPTY_STRING

                    adapter
                        .notifyDataSetChanged()

                    // Returning here skips the visibility call, so the row keeps its current
                    // visibility.
                    return@bind
                }

                // A null widget returns without changing anything, so a recycled row keeps its
                // previous look.
                val widget =
                    holder.item.widget
                        ?: return@bind

                if (widget.isShow) {

                    /** TITLE */

                    if (widget.isShowTitle) {

                        // headerBottomPadding is given in dp and is converted to pixels before it
                        // becomes the title view's bottom padding.
                        if (widget.title.has(
                                "headerBottomPadding"
                            )
                        ) {

                            var pBottom =
                                widget.title.getInt(
                                    "headerBottomPadding"
                                )

                            pBottom =
                                ToastUtils.dpToPx(
                                    pBottom.toDouble()
                                )

                            holder.binding
                                .titleWidget
                                .setPadding(
                                    0,
                                    0,
                                    0,
                                    pBottom
                                )
                        }

                        // With isShowTitle false, this delegate leaves both the title view and the
                        // widget's title JSON untouched.
                        holder.binding
                            .titleWidget
                            .bindTitle(
                                widget,
                                holder.item
                                    .allProducts
                                    .size
                            )
                    }

                    adapter.initialize(
                        widget,
                        holder.context
                    )

                    /** PADDING AND BG COLOR */

                    val addon =
                        widget.addOnConfig

                    // When addOnConfig is null, padding, background and border are all skipped.
                    if (addon != null) {

                        // Padding and background are set only when their keys exist. Otherwise a
                        // recycled row keeps whatever the previous item set.
                        if (addon.has("padding")) {

                            // The padding value is applied as given, with no dp conversion, and is
                            // used on all four sides of the root view.
                            val p =
                                addon.getInt(
                                    "padding"
                                )

                            holder.binding
                                .root
                                .setPadding(
                                    p,
                                    p,
                                    p,
                                    p
                                )
                        }

                        // Color.parseColor throws IllegalArgumentException on an unparseable
                        // string. The outer catch then ends the bind before products, the listener
                        // or visibility are updated.
                        if (addon.has("bgColor")) {

                            holder.binding
                                .root
                                .setBackgroundColor(
                                    Color.parseColor(
                                        widget.addOnConfig
                                            .getString(
                                                "bgColor"
                                            )
                                    )
                                )
                        }

                        /** BORDER */

                        if (addon.optBoolean(
                                "border_enabled",
                                false
                            )
                        ) {

                            // The border setup pads the inner grid by 1 dp on each side. The top
                            // gets 0 when a title is shown, so the title sits directly on the
                            // grid.
                            val dp1 =
                                ToastUtils.dpToPx(
                                    1.0
                                )

                            holder.binding
                                .productRecycler
                                .setPadding(
                                    dp1,
                                    if (widget.isShowTitle)
                                        0
                                    else
                                        dp1,
                                    dp1,
                                    dp1
                                )

                            // The fill defaults to white unless the title JSON supplies
                            // text_bg_color.
                            var bg =
                                "#FFFFFF"

                            if (widget.title.has(
                                    "text_bg_color"
                                )
                            ) {

                                bg =
                                    widget.title
                                        .getString(
                                            "text_bg_color"
                                        )
                            }

                            // The border drawable goes on the title view and is built from the
                            // fixed grey and the chosen fill colour.
                            holder.binding
                                .titleWidget
                                .setBackground(

                                    ToastUtils.createBorderDrawable(

                                        "#DDDDDD",
                                        bg
                                    )
                                )
                        }
                    }

                    // Set on every full bind, so the adapter always holds the listener given to
                    // createProductDelegate.
                    adapter.setProductActionListener(
                        listener
                    )

                    adapter.updateProducts(
                        holder.item
                            .products
                    )

                    // Each full bind installs a new listener that captures this bind's widget.
                    adapter.setItemListener(

                        object :
                            ProductGridAdapter
                            .ItemClickListener {

                            override fun onItemClick(
                                position: Int
                            ) {

                                // The product is read from holder.item at click time, so it comes
                                // from the item currently bound. The cast requires every entry to
                                // be a Product.
                                val product =
                                    holder.item
                                        .products[
                                            position
                                        ] as Product

                                // Returns an empty string both when addOnConfig is null and when
                                // it lacks collection_id.
                                val collectionId =
                                    widget.addOnConfig
                                        ?.optString(
                                            "collection_id",
                                            AppConstants
                                                .EMPTY_STRING
                                        ) ?: AppConstants.EMPTY_STRING

                                CategoryNavigator
                                    .openProduct(
                                        holder.context,
                                        product,
                                        widget.addonName,
                                        collectionId
                                    )

                                val mapping =
                                    DeepLinkMapping()

                                mapping.name =
                                    product.name

                                mapping.value =
                                    product.productID

                                // Here the click is logged after the product has been opened. The
                                // horizontal delegate logs before opening.
                                Analytics
                                    .trackClick(

                                        PageType.HOME,

                                        widget.widgetType
                                    )

                                // The widget click handler runs with isNavigate false and the
                                // label "Product", and only when an activity was supplied.
                                activity?.let {

                                    AppUtils
                                        .handleWidgetClick(

                                            mapping,

                                            holder.context,

                                            widget,

                                            it,

                                            "Product",

                                            false
                                        )
                                }
                            }
                        }
                    )

                    // Reached only if nothing above threw. After a failure the row keeps its
                    // previous visibility.
                    holder.itemView
                        .setViewVisibility(true)

                } else {

                    // A hidden widget hides the whole row. Its adapter keeps the products from the
                    // last shown bind.
                    holder.itemView
                        .setViewVisibility(false)
                }

            } catch (e: Exception) {

                e.printStackTrace()
            }
        }
    }
}
