/*
 * Builds the variant picker in code: a vertical list with the product's name and then one button
 * per variant. Each button shows the variant's title and formatted selling price, and it is
 * enabled only when that variant is in stock. A tap copies the chosen variant onto the shared
 * product and calls addToCart. addToCart hands the product to CartHelper, toasts the result,
 * refreshes the adapter if there is one, and closes the sheet. A sheet built without a host
 * activity closes itself in onCreate.
 */
package com.qualaro.robin.kotlin.integration.backinstock

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.app.Activity
import app.media.PriceFormatter
import app.media.StringUtils
import app.media.ToastUtils
import cart.CartHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.qualaro.model.Product
import com.qualaro.robin.kotlin.MyApplicationKt
import com.tamimiprojects.R
import labels.AddToCartLabels
import product.grid.ProductGridAdapter

/**
 * Lets the user pick one of [product]'s variants and adds it to the cart; the product list that
 * opened it is refreshed to show the new cart state. HomeFragment passes no widget or listener.
 */
class VariantsBottomSheetFragment(
    private val hostContext: Context,
    private val product: Product,
    private val hostActivity: Activity?,
    private val sourceWidget: Any?,
    private val listener: Any?,
    private val productAdapter: ProductGridAdapter?
) : BottomSheetDialogFragment() {
    /**
     * For callers that have only a product and its host. The adapter stays null here, so no list
     * is refreshed after an add.
     */
    constructor(product: Product, hostContext: Context, hostActivity: Activity) :
        this(hostContext, product, hostActivity, null, null, null)

    /** The system's re-creation after a rotation or a restore, which hands on no product: that sheet closes. */
    constructor() : this(MyApplicationKt.appContext, Product(), null, null, null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-argument constructor, or any caller passing a null activity, lands here. Such a
        // sheet is closed before it can show an empty product.
        if (hostActivity == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The views are made in code from hostContext and not from the inflater, so no layout file
        // is involved.
        val sheet = LinearLayout(hostContext).apply { orientation = LinearLayout.VERTICAL }
        sheet.addView(TextView(hostContext).apply { text = product.name })
        for (variant in product.variants) {
            sheet.addView(Button(hostContext).apply {
                text = hostContext.getString(R.string.variant_choice, variant.variantTitle, PriceFormatter.formatPrice(variant.sellingPrice))
                // Variants that are out of stock stay listed so the user can see them, but their
                // buttons can't be tapped.
                isEnabled = variant.isStockAvailable
                setOnClickListener {
                    // These fields are written onto the same Product instance the sheet was given,
                    // so the caller's object now carries the chosen variant too.
                    product.optionString = variant.variantId
                    product.optionTitle = variant.variantTitle
                    product.sellingPrice = variant.sellingPrice
                    product.retailPrice = variant.retailPrice
                    product.availableQuantity = variant.availableQuantity
                    // Each pick adds one unit, whatever quantity the product had before.
                    product.quantity = 1
                    addToCart()
                }
            })
        }
        return sheet
    }

    private fun addToCart() {
        // The second argument is null here. The Boolean result decides the toast: false shows the
        // quantity-limit message.
        val added = CartHelper.addToCart(product, null, hostContext)
        ToastUtils.showToast(hostActivity, if (added) {
            StringUtils.fetchTranslation(AddToCartLabels.productAddedToast(), hostContext.getString(R.string.toast_cart_product_added))
        } else {
            StringUtils.fetchTranslation(AddToCartLabels.restrictedLimitToast(), hostContext.getString(R.string.toast_cart_quantity_limit_restricted))
        })
        // Runs whether or not the add succeeded, so the list always redraws against the current
        // cart state.
        productAdapter?.notifyDataSetChanged()
        // The sheet closes after the toast has been shown, on success and on failure alike.
        dismiss()
    }
}
