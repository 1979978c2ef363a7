/*
 * Robolectric tests of the cart page and its delivery parts against a local Backend: adding from
 * the home feed, sold-out lines, discount codes alone and stacked, gift wrap, points redemption,
 * checkout URLs, Blynk events, pickup and delivery booking, delivery slot cells and shipping
 * protection. Cart lines are written straight into the SQLite cart through CartHelper, then a
 * CartActivity is built after the store config is applied, and assertions read the texts shown
 * anywhere in its window. setUp turns the network on, signs out, drops the app session and the
 * current order, and empties the cart and its applied codes, so each test starts from an empty
 * cart. Most checks use waitUntil because prices and lists arrive asynchronously.
 */
package com.qualaro.robin.activity

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Spinner
import app.adapters.PrivateDeliveryAdapter
import app.model.CustomDeliveryCheckoutData
import app.network.RetrofitHelper
import app.repository.CartRepository
import app.viewmodel.DeliveryViewModel
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.network.CartApi
import delivery.PrivateDeliverySlot
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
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
    /**
     * Both are read on each use; db goes through MyApplicationKt.session(), which setUp resets.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = MyApplicationKt.session().sqliteHelper()

    @Before
    fun setUp() {
        networkOn()
        UserSession.logoutUser()
        MyApplicationKt.setSession(null)
        FeatureFlags.currentOrder = null
        // The cart and its applied codes live in the database and outlive any activity, so they
        // are emptied before each test.
        CartHelper.clearCartItems(db)
        CartHelper.clearAppliedDiscounts(db)
    }

    @After
    fun tearDown() = backend.close()

    /**
     * Builds a cart line of quantity 1 with its variant id and title; callers change the quantity
     * afterwards where needed.
     */
    private fun line(id: String, name: String, variant: String, title: String, price: Float) = Product().apply {
        productID = id; this.name = name; optionString = variant; optionTitle = title; sellingPrice = price; quantity = 1
    }

    private fun bread() = line("2008", "Sourdough Bread", "3008", "Small", 5.5f)

    /** The cart page on the demo store's config, with codes applied to the Shopify checkout unless [stacking]. */
    private fun openCart(stacking: Boolean = false): CartActivity {
        // Applies the backend's store config before building the page and sets the static stacking
        // flag, which then stays as set until changed.
        AppJsonParser.applyRootConfig(backend.storeConfig(), app)
        FeatureFlags.stackDiscountEnabled = stacking
        return Robolectric.buildActivity(CartActivity::class.java).setup().get()
    }

    private fun texts(activity: Activity) = shownTexts(activity.window.decorView)

    /**
     * Depth-first search for the first TextView whose text equals [text]; null when none matches.
     */
    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Waits for a started activity, checks it is HTMLActivity and returns its url extra; taking it
     * off the queue lets a second call read the next start.
     */
    private fun startedUrl(from: Activity): String {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(HTMLActivity::class.java.name, intent.component!!.className)
        return intent.getStringExtra("url")!!
    }

    @Test
    fun breadAddedFromHomeIsACartLineAndALineNowOutOfStockIsListedSoldOut() {
        val home = launchHome()
        // The lambda fetches the first card of the slider in feed row 4 afresh on each call; Small
        // picks the variant before Add to bag.
        val card = { (row(home, 4).findViewById<RecyclerView>(R.id.rvSliderWidget)).getChildAt(0) }
        withText(card(), "Small")!!.performClick()
        withText(card(), "Add to bag")!!.performClick()
        withText(home.window.decorView, "View in cart")!!.performClick()
        val cart = next(home)
        // One Small bread at $5.50 gives that line text and a total of $5.50.
        assertTrue(texts(cart).toString(), texts(cart).containsAll(listOf("Sourdough Bread Small × 1 $5.50", "Total $5.50")))

        // A 2 kg Red Apples line is added directly; a newly built cart page lists it under Sold
        // out.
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
        // SAVE10 takes 10% off $5.50, a $0.55 discount and a $4.95 total; removing it by its
        // delete icon restores $5.50 and hides the discount row.
        waitUntil { texts(cart).contains("Total $4.95") }
        assertTrue(texts(cart).containsAll(listOf("Discount −$0.55", "SAVE10")))
        assertEquals(listOf("SAVE10"), CartHelper.getAppliedDiscounts(db))

        val codes = cart.findViewById<RecyclerView>(R.id.applied_discounts)
        codes.getChildAt(0).findViewById<View>(R.id.ivDelete).performClick()
        waitUntil { codes.childCount == 0 && texts(cart).contains("Total $5.50") }
        assertTrue(CartHelper.getAppliedDiscounts(db).isEmpty())
        assertEquals(View.GONE, cart.findViewById<View>(R.id.cart_discount).visibility)

        type(cart, R.id.coupon_code, "BOGUS")
        // An unknown code is refused with a toast and nothing is stored.
        assertEquals("This code is not valid", toastAfter { tap(cart, R.id.apply_coupon) })
        assertTrue(CartHelper.getAppliedDiscounts(db).isEmpty())
    }

    @Test
    fun giftWrapJoinsTheCartWhenTickedAndLeavesWhenUnticked() {
        CartHelper.addToCart(bread(), db, app)
        val cart = openCart()
        assertTrue(texts(cart).toString(), texts(cart).containsAll(listOf("Want a gift wrap?", "Wrap it for $2.50")))
        tap(cart, R.id.checkbox_gift_wrapper)
        // Ticking gift wrap adds a $2.50 line, so $5.50 becomes $8.00; unticking removes that
        // line, leaving only the bread in the database.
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
        // A guest sees the offer but not the redeem button; the Ada account has 1200 points,
        // redeeming 500 leaves 700 and fills in a YOTPO- code, which takes $5.00 off $5.50 for a
        // total of $0.50.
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
        // The Grace account holds only 100 points, fewer than the 500 offered, so the backend
        // answers Bad Request and the balance stays at 100.
        assertEquals("Bad Request", toastAfter { tap(short, R.id.redeem_points) })
        assertEquals(100, backend.server.yotpoBalances().getInt("grace@example.com"))
    }

    @Test
    fun checkoutOpensTheWebCheckoutOrWithShopfloTheOneClickCheckout() {
        CartHelper.addToCart(bread(), db, app)
        val cart = openCart()
        FeatureFlags.shopFloEnabled = false
        // Without ShopFlo the URL is the plain checkout page; with it the same checkout gets
        // ?occ=1, and the backend logs a single checkoutCreate, so the second tap reuses the first
        // checkout.
        tap(cart, R.id.checkout_button)
        assertEquals(backend.server.url() + "/checkouts/1", startedUrl(cart))

        FeatureFlags.shopFloEnabled = true
        tap(cart, R.id.checkout_button)
        assertEquals(backend.server.url() + "/checkouts/1?occ=1", startedUrl(cart))
        assertEquals("the same checkout", listOf("checkoutCreate"), backend.server.storefrontCalls())
    }

    @Test
    fun checkoutTappedIsABlynkEventOnlyWhenTheStoreHasBlynk() {
        CartHelper.addToCart(bread(), db, app)
        val cart = openCart()
        tap(cart, R.id.checkout_button)
        startedUrl(cart)
        // The first tap is counted once as checkout_clicked; with the blynk flag null, a second
        // tap adds no event.
        waitUntil { backend.server.blynkEvents()["checkout_clicked"] == 1 }

        FeatureFlags.blynk = null
        tap(cart, R.id.checkout_button)
        startedUrl(cart)
        assertEquals(mapOf("checkout_clicked" to 1), backend.server.blynkEvents())
    }

    /**
     * Builds each option's view from the adapter to read its label and checked state, without
     * depending on which rows the ListView has laid out.
     */
    private fun radios(cart: Activity): List<Pair<String, Boolean>> {
        val list = cart.findViewById<ListView>(R.id.shipping_options)
        return (0 until list.adapter.count).map { (list.adapter.getView(it, null, list) as RadioButton).let { radio -> radio.text.toString() to radio.isChecked } }
    }

    @Test
    fun pickupBooksAnOfferedDateAndTimeWithAShippingOptionChosen() {
        CartHelper.addToCart(bread(), db, app)
        val cart = openCart()
        tap(cart, R.id.delivery_method_pickup)
        val times = cart.findViewById<Spinner>(R.id.pickup_times)
        waitUntil { times.visibility == View.VISIBLE }
        assertEquals(listOf("Standard - $4.99" to true, "Express - $9.99" to false), radios(cart))
        val list = cart.findViewById<ListView>(R.id.shipping_options)
        // Clicking position 1 moves the check from Standard to Express.
        list.performItemClick(null, 1, 1)
        assertEquals(listOf(false, true), radios(cart).map { it.second })

        val date = cart.findViewById<Spinner>(R.id.delivery_dates).selectedItem.toString()
        // Time index 1 is 14:00 here, and the confirmation toast names the selected date and time.
        times.setSelection(1)
        assertEquals("Pickup booked for $date at 14:00", toastAfter { tap(cart, R.id.confirm_delivery) })

        // With shipping rates disabled, delivery hides both the time picker and the options list;
        // the static flag is set back to false before the toast, and the delivery confirmation
        // names only the date.
        AppConstants.DISABLE_SHIPPING_RATES = true
        tap(cart, R.id.delivery_method_delivery)
        waitUntil { times.visibility == View.GONE }
        assertEquals(View.GONE, list.visibility)
        AppConstants.DISABLE_SHIPPING_RATES = false
        assertEquals("Delivery booked for $date", toastAfter { tap(cart, R.id.confirm_delivery) })
    }

    @Test
    fun theChoiceIsCheckedByTheDeliveryOrElseThePickupEndpoint() {
        AppJsonParser.applyRootConfig(backend.storeConfig(), app)
        val delivery = DeliveryViewModel(CartRepository.FACTORY.create(arrayOf(app, RetrofitHelper.getInstance().create(CartApi::class.java))))
        val dates = backend.get("/api/custom-delivery?appid=demo-store&method_name=pickup").getJSONArray("dates")
        val answers = mutableListOf<String>()
        // Three choices are sent one at a time, each waited for, so answers keep their order:
        // lowercase delivery is booked, Delivery with a capital D is checked as a pickup and
        // refused at 23:00, and the 2000 date is refused for delivery.
        listOf(CustomDeliveryCheckoutData(serviceOption = "delivery", date = dates.getString(0), pickuptime = "23:00"),
            CustomDeliveryCheckoutData(serviceOption = "Delivery", date = dates.getString(0), pickuptime = "23:00"),
            CustomDeliveryCheckoutData(serviceOption = "delivery", date = "01/Jan/2000")).forEachIndexed { at, choice ->
            delivery.submitCustomDeliveryCheckout(choice, { answers.add(JSONObject(it.string()).getString("message")) }, { answers.add("$it") })
            waitUntil { answers.size == at + 1 }
        }
        assertEquals(listOf("Delivery booked for ${dates.getString(0)}", "No pickup at 23:00 on ${dates.getString(0)}", "We don't deliver on 01/Jan/2000"), answers)
    }

    @Test
    fun deliverySlotsShowDaysOffAndATapSelectsOrUnselectsASlot() {
        val cart = openCart()
        val grid = cart.findViewById<RecyclerView>(R.id.delivery_slots)
        waitUntil { grid.childCount > 0 }
        val slots = (grid.adapter as PrivateDeliveryAdapter)
        // A slot's cell, scrolled into view; null until the grid has laid it out.
        fun cell(at: Int) = grid.run { scrollToPosition(at); findViewHolderForAdapterPosition(at) as PrivateDeliveryAdapter.SlotViewHolder? }
        val cells = (0 until slots.itemCount).map { at ->
            waitUntil { cell(at) != null }
            cell(at)!!
        }
        // Exactly two Sunday cells are expected, each reading Day off and disabled.
        val sundays = cells.filter { it.tv_day_view.text.toString().equals("Sun", true) }
        assertEquals(2, sundays.size)
        assertTrue(sundays.all { it.tv_slot_view.text == "Day off" && !it.private_delivery_parent_layout.isEnabled })

        // The last enabled cell is tapped once to select it, shown by white slot text, and tapped
        // again to clear it.
        val open = cells.indexOfLast { it.private_delivery_parent_layout.isEnabled }
        cells[open].private_delivery_parent_layout.performClick()
        waitUntil { cell(open)?.tv_slot_view?.currentTextColor == Color.WHITE }
        cell(open)!!.itemView.performClick()
        waitUntil { cell(open)?.let { it.tv_slot_view.currentTextColor != Color.WHITE } == true }
    }

    @Test
    fun todaysSlotsCloseAtTheCutoffHour() {
        val today = SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH).format(Date())
        val hour = SimpleDateFormat("HH", Locale.ENGLISH).format(Date()).toInt()
        val tomorrow = SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH).format(Date(System.currentTimeMillis() + 86_400_000L))
        // The cutoff passed is the current hour, at least 1. At 15:00 it is 15, so today's slot is
        // closed and tomorrow's open; between 00:00 and 00:59 it is 1, so today stays open, which
        // is why hour < 1 is expected.
        val adapter = PrivateDeliveryAdapter(app, listOf(PrivateDeliverySlot(today, "9-12"), PrivateDeliverySlot(tomorrow, "9-12")), maxOf(hour, 1), "")
        val enabled = (0..1).map { at ->
            adapter.onCreateViewHolder(FrameLayout(app), 0).also { adapter.onBindViewHolder(it, at) }.private_delivery_parent_layout.isEnabled
        }
        assertEquals(listOf(hour < 1, true), enabled)
    }

    @Test
    fun shippingProtectionIsARateOfTheSubtotalWithAMinimum() {
        CartHelper.addToCart(bread(), db, app)
        val small = openCart()
        // On $5.50 the fee is the $0.98 minimum; adding five Breakfast Boxes at $12 to the bread
        // makes the subtotal $65.50, and $1.31 is 2% of that.
        waitUntil { texts(small).contains("Shipping protection $0.98") }
        CartHelper.addToCart(line("2013", "Breakfast Box", "3013", "Small / White", 12f).apply { quantity = 5 }, db, app)
        val large = openCart()
        waitUntil { texts(large).contains("Shipping protection $1.31") }
    }

    @Test
    fun stackableCodesAddUpAndAnUnstackableOrUnknownCodeIsRefused() {
        CartHelper.addToCart(bread().apply { quantity = 2 }, db, app)
        val cart = openCart(stacking = true)
        type(cart, R.id.coupon_code, "SAVE10")
        tap(cart, R.id.apply_coupon)
        // Two breads make $11.00: SAVE10 takes $1.10, then EXTRA5 adds $0.55 for $1.65 off and a
        // $9.35 total; FIVEOFF cannot stack and BOGUS is unknown, so both are refused and the
        // stored codes stay SAVE10 and EXTRA5.
        waitUntil { texts(cart).contains("Discount −$1.10") }
        type(cart, R.id.coupon_code, "EXTRA5")
        tap(cart, R.id.apply_coupon)
        waitUntil { texts(cart).containsAll(listOf("SAVE10", "EXTRA5", "Discount −$1.65", "Total $9.35")) }

        type(cart, R.id.coupon_code, "FIVEOFF")
        assertEquals("FIVEOFF can't be combined with other codes", toastAfter { tap(cart, R.id.apply_coupon) })
        type(cart, R.id.coupon_code, "BOGUS")
        assertEquals("Unknown code BOGUS", toastAfter { tap(cart, R.id.apply_coupon) })
        assertEquals(listOf("SAVE10", "EXTRA5"), CartHelper.getAppliedDiscounts(db))

        // Deleting the first applied code, SAVE10, leaves only EXTRA5's $0.55 discount.
        cart.findViewById<RecyclerView>(R.id.applied_discounts).getChildAt(0).findViewById<View>(R.id.ivDelete).performClick()
        waitUntil { texts(cart).contains("Discount −$0.55") }
        assertEquals(listOf("EXTRA5"), CartHelper.getAppliedDiscounts(db))
    }
}
