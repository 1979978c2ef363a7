/*
 * Tests CartHelper's cart, wishlist and recently viewed storage in the app's SQLite database. Each
 * test drops the session, sets a line limit of 10 with no cart-wide limit and empties the cart, so
 * counts start from zero. apples builds a 4.5 product with 25 in stock, with the variant and
 * quantity varying per call. A cart line is identified by product and variant, so a different
 * option string makes a different line. Later tests check that the cart survives a reopened
 * database, supplies parsed product quantities and is emptied by logout.
 */
package cart

import app.config.AppJsonParser
import app.storage.SqliteHelper
import app.util.AppUtils
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Product
import com.qualaro.robin.kotlin.MyApplicationKt
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CartHelperTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks the current session for its helper rather than keeping one.
     */
    private val db get() = MyApplicationKt.dependencies().sqliteHelper()

    private fun apples(variant: String = "3001", quantity: Int = 1) = Product().apply {
        productID = "2001"; name = "Red Apples"; optionString = variant; optionTitle = "1 kg"
        sellingPrice = 4.5f; availableQuantity = 25; this.quantity = quantity
    }

    @Before
    fun setUp() {
        MyApplicationKt.setSession(null)
        AppConstants.MAX_CART_QUANTITY = 10
        FeatureFlags.restrictCartLimitEnabled = false
        CartHelper.clearCartItems(db)
    }

    @Test
    fun variantGoesIntoTheCartChangesQuantityAndLeaves() {
        assertTrue(CartHelper.addToCart(apples(), db, context))
        assertTrue(CartHelper.isInCart(apples()))
        assertFalse("another variant of the product is another line", CartHelper.isInCart(apples("3002")))
        assertEquals("1 kg", CartHelper.getSelectedVariantTitle("2001", db))

        // updateQuantity sets the line to the product's quantity and takes no database argument.
        assertTrue(CartHelper.updateQuantity(apples(quantity = 4)))
        val lines = CartHelper.getCartProducts(db)
        assertEquals(listOf("2001" to 4), lines.map { it.productID to it.quantity })
        assertEquals("3001", lines[0].optionString)

        // Once the line is removed, its quantity reads as 0.
        CartHelper.removeFromCart(apples())
        assertFalse(CartHelper.isInCart(apples()))
        assertEquals(0, CartHelper.getCartQuantity(apples(), db))
    }

    @Test
    fun quantitiesBeyondTheLimitsAreRefused() {
        // 11 is refused against the line limit of 10 set in setUp.
        assertFalse("more than the line limit", CartHelper.addToCart(apples(quantity = 11), db, context))
        CartHelper.addToCart(apples(quantity = 9), db, context)
        // With 9 in the cart, 11 exceeds the limit, 0 is below one, and 10 exceeds the 5 in stock.
        // Each update is refused, and the line stays at 9.
        assertFalse(CartHelper.updateQuantity(apples(quantity = 11)))
        assertFalse("below one", CartHelper.updateQuantity(apples(quantity = 0)))
        assertFalse("beyond the stock", CartHelper.updateQuantity(apples(quantity = 10).apply { availableQuantity = 5 }))
        assertEquals(9, CartHelper.getCartQuantity(apples(), db))

        // With a cart-wide limit of 9, already filled by the 9 apples, the cart counts as full and
        // even a new product is refused.
        FeatureFlags.restrictCartLimitEnabled = true
        FeatureFlags.restricted_cart_limit = 9
        assertTrue(CartHelper.isCartLimitReached(apples()))
        assertFalse(CartHelper.addToCart(Product().apply { productID = "2002"; quantity = 1 }, db, context))
    }

    @Test
    fun sameVariantAddedTwiceAddsUp() {
        // Adding 2 and then 3 of the same variant merges into one line of 5. Adding 6 more would
        // make 11, over the limit of 10, so it is refused.
        CartHelper.addToCart(apples(quantity = 2), db, context)
        CartHelper.addToCart(apples(quantity = 3), db, context)
        assertEquals(listOf(5), CartHelper.getCartProducts(db).map { it.quantity })
        assertFalse("the sum may not pass the limit", CartHelper.addToCart(apples(quantity = 6), db, context))

        val pears = apples("3002")
        // The same product object with quantity 1 is added three times and adds up to 3. pears is
        // product 2001 with a different variant.
        repeat(3) { CartHelper.addToCart(pears, db, context) }
        assertEquals("the same product added three times", 3, CartHelper.getCartQuantity(pears, db))
    }

    @Test
    fun removingOrUpdatingWhatIsNotThereChangesNothing() {
        CartHelper.addToCart(apples(), db, context)
        // A variant that is not in the cart neither removes nor updates the existing line.
        CartHelper.removeFromCart(apples("9999"))
        assertFalse(CartHelper.updateQuantity(apples("9999", quantity = 2)))
        assertEquals(1, CartHelper.getCartProducts(db).size)
    }

    @Test
    fun wishlistKeepsProductsUntilRemoved() {
        // Removing first ensures that a wishlist entry left from an earlier test cannot make the
        // check pass.
        CartHelper.removeWishlistTag(apples(), db, context)
        CartHelper.addWishlistTag(apples(), db, context)
        assertTrue(CartHelper.isWishlisted("2001", db))
        assertEquals(listOf("Red Apples"), CartHelper.getWishlistProducts(db).map { it.name })
        CartHelper.removeWishlistTag(apples(), db, context)
        // Given a null database helper, isWishlisted still answers and reports the removal.
        assertFalse(CartHelper.isWishlisted("2001", null))
    }

    @Test
    fun cartSurvivesReopeningAndShowsInParsedProducts() {
        CartHelper.addToCart(apples(quantity = 3), db, context)
        // Closing the helper and dropping the session makes the read below go through a newly
        // opened database.
        db.close()
        MyApplicationKt.setSession(null)
        assertEquals(3, CartHelper.getCartQuantity(apples(), SqliteHelper(context)))

        // With variant buttons off, parsing a product whose option_string matches a cart line
        // takes its quantity, 3, from the cart.
        FeatureFlags.variantsAsButtonsEnabled = false
        val json = JSONArray().put(
            JSONObject().put("productId", "2001").put("productName", "Red Apples").put("imageUrl", "")
                .put("sellingPrice", 4.5).put("option_string", "3001")
        )
        assertEquals(3, AppJsonParser.parseProducts(json, context).single().quantity)
    }

    @Test
    fun logoutEmptiesTheCart() {
        CartHelper.addToCart(apples(), db, context)
        AppUtils.logoutAndClearData(context)
        assertTrue(CartHelper.getCartProducts(SqliteHelper(context)).isEmpty())
    }

    @Test
    fun cartIdJoinsTheLinesProductIds() {
        CartHelper.addToCart(apples(), db, context)
        CartHelper.addToCart(Product().apply { productID = "2010"; optionString = "3010"; availableQuantity = 5 }, db, context)
        // The cart ID joins each line's product ID with commas, in the order the lines were added.
        assertEquals("2001,2010", CartHelper.getCartId(db))
    }

    @Test
    fun recentlyViewedKeepsEachProductOnceNewestFirstAndDropsOldViews() {
        val milk = Product().apply { productID = "2010"; name = "Whole Milk" }
        // apples viewed twice stays one entry, and because its second view is the latest it comes
        // before milk.
        listOf(apples(), milk, apples()).forEach { CartHelper.addRecentlyViewed(it) }
        assertEquals(listOf("2001", "2010"), CartHelper.getRecentlyViewed(db).map { it.productID })

        // With 30-day aging, a view stamped 31 days ago (31 × 86,400,000 ms) is left out.
        FeatureFlags.recentlyViewedAging = 30
        val old = System.currentTimeMillis() - 31 * 86_400_000L
        db.writableDatabase.execSQL("UPDATE recently_viewed SET viewed_at = ? WHERE product_id = '2010'", arrayOf(old))
        assertEquals(listOf("2001"), CartHelper.getRecentlyViewed(db).map { it.productID })
        // Aging is set back to 0 so the shared flag does not carry into other tests.
        FeatureFlags.recentlyViewedAging = 0
    }
}
