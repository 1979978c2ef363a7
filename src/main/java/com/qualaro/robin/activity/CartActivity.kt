package com.qualaro.robin.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.media.PriceFormatter
import app.media.StringUtils
import cart.CartHelper
import com.qualaro.robin.kotlin.MyApplicationKt
import com.tamimiprojects.R

/** The cart: one line per variant in the local cart database, with its quantity and price. */
class CartActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = StringUtils.fetchTranslation("cart", getString(R.string.cart))
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val products = CartHelper.getCartProducts(MyApplicationKt.session().userId())
        if (products.isEmpty()) list.addView(TextView(this).apply { text = getString(R.string.cart_empty) })
        for (product in products) {
            list.addView(TextView(this).apply {
                text = getString(R.string.cart_line, product.name, product.optionTitle ?: "", product.quantity,
                    PriceFormatter.formatPrice(product.sellingPrice * product.quantity))
            })
        }
        setContentView(ScrollView(this).apply { addView(list) })
    }
}
