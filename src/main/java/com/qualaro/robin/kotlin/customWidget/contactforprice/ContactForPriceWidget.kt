package com.qualaro.robin.kotlin.customWidget.contactforprice

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.media.StringUtils
import com.tamimiprojects.R

/** Stands in a product card for the prices of a product whose price is given on request. */
class ContactForPriceWidget(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /**
     * The name becomes the accessibility text and the id the view's tag; either may be null.
     */
    fun bindProduct(context: Context, name: String?, productId: String?) {
        // The translation under "contact_for_price" is shown when there is one, else the app's
        // string.
        text = StringUtils.fetchTranslation("contact_for_price", context.getString(R.string.contact_for_price))
        contentDescription = name
        tag = productId
    }
}
