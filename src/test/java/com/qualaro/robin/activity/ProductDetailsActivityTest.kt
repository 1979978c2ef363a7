/*
 * Tests the product details screen, opened from the home feed or straight from a product id. It
 * covers choosing options, adding to the cart, the zipcode delivery check, questions and answers,
 * and an unknown product. setUp clears the session, turns the network on and empties the cart, and
 * tearDown resets fadeOutOfStockOptions and closes the backend. open applies the backend's store
 * configuration, since no home launch has done so, and returns only once the product name is
 * filled. Small helpers look up views by id so each test reads as a list of user steps.
 */
package com.qualaro.robin.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.config.AppJsonParser
import app.media.ToastUtils
import app.util.Preferences
import cart.CartHelper
import com.qualaro.model.FeatureFlags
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
import org.robolectric.shadows.ShadowToast
import product.options.OptionSelectorView
import support.Backend
import support.launchHome
import support.networkOn
import support.row
import support.shownTexts
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class ProductDetailsActivityTest {
    private val backend = Backend()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        MyApplicationKt.setSession(null)
        networkOn()
        // Emptying the cart lets the add-to-cart test expect exactly one line.
        CartHelper.clearCartItems(MyApplicationKt.dependencies().sqliteHelper())
    }

    @After
    fun tearDown() {
        FeatureFlags.fadeOutOfStockOptions = false
        backend.close()
    }

    /** The details screen of [productId], opened as a link opens it, once the product has loaded. */
    private fun open(productId: String): ProductDetailsActivity {
        AppJsonParser.applyRootConfig(backend.storeConfig(), app)
        val intent = Intent(app, ProductDetailsActivity::class.java).putExtra("productID", productId)
        val activity = Robolectric.buildActivity(ProductDetailsActivity::class.java, intent).setup().get()
        // The name fills only once the product has loaded, so tests can assert on the page right
        // after open returns.
        waitUntil { activity.findViewById<TextView>(R.id.tvProductName).text.isNotEmpty() }
        return activity
    }

    private fun texts(activity: ProductDetailsActivity) = shownTexts(activity.findViewById(R.id.productDetailsContainer))

    /** The value chips of option row [row]. */
    private fun optionValues(activity: ProductDetailsActivity, row: Int): List<TextView> {
        // The first child of optionsContainer is the OptionSelectorView; its first child is a
        // LinearLayout with one child per option row, each holding an rvOptionsValues list.
        val selector = (activity.findViewById<android.view.ViewGroup>(R.id.optionsContainer)).getChildAt(0) as OptionSelectorView
        val list = (selector.getChildAt(0) as LinearLayout).getChildAt(row).findViewById<RecyclerView>(R.id.rvOptionsValues)
        // measure(0, 0) passes unspecified size specs, and laying out at 2000 by 200 creates the
        // chip views so they can be read as children.
        list.measure(0, 0); list.layout(0, 0, 2000, 200)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.tvOptionValue) }
    }

    private fun addToCart(activity: ProductDetailsActivity) = activity.findViewById<Button>(R.id.btnAddToCart)

    /**
     * Types the code and taps the check button, whose label moves between Check, Recheck and
     * Remove in the tests below.
     */
    private fun zipcode(activity: ProductDetailsActivity, code: String) {
        activity.findViewById<EditText>(R.id.edt_zipcode).setText(code)
        activity.findViewById<Button>(R.id.btn_check).performClick()
    }

    private fun status(activity: ProductDetailsActivity) = activity.findViewById<TextView>(R.id.tv_delivery_status)

    @Test
    fun aNewUserTapsRedApplesInTheHomeFeedAndSeesItsPage() {
        val home = launchHome()
        // The first slider item in row 3 is Red Apples, product 2001.
        row(home, 3).findViewById<RecyclerView>(R.id.rvSliderWidget).getChildAt(0).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ProductDetailsActivity::class.java.name, intent.component!!.className)
        assertEquals("2001", intent.getStringExtra("productID"))
        val activity = Robolectric.buildActivity(ProductDetailsActivity::class.java, intent).setup().get()
        waitUntil { activity.title == "Red Apples" }
        assertEquals(1, activity.findViewById<ViewPager>(R.id.productImagesPager).adapter!!.count)
        val shown = texts(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("$4.50", "Weight", "1 kg", "2 kg", "Orchard Farm", "Fruit", "APL-1")))
        // The first value of the first option row is already selected when the page opens.
        assertTrue(optionValues(activity, 0)[0].isSelected)
    }

    @Test
    fun anOptionSetsPriceAndStockAndASecondRowNarrowsToTheFirstChoice() {
        val apples = open("2001")
        optionValues(apples, 0)[1].performClick()
        // The second weight shows $8.50 and SKU APL-2 and leaves Add to cart disabled.
        waitUntil { texts(apples).containsAll(listOf("$8.50", "APL-2")) }
        assertFalse(addToCart(apples).isEnabled)

        FeatureFlags.fadeOutOfStockOptions = true
        // Product 2013 has two option rows; with fadeOutOfStockOptions on, picking the second
        // value of row 0 narrows row 1 to White, struck through over its five letters, and the
        // cart button stays off until the first value brings $12.00.
        val box = open("2013")
        assertEquals(listOf("White", "Rye"), optionValues(box, 1).map { it.text.toString() })
        optionValues(box, 0)[1].performClick()
        val breads = optionValues(box, 1)
        assertEquals(listOf("White"), breads.map { it.text.toString() })
        assertTrue((breads[0].text as Spanned).getSpans(0, 5, StrikethroughSpan::class.java).isNotEmpty())
        assertFalse(addToCart(box).isEnabled)
        optionValues(box, 0)[0].performClick()
        waitUntil { texts(box).contains("$12.00") }
        assertTrue(addToCart(box).isEnabled)
    }

    @Test
    fun addToCartPutsTheChosenVariantInTheCart() {
        val activity = open("2001")
        // The chosen variant is 1 kg, id 3001; the cart line keeps it with quantity 1, and the
        // cart screen lists Red Apples 1 kg × 1.
        addToCart(activity).performClick()
        assertEquals("Product added to cart", ShadowToast.getTextOfLatestToast())
        val line = CartHelper.getCartProducts(MyApplicationKt.session().userId()).single()
        assertEquals(listOf("2001", "3001", "1 kg", 1), listOf(line.productID, line.optionString, line.optionTitle, line.quantity))
        val cart = Robolectric.buildActivity(CartActivity::class.java).setup().get()
        assertTrue(shownTexts(cart.window.decorView).any { it.startsWith("Red Apples 1 kg × 1") })
    }

    @Test
    fun theZipcodeCheckShowsTheBackendsAnswerAndRemoveClearsIt() {
        // Location permission is granted up front, so the check goes straight to the backend.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = open("2001")
        zipcode(activity, "99999")
        waitUntil { status(activity).visibility == View.VISIBLE }
        // A refused code shows in red and the button reads Recheck; an accepted one shows in
        // green, locks the field, saves the code and turns the button into Remove.
        assertEquals("Sorry, we don't deliver to 99999 yet", status(activity).text.toString())
        assertEquals(app.getColor(R.color.zapiet_red_color), status(activity).currentTextColor)
        assertEquals("Recheck", activity.findViewById<Button>(R.id.btn_check).text.toString())

        zipcode(activity, "10001")
        waitUntil { activity.findViewById<Button>(R.id.btn_check).text.toString() == "Remove" }
        assertEquals("Delivery available to 10001", status(activity).text.toString())
        assertEquals(app.getColor(R.color.zapiet_green_color), status(activity).currentTextColor)
        assertFalse(activity.findViewById<EditText>(R.id.edt_zipcode).isEnabled)
        assertEquals("10001", Preferences.getString("zipcode"))

        // Remove clears the field and the saved code and resets the button to Check.
        activity.findViewById<Button>(R.id.btn_check).performClick()
        assertEquals("", activity.findViewById<EditText>(R.id.edt_zipcode).text.toString())
        assertEquals("", Preferences.getString("zipcode"))
        assertEquals("Check", activity.findViewById<Button>(R.id.btn_check).text.toString())
    }

    @Test
    fun aZipcodeCheckAsksNothingWhenEmptyShowsRefusalsAndWaitsForTheLocationGrant() {
        val activity = open("2001")
        zipcode(activity, "10001")
        // Without the permission, the check first asks for location with
        // LOCATION_PERMISSION_REQUEST; granting it and delivering the result resumes the pending
        // check for 10001.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(ToastUtils.LOCATION_PERMISSION_REQUEST, asked.requestCode)
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // One grant result for each of the two permissions asked.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        waitUntil { status(activity).text.toString() == "Delivery available to 10001" }

        activity.findViewById<Button>(R.id.btn_check).performClick()
        // After Remove, an empty code only raises a toast, while 10-01 is refused in the status
        // line.
        zipcode(activity, "")
        assertEquals("Please enter a zipcode", ShadowToast.getTextOfLatestToast())

        zipcode(activity, "10-01")
        waitUntil { status(activity).text.toString() == "Please enter a valid zipcode" }
        assertEquals(View.VISIBLE, status(activity).visibility)

        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        zipcode(activity, "10001")
        // With the network off, the status line shows the generic error.
        waitUntil { status(activity).text.toString() == "Something went wrong, please try again" }
    }

    @Test
    fun questionsShowAVoteCountsAndAnAskedQuestionIsListed() {
        val activity = open("2001")
        waitUntil { texts(activity).contains("Are these apples organic?") }
        assertTrue(texts(activity).containsAll(listOf("Yes, they are certified organic.", "Helpful (3)", "About two weeks in the fridge.")))
        // Helpful (3) is a button; tapping it must raise the count to 4 both on screen and in the
        // backend's stored answer.
        activity.findViewById<LinearLayout>(R.id.questionsList).findViewWithTextButton("Helpful (3)").performClick()
        waitUntil { texts(activity).contains("Helpful (4)") }
        assertEquals(4, backend.get("/api/v4/questions?appid=demo-store&productid=2001")
            .getJSONArray("questions").getJSONObject(0).getJSONArray("answers").getJSONObject(0).getInt("votes"))

        // Question, name and email are filled in and sent; the new question is listed last with No
        // answer yet.
        listOf(R.id.edtQuestion to "Are they sweet?", R.id.edtQuestionName to "Lee", R.id.edtQuestionEmail to "lee@example.com")
            .forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }
        activity.findViewById<Button>(R.id.btnAskQuestion).performClick()
        val questions = activity.findViewById<LinearLayout>(R.id.questionsList)
        waitUntil { shownTexts(questions).contains("Are they sweet?") }
        assertEquals("Thanks! Your question was sent.", ShadowToast.getTextOfLatestToast())
        assertEquals("No answer yet", shownTexts(questions).last())
    }

    @Test
    fun aQuestionWithoutANameIsRefusedWithTheBackendsMessage() {
        val activity = open("2001")
        activity.findViewById<EditText>(R.id.edtQuestion).setText("Are they sweet?")
        activity.findViewById<Button>(R.id.btnAskQuestion).performClick()
        // With no name given, the refusal text comes from the backend and is shown as a toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Please enter your name" }
    }

    @Test
    fun anUnknownProductShowsAnErrorAndCloses() {
        AppJsonParser.applyRootConfig(backend.storeConfig(), app)
        val intent = Intent(app, ProductDetailsActivity::class.java).putExtra("productID", "9999")
        val activity = Robolectric.buildActivity(ProductDetailsActivity::class.java, intent).setup().get()
        // The backend knows no product 9999, so the activity finishes and shows a toast.
        waitUntil { activity.isFinishing }
        assertEquals("This product is not available", ShadowToast.getTextOfLatestToast())
    }

    private fun LinearLayout.findViewWithTextButton(text: String): Button {
        val found = ArrayList<View>()
        // Collects the views under the layout that findViewsWithText matches against the text, and
        // returns the first Button among them, throwing if there is none.
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.filterIsInstance<Button>().first()
    }
}
