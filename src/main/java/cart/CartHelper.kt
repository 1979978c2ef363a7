/*
 * Keeps the cart, the wishlist, recently viewed products, applied discount codes, and the shipping
 * and checkout tables in the app's SQLite database, using raw queries and ContentValues. Cart
 * lines are read, updated and deleted by product id together with variant id, so two variants of
 * one product are two lines. Wishlist and recently viewed rows are matched by product id alone.
 * Methods either take the database as an argument or fall back to the shared one, and several are
 * plain aliases of another.
 */
package cart

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.storage.SqliteHelper
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Product
import com.qualaro.robin.kotlin.MyApplicationKt

/**
 * The cart and the local wishlist. A cart line is a product with its chosen variant (the
 * variant id the product carries in optionString) and a quantity.
 */
object CartHelper {
    /**
     * Resolved on every use and never cached here.
     */
    private val appDatabase: SqliteHelper
        get() = MyApplicationKt.dependencies().sqliteHelper()

    /**
     * A product with no chosen variant matches cart rows whose variant_id is empty.
     */
    private fun variantId(product: Product) = product.optionString ?: ""

    /** The most of this product one cart line may hold: its stock, capped by the store's maximum. */
    @JvmStatic
    fun maxQuantity(product: Product): Int {
        // A null stock leaves only the store's cap. With a cap of 10: stock 3 gives 3, stock 15
        // gives 10, and stock 0 gives 0, so such a product can never be added.
        val stock = product.availableQuantity
        return if (stock != null && stock < AppConstants.MAX_CART_QUANTITY) stock else AppConstants.MAX_CART_QUANTITY
    }

    /**
     * The cursor is closed by use. A line that is not in the cart reads as 0.
     */
    @JvmStatic
    fun getCartQuantity(product: Product, db: SqliteHelper): Int =
        db.readableDatabase.rawQuery(
            "SELECT quantity FROM cart WHERE product_id = ? AND variant_id = ?",
            arrayOf(product.productID ?: "", variantId(product))
        ).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    @JvmStatic
    fun isInCart(product: Product, db: SqliteHelper): Boolean = getCartQuantity(product, db) > 0

    @JvmStatic
    fun isInCart(product: Product): Boolean = isInCart(product, appDatabase)

    /**
     * Adds the product's variant with the product's quantity (at least one). Refused when that
     * is over the line's limit or the store's cart limit is reached; adding a variant that is
     * already in the cart adds to its quantity.
     */
    @JvmStatic
    fun addToCart(product: Product, database: SqliteHelper?, context: Context?): Boolean {
        val db = database ?: appDatabase
        // The requested quantity is raised to at least one and added to what the line already
        // holds. For example, a requested 0 on a line holding 2 gives 3.
        val quantity = maxOf(product.quantity, 1) + getCartQuantity(product, db)
        // The whole new total is checked against the line limit. The store-wide check counts only
        // what the cart holds before this add.
        if (quantity > maxQuantity(product) || isCartLimitReached(product, db)) return false
        val values = ContentValues().apply {
            put("product_id", product.productID ?: "")
            put("variant_id", variantId(product))
            put("name", product.name)
            put("image_url", product.imageUrl)
            put("option_title", product.optionTitle)
            put("selling_price", product.sellingPrice)
            put("retail_price", product.retailPrice)
            // The row stores the new total, not the added amount, so a row replaced on conflict
            // keeps the accumulated quantity.
            put("quantity", quantity)
            put("available_quantity", product.availableQuantity)
        }
        // On a conflicting insert, REPLACE deletes the old row and inserts this one, so every
        // stored field is refreshed from the product.
        db.writableDatabase.insertWithOnConflict("cart", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        return true
    }

    /** Stores the product's quantity on its cart line; refused outside 1..limit or for a line not in the cart. */
    @JvmStatic
    fun updateQuantity(product: Product): Boolean {
        // Checked before touching the database. A quantity of 0 is refused rather than removing
        // the line; removeFromCart does that.
        if (product.quantity < 1 || product.quantity > maxQuantity(product)) return false
        val values = ContentValues().apply { put("quantity", product.quantity) }
        // update returns the number of rows changed, so false also covers a product and variant
        // that have no line.
        return appDatabase.writableDatabase.update(
            "cart", values, "product_id = ? AND variant_id = ?", arrayOf(product.productID ?: "", variantId(product))
        ) > 0
    }

    @JvmStatic
    fun updateCartQuantity(product: Product): Boolean = updateQuantity(product)

    @JvmStatic
    fun updateCartItem(product: Product): Boolean = updateQuantity(product)

    @JvmStatic
    fun removeFromCart(product: Product) {
        // Deletes only this variant's line; other variants of the product stay.
        appDatabase.writableDatabase.delete(
            "cart", "product_id = ? AND variant_id = ?", arrayOf(product.productID ?: "", variantId(product))
        )
    }

    /** True when the store restricts the cart and it already holds the restricted number of items. */
    @JvmStatic
    fun isCartLimitReached(product: Product): Boolean = isCartLimitReached(product, appDatabase)

    @JvmStatic
    fun exceedsCartLimit(product: Product): Boolean = isCartLimitReached(product)

    private fun isCartLimitReached(product: Product, db: SqliteHelper): Boolean {
        // A disabled flag, or a limit of zero or less, means no restriction.
        if (!FeatureFlags.restrictCartLimitEnabled || FeatureFlags.restricted_cart_limit <= 0) return false
        // Sums units, not lines: two lines of 3 make 6. COALESCE turns an empty cart's null sum
        // into 0.
        val inCart = db.readableDatabase.rawQuery("SELECT COALESCE(SUM(quantity), 0) FROM cart", null)
            .use { if (it.moveToFirst()) it.getInt(0) else 0 }
        return inCart >= FeatureFlags.restricted_cart_limit
    }

    /** The variant title of the product's line in the cart, or "" when it isn't there. */
    @JvmStatic
    fun getSelectedVariantTitle(productId: String, db: SqliteHelper): String =
        db.readableDatabase.rawQuery("SELECT option_title FROM cart WHERE product_id = ?", arrayOf(productId))
            .use { if (it.moveToFirst()) it.getString(0) ?: "" else "" }

    @JvmStatic
    fun getCartOptionTitle(productId: String, db: SqliteHelper): String = getSelectedVariantTitle(productId, db)

    /**
     * Lines come back in insertion (rowid) order. Each line regains its variant, title, quantity
     * and stock on top of the shared product fields.
     */
    @JvmStatic
    fun getCartProducts(db: SqliteHelper): List<Product> =
        db.readableDatabase.rawQuery("SELECT * FROM cart ORDER BY rowid", null).use { cursor ->
            val products = ArrayList<Product>()
            while (cursor.moveToNext()) {
                products.add(cursor.toProduct().apply {
                    optionString = cursor.string("variant_id")
                    optionTitle = cursor.string("option_title")
                    quantity = cursor.getInt(cursor.getColumnIndexOrThrow("quantity"))
                    val stock = cursor.getColumnIndexOrThrow("available_quantity")
                    // A null stock stays null, so maxQuantity falls back to the store's cap.
                    availableQuantity = if (cursor.isNull(stock)) null else cursor.getInt(stock)
                })
            }
            products
        }

    /** The ids of the products in the cart, joined by commas. */
    @JvmStatic
    fun getCartId(db: SqliteHelper): String = getCartProducts(db).joinToString(",") { it.productID ?: "" }

    /** Records that the product was viewed now; a product is kept once, at its latest view. */
    @JvmStatic
    fun addRecentlyViewed(product: Product) {
        val values = ContentValues().apply {
            put("product_id", product.productID ?: "")
            put("name", product.name)
            put("image_url", product.imageUrl)
            put("selling_price", product.sellingPrice)
            put("retail_price", product.retailPrice)
            // Epoch milliseconds, which getRecentlyViewed both sorts and ages by.
            put("viewed_at", System.currentTimeMillis())
        }
        // Re-viewing a product replaces its row, which moves it to the front through its new
        // viewed_at.
        appDatabase.writableDatabase.insertWithOnConflict("recently_viewed", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * The products viewed lately, newest first. Views older than the store's
     * FeatureFlags.recentlyViewedAging days (when set) are dropped first.
     */
    @JvmStatic
    fun getRecentlyViewed(db: SqliteHelper): ArrayList<Product> {
        if (FeatureFlags.recentlyViewedAging > 0) {
            // Aging deletes rows rather than hiding them. With 7 days, views older than
            // 604,800,000 ms before now are removed.
            val oldest = System.currentTimeMillis() - FeatureFlags.recentlyViewedAging * 86_400_000L
            db.writableDatabase.delete("recently_viewed", "viewed_at < ?", arrayOf(oldest.toString()))
        }
        // Views with equal times fall back to the row inserted later.
        return db.readableDatabase.rawQuery("SELECT * FROM recently_viewed ORDER BY viewed_at DESC, rowid DESC", null).use { cursor ->
            val products = ArrayList<Product>()
            while (cursor.moveToNext()) products.add(cursor.toProduct())
            products
        }
    }

    @JvmStatic
    fun getCartProducts(db: SqliteHelper, userId: String): List<Product> = getCartProducts(db)

    @JvmStatic
    fun clearCartItems(db: SqliteHelper) {
        // Empties only the cart. Discounts, shipping and checkout each have their own clear
        // method.
        db.writableDatabase.delete("cart", null, null)
    }

    /** The discount codes applied to the cart's checkout, oldest first. */
    @JvmStatic
    fun getAppliedDiscounts(db: SqliteHelper): List<String> =
        db.readableDatabase.rawQuery("SELECT code FROM discounts ORDER BY rowid", null).use { cursor ->
            val codes = ArrayList<String>()
            while (cursor.moveToNext()) codes.add(cursor.getString(0))
            codes
        }

    @JvmStatic
    fun addAppliedDiscount(code: String, db: SqliteHelper) {
        // A conflicting insert keeps the existing row, so re-adding a code leaves its place in the
        // rowid order unchanged.
        db.writableDatabase.insertWithOnConflict("discounts", null, ContentValues().apply { put("code", code) }, SQLiteDatabase.CONFLICT_IGNORE)
    }

    @JvmStatic
    fun removeAppliedDiscount(code: String, db: SqliteHelper) {
        // Removes every row with this exact code.
        db.writableDatabase.delete("discounts", "code = ?", arrayOf(code))
    }

    @JvmStatic
    fun clearAppliedDiscounts(db: SqliteHelper) {
        db.writableDatabase.delete("discounts", null, null)
    }

    @JvmStatic
    fun clearShippingSettings(db: SqliteHelper) {
        db.writableDatabase.delete("shipping", null, null)
    }

    @JvmStatic
    fun clearCheckoutData(db: SqliteHelper) {
        db.writableDatabase.delete("checkout", null, null)
    }

    /**
     * Only presence matters: moveToFirst is true when any row matches the id.
     */
    @JvmStatic
    fun isWishlisted(productId: String, db: SqliteHelper?): Boolean =
        (db ?: appDatabase).readableDatabase.rawQuery("SELECT 1 FROM wishlist WHERE product_id = ?", arrayOf(productId))
            .use { it.moveToFirst() }

    @JvmStatic
    fun isInWishlist(productId: String, db: SqliteHelper?): Boolean = isWishlisted(productId, db)

    @JvmStatic
    fun addToWishlistLocal(product: Product, db: SqliteHelper?, context: Context?) = addWishlistTag(product, db, context)

    @JvmStatic
    fun removeFromWishlistLocal(product: Product, db: SqliteHelper?, context: Context?) = removeWishlistTag(product, db, context)

    @JvmStatic
    fun addWishlistTag(product: Product, db: SqliteHelper?, context: Context?) {
        // Replaces a conflicting row, so adding again refreshes the stored name, image and prices.
        val values = ContentValues().apply {
            put("product_id", product.productID ?: "")
            put("name", product.name)
            put("image_url", product.imageUrl)
            put("selling_price", product.sellingPrice)
            put("retail_price", product.retailPrice)
        }
        (db ?: appDatabase).writableDatabase.insertWithOnConflict("wishlist", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    @JvmStatic
    fun removeWishlistTag(product: Product, db: SqliteHelper?, context: Context?) {
        (db ?: appDatabase).writableDatabase.delete("wishlist", "product_id = ?", arrayOf(product.productID ?: ""))
    }

    @JvmStatic
    fun getWishlistProducts(db: SqliteHelper): List<Product> =
        db.readableDatabase.rawQuery("SELECT * FROM wishlist ORDER BY rowid", null).use { cursor ->
            val products = ArrayList<Product>()
            while (cursor.moveToNext()) products.add(cursor.toProduct())
            products
        }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for an absent column, so every table
     * read through toProduct must have these columns.
     */
    private fun Cursor.string(column: String): String? = getString(getColumnIndexOrThrow(column))

    /**
     * Reads only the columns the cart, wishlist and recently viewed tables share. Cart-specific
     * columns are added by getCartProducts.
     */
    private fun Cursor.toProduct() = Product().apply {
        productID = string("product_id")
        name = string("name")
        imageUrl = string("image_url")
        // Prices are stored and read back as floats.
        sellingPrice = getFloat(getColumnIndexOrThrow("selling_price"))
        retailPrice = getFloat(getColumnIndexOrThrow("retail_price"))
    }
}
