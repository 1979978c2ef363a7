/*
 * Robolectric tests of the signed-in account screens against a local Backend: the QR code dialog,
 * deleting and adding saved addresses, the orders list with its status page and reorder, and order
 * parsing in MagicalFeeFactory. Each test signs in through the support helpers, drives views by
 * tapping or setting text, and waits with waitUntil for asynchronous backend answers before
 * asserting. setUp turns the network on and clears both the user session and the app session, so
 * no test inherits a signed-in user, and tearDown closes the backend after each test.
 */
package com.qualaro.robin.activity

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.config.MagicalFeeFactory
import app.databinding.AddAddressBinding
import app.databinding.OrderItemBinding
import cart.CartHelper
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.customWidget.QRDialogFragment
import com.qualaro.robin.kotlin.ui.addaddress.AddAddressActivity
import com.tamimiprojects.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.Backend
import support.networkOn
import support.next
import support.shownTexts
import support.signIn
import java.net.HttpURLConnection
import java.net.URL
import support.tap
import support.toastAfter
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class AccountPageTest {
    /**
     * A fresh backend per test instance; its server URL and recorded data are what several
     * assertions compare against, and tearDown closes it.
     */
    private val backend = Backend()

    @Before
    fun setUp() {
        networkOn()
        // Both the user and the app session are cleared so each test starts signed out; a test
        // that needs a user signs in itself.
        UserSession.logoutUser()
        MyApplicationKt.setSession(null)
    }

    @After
    fun tearDown() = backend.close()

    /**
     * Collects the texts shown in the address list and drops every Delete label, leaving one
     * formatted address string per row, in display order.
     */
    private fun addressTexts(account: Activity): List<String> =
        shownTexts(account.findViewById(R.id.accountAddresses)).filter { it != account.getString(R.string.delete) }

    /**
     * Row [row] of the address list is a LinearLayout whose second child is taken as its delete
     * control; this throws if the row is missing or is not a LinearLayout.
     */
    private fun deleteButton(account: Activity, row: Int): View =
        (account.findViewById<LinearLayout>(R.id.accountAddresses).getChildAt(row) as LinearLayout).getChildAt(1)

    /** The orders screen's row at [position], bound and scrolled into view. */
    private fun orderRow(orders: Activity, position: Int): OrderItemBinding {
        val list = orders.findViewById<RecyclerView>(R.id.rvOrders)
        // Waits until the adapter holds the row, scrolls so the RecyclerView creates its holder,
        // then waits for that holder before reading its binding; without the scroll an off-screen
        // row would have no holder.
        waitUntil { (list.adapter?.itemCount ?: 0) > position }
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(position)!!.itemView)!!
    }

    @Test
    fun myQrCodeShowsTheNameAndACodeAndBackClosesIt() {
        val account = signIn("ada@example.com", "lovelace1") as AppCompatActivity
        tap(account, R.id.btnQrCode)

        // The dialog is found by its fragment tag, and the QR image loads asynchronously, so both
        // are waited for before the name is checked.
        waitUntil { account.supportFragmentManager.findFragmentByTag("qr_code") != null }
        val dialog = account.supportFragmentManager.findFragmentByTag("qr_code") as QRDialogFragment
        waitUntil { dialog.binding.ivQrCode.drawable != null }
        assertEquals("Ada Lovelace", dialog.binding.tvName.text.toString())
        // Tapping back must remove the tagged fragment; the wait fails the test if it stays.
        dialog.binding.ivBack.performClick()
        waitUntil { account.supportFragmentManager.findFragmentByTag("qr_code") == null }
    }

    @Test
    fun aDeletedAddressIsGoneAlsoAfterTheNextSignIn() {
        val account = signIn("ada@example.com", "lovelace1")
        // The Ada account starts with two addresses; deleting row 0 must leave only the second,
        // and signing out and in again reloads the list, proving the delete reached the backend.
        assertEquals(listOf("12 Market Street, Springfield, 62701, United States", "3 Mill Lane, Springfield, 62704, United States"), addressTexts(account))

        deleteButton(account, 0).performClick()
        waitUntil { addressTexts(account).size == 1 }
        tap(account, R.id.btnSignOut)
        val again = signIn("ada@example.com", "lovelace1")
        assertEquals(listOf("3 Mill Lane, Springfield, 62704, United States"), addressTexts(again))
    }

    @Test
    fun deletingAnAddressTheStoreDoesNotKnowFails() {
        val account = signIn("ada@example.com", "lovelace1")
        // Gives the first address an ID the backend holds no address for, so the delete is
        // refused; the toast text is returned and both rows must still be listed.
        UserSession.getCurrentUser().addressList[0].addressID = "gid://shopify/MailingAddress/1"

        assertEquals("Delete Address Failed", toastAfter { deleteButton(account, 0).performClick() })
        assertEquals(2, addressTexts(account).size)
    }

    @Test
    fun aNewAddressTakesTheStoresCountriesAndIsListed() {
        val account = signIn("ada@example.com", "lovelace1")
        tap(account, R.id.btnAddAddress)
        val form = next(account) as AddAddressActivity
        val binding = DataBindingUtil.getBinding<AddAddressBinding>(form.findViewById<View>(R.id.rootLayout))!!
        // The country list arrives from the store, so the dropdown is polled until it holds its
        // three entries, with United Kingdom at index 1.
        waitUntil { binding.countryDropdown.adapter?.count == 3 }
        assertEquals("United Kingdom", binding.countryDropdown.adapter.getItem(1))

        binding.nameEditText.setText("Ada Lovelace")
        binding.addressEditText.setText("9 Quay Road")
        binding.cityEditText.setText("Bristol")
        binding.countryDropdown.setText("United Kingdom", false)
        binding.zipEditText.setText("BS1 4DJ")
        // Saving with every field filled finishes the form; the stored address carries the country
        // code GB for the chosen name, and a newly built account screen lists it last as street,
        // city, zip and country joined by commas.
        binding.saveButton.performClick()

        assertTrue(form.isFinishing)
        val saved = UserSession.getCurrentUser().addressList.last()
        assertEquals("GB", saved.countryCode)
        val reopened = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        assertEquals("9 Quay Road, Bristol, BS1 4DJ, United Kingdom", addressTexts(reopened).last())
    }

    @Test
    fun anAddressNeedsItsRequiredFields() {
        signIn("ada@example.com", "lovelace1")
        val form = Robolectric.buildActivity(AddAddressActivity::class.java).setup().get()
        val binding = DataBindingUtil.getBinding<AddAddressBinding>(form.findViewById<View>(R.id.rootLayout))!!
        // Only the phone is filled, so each of the five required layouts must show the required
        // error while the phone layout shows none; the form stays open and the address count stays
        // at two.
        binding.phoneEditText.setText("+15550100")
        binding.saveButton.performClick()

        val required = form.getString(R.string.required)
        for (layout in listOf(binding.nameLayout, binding.addressLayout, binding.cityLayout, binding.countryLayout, binding.zipLayout)) {
            assertEquals(required, layout.error)
        }
        assertNull(binding.phoneLayout.error)
        assertFalse(form.isFinishing)
        assertEquals(2, UserSession.getCurrentUser().addressList.size)
    }

    @Test
    fun myOrdersShowEachOrderAndATapOpensItsStatusPage() {
        val account = signIn("ada@example.com", "lovelace1")
        tap(account, R.id.btnMyOrders)
        val orders = next(account)
        // Row 0 is order #1002; row 1 is #1001, whose texts include its date, status, note and the
        // Reorder button.
        assertEquals("#1002", orderRow(orders, 0).orderNumberText.text.toString())
        val first = orderRow(orders, 1)
        assertTrue(shownTexts(first.root).containsAll(listOf("#1001", "02 Nov 26", "Fulfilled", "Leave at the door", "Reorder")))
        // The status text colour is compared as an ARGB int.
        assertEquals(0xFFFF8F00.toInt(), first.orderStatusText.currentTextColor)
        // Tapping the row starts HTMLActivity with the status page URL in its url extra; the test
        // then fetches that page itself to check its order lines, and an order number the backend
        // lacks answers 404.
        first.frameLayout.performClick()
        val page = shadowOf(orders).nextStartedActivity
        assertEquals(HTMLActivity::class.java.name, page.component!!.className)
        assertEquals(backend.server.url() + "/orders/9001/status", page.getStringExtra("url"))
        val html = URL(page.getStringExtra("url")).readText()
        assertTrue(html, listOf("#1001", "Fulfilled", "2 × Red Apples 1 kg", "3 × Croissants").all { html.contains(it) })
        assertEquals(404, (URL(backend.server.url() + "/orders/9999/status").openConnection() as HttpURLConnection).responseCode)
    }

    @Test
    fun reorderPutsTheOrdersAvailableItemsInTheCart() {
        val account = signIn("ada@example.com", "lovelace1")
        tap(account, R.id.btnMyOrders)
        val orders = next(account)
        // Reorder on #1001 opens the cart, and the cart table then holds its items with the
        // ordered quantities: two Red Apples with option 1 kg and three Croissants.
        orderRow(orders, 1).reorderButton.performClick()

        val cart = next(orders)
        assertTrue(cart is CartActivity)
        val lines = CartHelper.getCartProducts(MyApplicationKt.session().sqliteHelper())
        assertEquals(listOf("Red Apples" to 2, "Croissants" to 3), lines.map { it.name to it.quantity })
        assertEquals("1 kg", lines[0].optionTitle)
    }

    @Test
    fun withoutOrdersOrNetworkTheListStaysEmpty() {
        // The Grace account has no orders, so the list shows the no_orders text; once the active
        // network is set to null, opening the list again shows the no-connection toast instead.
        signIn("grace@example.com", "hopper22")
        val none = Robolectric.buildActivity(OrdersActivity::class.java).setup().get()
        waitUntil { shownTexts(none.window.decorView).contains(none.getString(R.string.no_orders)) }

        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals("NO INTERNET CONNECTION", toastAfter { Robolectric.buildActivity(OrdersActivity::class.java).setup() })
    }

    @Test
    fun ordersTakeTheAccentColourTheReorderSwitchAndTheirDate() {
        // Parses one order under two static flags: with an empty ACCENT_COLOR, randomOrderID is
        // #000000, and with reorder off inclusiveTax is false; with #2E7D32 and reorder on, both
        // follow the flags. created_at is kept as the order date text, and an object without
        // orders gives an empty list.
        val answer = JSONObject("""{"orders": [{"id": "1", "order_number": "#1", "created_at": "yesterday", "status": "Open"}]}""")
        AppConstants.ACCENT_COLOR = ""
        FeatureFlags.reorderEnabled = false
        val order = MagicalFeeFactory.parseOrders(answer).single()
        assertEquals("#000000", order.randomOrderID)
        assertEquals(false, order.inclusiveTax)
        assertEquals("yesterday", order.orderDate)

        AppConstants.ACCENT_COLOR = "#2E7D32"
        FeatureFlags.reorderEnabled = true
        assertEquals("#2E7D32", MagicalFeeFactory.parseOrders(answer).single().randomOrderID)
        assertEquals(true, MagicalFeeFactory.parseOrders(answer).single().inclusiveTax)
        assertTrue(MagicalFeeFactory.parseOrders(JSONObject("{}")).isEmpty())
    }
}
