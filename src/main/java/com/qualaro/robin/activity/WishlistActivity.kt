/*
 * Shows wishlist products in a RecyclerView through FavoritesAdapter, which shares the products
 * list owned here. When synced, the list comes from Wishlist.fetchWishlist and falls back to the
 * local SQLite wishlist if that fails; otherwise the local list is used directly. show() replaces
 * the list, then asks ApiClient for each product's details and swaps each entry in place as it
 * arrives. Removing a product drops its local tag, and when synced its backend entry too, before
 * the row is removed.
 */
package com.qualaro.robin.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.FavoritesAdapter
import app.config.ApiClient
import app.features.Wishlist
import cart.CartHelper
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Product
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.integration.backinstock.VariantsBottomSheetFragment
import com.tamimiprojects.R

/**
 * The wishlist: the backend's for a signed-in customer where the store keeps wishlists, else the
 * device's; each product is refreshed for its stock and options, and can be moved to the cart or
 * removed.
 */
class WishlistActivity : AppCompatActivity(), FavoritesAdapter.FavoriteListener {
    /**
     * The adapter holds this same list, so each change here is followed by a notify call on the
     * adapter.
     */
    private val products = ArrayList<Product>()
    private val list by lazy { RecyclerView(this).apply { id = R.id.rvWishlist; layoutManager = LinearLayoutManager(this@WishlistActivity) } }
    private val empty by lazy { TextView(this).apply { setText(R.string.wishlist_empty); visibility = View.GONE } }

    /**
     * Evaluated on each access, so signing out or a flag change is seen by later removals.
     */
    private val synced get() = UserSession.getCurrentUser() != null && FeatureFlags.isWishlistEnabled

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.wishlist)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(empty)
            addView(list)
        })
        list.adapter = FavoritesAdapter(this, products, this)
        // A lambda, so the local database is read only when it is needed: when not synced or after
        // a backend failure.
        val local = { CartHelper.getWishlistProducts(MyApplicationKt.session().sqliteHelper()) }
        if (!synced) show(local())
        else Wishlist.fetchWishlist(object : Wishlist.WishlistListener {
            override fun onWishlistLoaded(productslist: ArrayList<Product>, shareURL: String) = show(productslist)
            override fun onWishlistFailed() = show(local())
        })
    }

    private fun show(items: List<Product>) {
        products.clear()
        products.addAll(items)
        list.adapter!!.notifyDataSetChanged()
        // The empty message and the list both stay in the layout; only the message's visibility
        // changes.
        empty.visibility = if (products.isEmpty()) View.VISIBLE else View.GONE
        items.forEach { item ->
            ApiClient.fetchProductDetails(item) { detailed ->
                val at = products.indexOf(item)
                if (at >= 0) {
                    products[at] = detailed
                    list.adapter!!.notifyItemChanged(at)
                }
            }
        }
    }

    override fun onViewInCart(product: Product) =
        VariantsBottomSheetFragment(product, this, this).show(supportFragmentManager, "variants")

    /**
     * Only redraws that product's row; the row is found by equality.
     */
    override fun onMoveToCart(product: Product) = list.adapter!!.notifyItemChanged(products.indexOf(product))

    override fun onRemove(product: Product) {
        CartHelper.removeWishlistTag(product, null, this)
        // The backend result is ignored: the row below is removed whether or not the remote
        // removal succeeds.
        if (synced) Wishlist.removeFromWishlist(product.productID, null, object : Wishlist.WishlistCallback {
            override fun success() {}
            override fun failure() {}
        })
        val at = products.indexOf(product)
        products.removeAt(at)
        list.adapter!!.notifyItemRemoved(at)
        empty.visibility = if (products.isEmpty()) View.VISIBLE else View.GONE
    }
}
