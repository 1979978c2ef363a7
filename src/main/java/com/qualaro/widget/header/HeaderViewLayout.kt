/*
 * Lays out a row of a summary text and a checkout button. Nothing is shown until open() is called.
 * open() reads the current user's cart products each time it runs, then writes the title, item
 * count and total, and points the button at the cart screen.
 */
package com.qualaro.widget.header

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.media.PriceFormatter
import app.media.StringUtils
import cart.CartHelper
import com.qualaro.model.HomeWidget
import com.qualaro.robin.activity.CartActivity
import com.qualaro.robin.kotlin.MyApplicationKt
import com.tamimiprojects.R

/** The checkout row of the home feed: the cart's count and total, and a button to the cart. */
class HeaderViewLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val summary = TextView(context)
    private val checkoutButton = Button(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        // Zero width with weight 1 lets the summary take the remaining width and pushes the button
        // to the end.
        addView(summary, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(checkoutButton)
    }

    /** Shows the widget's title over the cart's state; the button opens the cart. */
    fun open(activity: Activity, context: Context, widget: HomeWidget, nativeCheckout: Boolean) {
        // The cart is read at call time, so the row shows its state only as of the last open()
        // call.
        val products = CartHelper.getCartProducts(MyApplicationKt.session().userId())
        // Each line adds price times quantity. 2 × 10.5 plus 1 × 4 gives 25.0, summed as a Double
        // and then narrowed to Float.
        val total = products.sumOf { (it.sellingPrice * it.quantity).toDouble() }.toFloat()
        // A missing title shows as an empty string in the summary.
        val title = widget.title?.let { StringUtils.getTitleText(it) } ?: ""
        // The count is the sum of quantities, so the cart above gives 3 rather than 2 products.
        summary.text = context.getString(R.string.cart_summary, title, products.sumOf { it.quantity }, PriceFormatter.formatPrice(total))
        // Uses the "checkout" translation, with the string resource as the fallback.
        checkoutButton.text = StringUtils.fetchTranslation("checkout", context.getString(R.string.checkout))
        checkoutButton.setOnClickListener { activity.startActivity(Intent(context, CartActivity::class.java)) }
    }
}
