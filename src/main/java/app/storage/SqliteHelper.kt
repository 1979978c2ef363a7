/*
 * Creates the schema of store.db. The cart is keyed by product and variant; the wishlist and
 * recently viewed lists are keyed by product. There are also three single-key tables.
 * SQLiteOpenHelper calls onCreate on a fresh database and onUpgrade when the stored version is
 * below VERSION; open returns the writable handle.
 */
package app.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The device database of the cart and the local wishlist, with the discounts, shipping choice
 * and checkout that belong to the cart, and the products viewed lately.
 */
class SqliteHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // variant_id is NOT NULL with default '' because SQLite lets NULLs repeat in a primary
        // key; a product without a variant is thus one row.
        db.execSQL(
            "CREATE TABLE cart (product_id TEXT NOT NULL, variant_id TEXT NOT NULL DEFAULT '', " +
                "name TEXT, image_url TEXT, option_title TEXT, selling_price REAL, retail_price REAL, " +
                "quantity INTEGER NOT NULL, available_quantity INTEGER, PRIMARY KEY (product_id, variant_id))"
        )
        db.execSQL(
            "CREATE TABLE wishlist (product_id TEXT PRIMARY KEY, name TEXT, image_url TEXT, " +
                "selling_price REAL, retail_price REAL)"
        )
        db.execSQL("CREATE TABLE discounts (code TEXT PRIMARY KEY)")
        db.execSQL("CREATE TABLE shipping (name TEXT PRIMARY KEY, value TEXT)")
        db.execSQL("CREATE TABLE checkout (name TEXT PRIMARY KEY, value TEXT)")
        createRecentlyViewed(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Version 1 databases lack recently_viewed; databases created at version 2 get it in
        // onCreate. A later schema change needs its own step here and a higher VERSION.
        if (oldVersion < 2) createRecentlyViewed(db)
    }

    private fun createRecentlyViewed(db: SQLiteDatabase) = db.execSQL(
        "CREATE TABLE recently_viewed (product_id TEXT PRIMARY KEY, name TEXT, image_url TEXT, " +
            "selling_price REAL, retail_price REAL, viewed_at INTEGER NOT NULL)"
    )

    fun open(): SQLiteDatabase = writableDatabase

    companion object {
        const val DATABASE_NAME = "store.db"
        private const val VERSION = 2
    }
}
