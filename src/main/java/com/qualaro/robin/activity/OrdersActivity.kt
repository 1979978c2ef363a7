/*
 * Shows the signed-in customer's orders from OrderViewModel in a RecyclerView, with an empty-list
 * notice above it, both built in code. Each row is a data-bound template given the order and this
 * activity as its handler, so taps in a row come back here as onOrderClicked and onReorderClicked.
 * Reorder asks the backend for the order's products, adds each to the cart with the quantity once
 * ordered, then opens CartActivity.
 */
package com.qualaro.robin.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppJsonParser
import app.databinding.OrderItemBinding
import app.viewmodel.OrderViewModel
import cart.CartHelper
import com.qualaro.model.AppConstants
import com.qualaro.model.Order
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt
import com.tamimiprojects.R
import factory.ViewModelFactory
import orders.OrderHandler
import org.json.JSONObject

/**
 * The signed-in customer's orders: number, date, status and note. A tap opens the order's status
 * page; Reorder puts the order's available items in the cart and opens it.
 */
class OrdersActivity : AppCompatActivity(), OrderHandler {
    private val viewModel by lazy { ViewModelProvider(this, ViewModelFactory(this))[OrderViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.my_orders)
        val empty = TextView(this).apply { setText(R.string.no_orders); visibility = android.view.View.GONE }
        val list = RecyclerView(this).apply { id = R.id.rvOrders; layoutManager = LinearLayoutManager(this@OrdersActivity) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(empty)
            addView(list)
        })
        // The notice shows only for an empty list; the adapter is set either way.
        viewModel.checkAvailability(AppConstants.APP_ID, UserSession.getCurrentUser().id, { orders ->
            empty.visibility = if (orders.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
            list.adapter = Rows(orders)
        }) { AccountScreens.failed(this, it) }
    }

    override fun onOrderClicked(order: Order?) {
        // The order's web checkout URL opens in HTMLActivity with the order number as its title;
        // with a null order there is no url, so HTMLActivity falls back to its "html" extra.
        startActivity(Intent(this, HTMLActivity::class.java).putExtra("url", order?.shopifyWebCheckoutURL).putExtra("title", order?.orderNumber))
    }

    override fun onReorderClicked(orderId: String?) {
        // A null id returns before any request.
        viewModel.reorder(orderId ?: return, { body ->
            val items = JSONObject(body.string()).optJSONArray("products") ?: org.json.JSONArray()
            // Quantities are matched by index, so parseProducts must give one product per array
            // entry in the same order; an entry without "ordered_quantity" counts as 1.
            AppJsonParser.parseProducts(items, this).forEachIndexed { i, product ->
                product.quantity = items.getJSONObject(i).optInt("ordered_quantity", 1)
                CartHelper.addToCart(product, MyApplicationKt.session().sqliteHelper(), this)
            }
            startActivity(Intent(this, CartActivity::class.java))
        }) { AccountScreens.failed(this, it) }
    }

    private inner class Rows(private val orders: List<Order>) : RecyclerView.Adapter<Rows.Row>() {
        inner class Row(val binding: OrderItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Row(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.template_order_item, parent, false))

        override fun onBindViewHolder(holder: Row, position: Int) {
            /**
             * The handler binding routes row taps to onOrderClicked and onReorderClicked.
             */
            holder.binding.setOrder(orders[position])
            holder.binding.setHandler(this@OrdersActivity)
            holder.binding.executePendingBindings()
        }

        override fun getItemCount() = orders.size
    }
}
