package com.qualaro.robin.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.AppJsonParser
import cart.CartHelper
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Product
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt
import com.tamimiprojects.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.Backend
import support.launchHome
import support.networkOn
import support.next
import support.row
import support.shownTexts
import support.tap
import support.toastAfter
import support.type
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class CartTest {
    private val backend = Backend()
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = MyApplicationKt.session().sqliteHelper()

    @Before
    fun setUp() {
        networkOn()
        UserSession.logoutUser()
        MyApplicationKt.setSession(null)
        FeatureFlags.currentOrder = null
        CartHelper.clearCartItems(db)
        CartHelper.clearAppliedDiscounts(db)
    }

    @After
    fun tearDown() = backend.close()

    private fun line(id: String, name: String, variant: String, title: String, price: Float) = Product().apply {
        productID = id; this.name = name; optionString = variant; optionTitle = title; sellingPrice = price; quantity = 1
    }

    private fun bread() = line("2008", "Sourdough Bread", "3008", "Small", 5.5f)

    private fun openCart(): CartActivity {
        AppJsonParser.applyRootConfig(backend.storeConfig(), app)
        return Robolectric.buildActivity(CartActivity::class.java).setup().get()
    }

    private fun texts(activity: Activity) = shownTexts(activity.window.decorView)

    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    private fun startedUrl(from: Activity): String {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(HTMLActivity::class.java.name, intent.component!!.className)
        return intent.getStringExtra("url")!!
    }

    @Test
    fun breadAddedFromHomeIsACartLineAndALineNowOutOfStockIsListedSoldOut() {
        val home = launchHome()
        val card = { (row(home, 4).findViewById<RecyclerView>(R.id.rvSliderWidget)).getChildAt(0) }
        withText(card(), "Small")!!.performClick()
        withText(card(), "Add to bag")!!.performClick()
        withText(home.window.decorView, "View in cart")!!.performClick()
        val cart = next(home)
        assertTrue(texts(cart).toString(), texts(cart).containsAll(listOf("Sourdough Bread Small × 1 $5.50", "Total $5.50")))

        CartHelper.addToCart(line("2001", "Red Apples", "3002", "2 kg", 8.5f), db, app)
        val again = Robolectric.buildActivity(CartActivity::class.java).setup().get()
        val soldOut = again.findViewById<RecyclerView>(R.id.sold_out_list)
        waitUntil { soldOut.childCount == 1 }
        assertEquals(listOf("Sold out", "Red Apples 2 kg"), shownTexts(again.findViewById(R.id.sold_out_title)) + shownTexts(soldOut))
    }

    @Test
    fun aKnownCodeTakesItsDiscountOffUntilItsIconRemovesItAndAnUnknownOneIsRefused() {
        CartHelper.addToCart(bread(), db, app)
        val cart = openCart()
        type(cart, R.id.coupon_code, "SAVE10")
        tap(cart, R.id.apply_coupon)
        waitUntil { texts(cart).contains("Total $4.95") }
        assertTrue(texts(cart).containsAll(listOf("Discount −$0.55", "SAVE10")))
        assertEquals(listOf("SAVE10"), CartHelper.getAppliedDiscounts(db))

        val codes = cart.findViewById<RecyclerView>(R.id.applied_discounts)
        codes.getChildAt(0).findViewById<View>(R.id.ivDelete).performClick()
        waitUntil { codes.childCount == 0 && texts(cart).contains("Total $5.50") }
        assertTrue(CartHelper.getAppliedDiscounts(db).isEmpty())
        assertEquals(View.GONE, cart.findViewById<View>(R.id.cart_discount).visibility)

        type(cart, R.id.coupon_code, "BOGUS")
        assertEquals("This code is not valid", toastAfter { tap(cart, R.id.apply_coupon) })
        assertTrue(CartHelper.getAppliedDiscounts(db).isEmpty())
    }

    @Test
    fun giftWrapJoinsTheCartWhenTickedAndLeavesWhenUnticked() {
        CartHelper.addToCart(bread(), db, app)
        val cart = openCart()
        assertTrue(texts(cart).toString(), texts(cart).containsAll(listOf("Want a gift wrap?", "Wrap it for $2.50")))
        tap(cart, R.id.checkbox_gift_wrapper)
        waitUntil { texts(cart).contains("Total $8.00") }
        assertTrue(texts(cart).toString(), texts(cart).containsAll(listOf("Gift added", "Gift wrap  × 1 $2.50")))

        tap(cart, R.id.checkbox_gift_wrapper)
        waitUntil { texts(cart).contains("Total $5.50") }
        assertFalse(texts(cart).any { it.startsWith("Gift wrap") })
        assertEquals(listOf("Sourdough Bread"), CartHelper.getCartProducts(db).map { it.name })
    }

    @Test
    fun pointsRedeemIntoACodeThatTheCartTakesAndAShortBalanceIsRefused() {
        CartHelper.addToCart(bread(), db, app)
        val guest = openCart()
        waitUntil { texts(guest).contains("Use 500 points for $5.00 off") }
        assertEquals(View.GONE, guest.findViewById<View>(R.id.redeem_points).visibility)

        UserSession.setCurrentUser(UserSession().apply { email = "ada@example.com" })
        val cart = openCart()
        waitUntil { texts(cart).containsAll(listOf("Use 500 points for $5.00 off", "1200 points")) }
        tap(cart, R.id.redeem_points)
        waitUntil { texts(cart).contains("700 points") }
        val code = cart.findViewById<EditText>(R.id.coupon_code).text.toString()
        assertTrue(code, code.startsWith("YOTPO-"))
        tap(cart, R.id.apply_coupon)
        waitUntil { texts(cart).contains("Total $0.50") }

        UserSession.setCurrentUser(UserSession().apply { email = "grace@example.com" })
        val short = openCart()
        waitUntil { texts(short).contains("100 points") }
        assertEquals("Bad Request", toastAfter { tap(short, R.id.redeem_points) })
        assertEquals(100, backend.server.yotpoBalances().getInt("grace@example.com"))
    }

    @Test
    fun checkoutOpensTheWebCheckoutOrWithShopfloTheOneClickCheckout() {
        CartHelper.addToCart(bread(), db, app)
        val cart = openCart()
        FeatureFlags.shopFloEnabled = false
        tap(cart, R.id.checkout_button)
        assertEquals(backend.server.url() + "/checkouts/1", startedUrl(cart))

        FeatureFlags.shopFloEnabled = true
        tap(cart, R.id.checkout_button)
        assertEquals(backend.server.url() + "/checkouts/1?occ=1", startedUrl(cart))
        assertEquals("the same checkout", listOf("checkoutCreate"), backend.server.storefrontCalls())
    }
}
