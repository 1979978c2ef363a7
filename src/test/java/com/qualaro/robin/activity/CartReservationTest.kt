/*
 * Robolectric test of the cart screen's reservation panel, run against a local Backend. It walks
 * through several cases: a guest sees no panel, and a signed-in customer reserves a line, removes
 * the reservation, and reserves two lines of which the second is waitlisted. The customer then
 * checks out the reserved line and finally gets the backend's error message for an unknown
 * product. Once the backend is closed, a fresh cart screen is expected to show a dialog naming the
 * reservation port. The helpers read the panel's shown texts and pick the single button in a row.
 */
package com.qualaro.robin.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.config.AppJsonParser
import app.reservation.ReservationEndpoints
import cart.CartHelper
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Product
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt
import com.tamimiprojects.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import support.Backend
import support.networkOn
import support.shownTexts
import support.tap
import support.toastAfter
import support.waitUntil
import java.net.ServerSocket
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CartReservationTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads whatever session MyApplicationKt holds at that moment, including
     * after setSession(null).
     */
    private val db get() = MyApplicationKt.session().sqliteHelper()

    /**
     * The backend on the port that ReservationEndpoints keeps: it builds its URLs once per test
     * JVM, from the reservation URL of the config parsed first.
     */
    private fun reservationBackend(): Backend {
        // Only the first test to run fills the URL. ServerSocket(0) lets the system choose a free
        // port, and use closes the socket at once so the Backend can bind that port.
        if (FeatureFlags.RESERVATION_BASE_URL.isEmpty()) FeatureFlags.RESERVATION_BASE_URL = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }
        // The Backend is started on the port the endpoint URLs already hold, because those URLs
        // are not rebuilt if the flag changes later.
        return Backend(URL(ReservationEndpoints.getClaimVariantUrl()).port)
    }

    private fun line(id: String, name: String, variant: String, title: String) = Product().apply {
        // Every line is priced 5 with quantity 1. The variant id and title become optionString and
        // optionTitle, which the reservation texts show after the name, e.g. "Sourdough Bread
        // Small × 1".
        productID = id; this.name = name; optionString = variant; optionTitle = title; sellingPrice = 5f; quantity = 1
    }

    private fun reservations(cart: Activity) = shownTexts(cart.findViewById(R.id.reservations))

    /**
     * Fails unless the row has exactly one direct Button child.
     */
    private fun button(row: View): Button = (0 until (row as ViewGroup).childCount).map { row.getChildAt(it) }.filterIsInstance<Button>().single()

    @Test
    fun aSignedInCustomerReservesRemovesAndChecksOutLinesAndShortStockIsWaitlisted() {
        reservationBackend().use { backend ->
            networkOn()
            MyApplicationKt.setSession(null)
            // The cart is filled before the store config is applied, and before both cart screens
            // are built below.
            CartHelper.clearCartItems(db)
            CartHelper.addToCart(line("2008", "Sourdough Bread", "3008", "Small"), db, app)
            CartHelper.addToCart(line("2001", "Red Apples", "3002", "2 kg"), db, app)
            AppJsonParser.applyRootConfig(backend.storeConfig(), app)
            UserSession.logoutUser()
            val guest = Robolectric.buildActivity(CartActivity::class.java).setup().get()
            // With no user signed in, the panel stays hidden.
            assertEquals(View.GONE, guest.findViewById<View>(R.id.reservations).visibility)

            UserSession.setCurrentUser(UserSession().apply { email = "ada@example.com" })
            val cart = Robolectric.buildActivity(CartActivity::class.java).setup().get()
            waitUntil { reservations(cart).contains("Reservations (0)") }
            val lines = cart.findViewById<LinearLayout>(R.id.cart_lines)
            // Row 0 is the Sourdough Bread line, added first. Its button reserves it, and the
            // toast confirms.
            assertEquals("Reserved", toastAfter { button(lines.getChildAt(0)).performClick() })
            waitUntil { reservations(cart).containsAll(listOf("Reservations (1)", "Reserved: Sourdough Bread Small × 1")) }

            val list = cart.findViewById<LinearLayout>(R.id.reservation_list)
            // The reservation list has its own Remove button per entry, which cancels the
            // reservation just made.
            assertEquals("Reservation removed", toastAfter { button(list.getChildAt(0)).performClick() })
            waitUntil { reservations(cart).contains("Reservations (0)") }

            toastAfter { button(lines.getChildAt(0)).performClick() }
            // The second line, Red Apples, comes back waitlisted rather than reserved, as the
            // expected panel text shows.
            toastAfter { button(lines.getChildAt(1)).performClick() }
            waitUntil { reservations(cart).containsAll(listOf("Reservations (2)", "Reserved: Sourdough Bread Small × 1", "Waitlisted: Red Apples 2 kg × 1")) }
            assertEquals("Your reserved products are checked out", toastAfter { tap(cart, R.id.reservation_checkout) })
            // After checkout only the waitlisted line is left. The whole text list is compared,
            // including the panel's Remove and Check out buttons.
            waitUntil { reservations(cart) == listOf("Reservations (1)", "Waitlisted: Red Apples 2 kg × 1", "Remove", "Check out") }

            // This product has no variant id or title, and the backend has no such product for
            // this customer.
            CartHelper.addToCart(line("2999", "Gone", "", ""), db, app)
            val again = Robolectric.buildActivity(CartActivity::class.java).setup().get()
            waitUntil { reservations(again).contains("Reservations (1)") }
            // The third line, after the two earlier cart lines.
            val unknown = again.findViewById<LinearLayout>(R.id.cart_lines).getChildAt(2)
            assertEquals("the error body's message", "No such product for this customer", toastAfter { button(unknown).performClick() })
        }
        // Read after use has closed the backend. The endpoints still point at this port, where
        // nothing now listens.
        val port = URL(ReservationEndpoints.getClaimVariantUrl()).port
        Robolectric.buildActivity(CartActivity::class.java).setup()
        // The failed reservation call is expected to surface as a dialog whose message includes
        // the port.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.contains(":$port") == true }
    }
}
