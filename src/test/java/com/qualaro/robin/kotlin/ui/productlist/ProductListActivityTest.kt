/*
 * Robolectric tests for the product list screen, run against a Backend instance. The screen is
 * opened from home tiles and view-all links, or with a handle, keyword, vendor or category id. The
 * tests cover paging, the cart stepper and add button, sorting and filtering through
 * FilterActivity, sub-collection chips, notify-me, the share, home and search buttons, the
 * wishlist and variants sheet, failures, and price-testing device registration. Rows are read from
 * the PagedItemAdapter's current list, where products are the ProductItem entries. Cards are
 * scrolled into view before they are read, and tearDown resets the session, several static flags
 * and the filter selection that tests change.
 */
package com.qualaro.robin.kotlin.ui.productlist

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.config.AppJsonParser
import app.listitem.PostItem
import app.items.EmptyStateItem
import app.listitems.ProductItem
import app.util.Preferences
import com.qualaro.model.AppConstants
import cart.CartHelper
import com.qualaro.model.FeatureFlags
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.FilterActivity
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.SearchActivity
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.ui.productlist.activity.ProductListActivity
import com.qualaro.robin.kotlin.ui.productlist.fragment.ProductListFragment
import com.qualaro.widget.verticallist.dynamicgrid.DynamicGridView
import com.tamimiprojects.R
import org.junit.After
import paging.PagedItemAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import support.Backend
import support.launchHome
import support.networkOn
import support.row
import support.shownTexts
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class ProductListActivityTest {
    /**
     * A new Backend for each test instance, closed in tearDown.
     */
    private val backend = Backend()
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = MyApplicationKt.dependencies().sqliteHelper()

    @Before
    fun setUp() {
        MyApplicationKt.setSession(null)
        networkOn()
    }

    @After
    fun tearDown() {
        UserSession.logoutUser()
        FeatureFlags.isPriceTestingEnabled = false
        FeatureFlags.shareCollectionEnabled = false
        FeatureFlags.addToCartButtonViewEnabled = false
        // The selected filters are static; resetting them keeps the vendor tick from the filter
        // test out of later lists.
        FilterActivity.selectedFilters = ArrayList()
        backend.close()
    }

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.rvProductList)

    /** A product list opened with [extras], as a link or a tap opens it, once its first page has loaded. */
    private fun open(vararg extras: Pair<String, String>): ProductListActivity {
        // The store config is applied before every open, so each screen is created against this
        // backend's store.
        AppJsonParser.applyRootConfig(backend.storeConfig(), app)
        val intent = Intent(app, ProductListActivity::class.java)
        // Each pair becomes a string extra, for example "handle" to "fruits".
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return started(intent)
    }

    private fun started(intent: Intent): ProductListActivity {
        // Builds the screen from any intent, including one another screen started, and waits for
        // its first page.
        val activity = Robolectric.buildActivity(ProductListActivity::class.java, intent).setup().get()
        waitUntil { loaded(activity) }
        return activity
    }

    private fun loaded(activity: Activity) =
        list(activity)?.adapter != null && rows(activity).isNotEmpty() && activity.findViewById<View>(R.id.shimmerFrameLayout).visibility == View.GONE

    @Suppress("UNCHECKED_CAST")
    private fun rows(activity: Activity) = (list(activity).adapter as PagedItemAdapter<PostItem>).currentList.orEmpty()

    /** The names of the products listed so far, in order. */
    private fun names(activity: Activity): List<String> = rows(activity).mapNotNull { (it as? ProductItem)?.product?.name }

    /** The card of the product named [name], scrolled into view. */
    private fun card(activity: Activity, name: String): View {
        // indexOfFirst gives -1 when no product has that name, and no view holder ever appears for
        // -1.
        val position = rows(activity).indexOfFirst { (it as? ProductItem)?.product?.name == name }
        list(activity).scrollToPosition(position)
        waitUntil { list(activity).findViewHolderForAdapterPosition(position) != null }
        return list(activity).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Used where the outcome is that nothing happens, so there is no state to poll and a fixed
     * time is waited out instead.
     */
    private fun settle(millis: Long = 500) {
        val end = System.currentTimeMillis() + millis
        waitUntil { System.currentTimeMillis() > end }
    }

    @Test
    fun viewAllOpensTheCollectionWithItsBannerDescriptionAndMoreOnScrollAndATileOpensItsCollection() {
        val home = launchHome()
        // View all on the home feed's fourth row opens the Fruits collection.
        row(home, 3).findViewById<View>(R.id.tv_view_all).performClick()
        val activity = started(shadowOf(home).nextStartedActivity)
        assertEquals("Fruits", activity.title)
        // The first row holds the collection's image.
        assertTrue(list(activity).getChildAt(0).findViewById<View>(R.id.ivCollectionImage) != null)
        assertEquals(listOf("Strawberries", "Red Apples", "Bananas", "Oranges"), names(activity).take(4))
        // Scrolling to the last row loads the next page, growing the adapter to seven rows, and
        // Grapes arrives in that page.
        list(activity).scrollToPosition(list(activity).adapter!!.itemCount - 1)
        waitUntil { list(activity).adapter!!.itemCount == 7 }
        list(activity).scrollToPosition(6)
        waitUntil { names(activity).contains("Grapes") }

        // The second tile of the home feed's third-row grid opens Vegetables.
        row(home, 2).findViewById<DynamicGridView>(R.id.igDynamicGrid).getChildAt(1).findViewById<View>(R.id.flParentLayout).performClick()
        val vegetables = started(shadowOf(home).nextStartedActivity)
        assertEquals(listOf("Tomatoes", "Carrots"), names(vegetables))
    }

    /** The cart quantity of Bananas, the single-variant product whose card these steps tap. */
    private fun bananas() = CartHelper.getCartProducts(db).filter { it.productID == "2002" }.map { it.quantity }

    /** Taps the view [id] on the Bananas card of [screen]'s list; a cart change reloads the screen. */
    private fun tapBananas(screen: ActivityController<ProductListActivity>, id: Int) {
        val shown = screen.get()
        card(shown, "Bananas").findViewById<View>(id).performClick()
        // The reload gives a new activity instance, so the wait compares by identity and then
        // waits for the new screen to load. A tap that does not reload the screen never ends this
        // wait.
        waitUntil { screen.get() !== shown && loaded(screen.get()) }
    }

    @Test
    fun theStepperAddsRaisesLowersAndRemovesALineAndTheAddButtonViewSetsTheQuantity() {
        CartHelper.clearCartItems(db)
        val home = launchHome()
        // Edits the shared default page config in place so that search-results cards show the
        // plus/minus stepper.
        AppConstants.DEFAULT_PAGES_JSON.getJSONObject("search-results-page").getJSONObject("config").put("show_plus_minus", true)
        FeatureFlags.variantsAsButtonsEnabled = false
        row(home, 3).findViewById<View>(R.id.tv_view_all).performClick()
        val stepper = Robolectric.buildActivity(ProductListActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        waitUntil { loaded(stepper.get()) }
        assertTrue(card(stepper.get(), "Bananas").findViewById<View>(R.id.cvQuantityTrigger).isShown)
        // Trace: the trigger adds one, plus raises it to 2, minus lowers it to 1, and a second
        // minus removes the line with a toast.
        tapBananas(stepper, R.id.cvQuantityTrigger)
        assertEquals(listOf(1), bananas())
        assertEquals("1", card(stepper.get(), "Bananas").findViewById<TextView>(R.id.secondQuantityText).text.toString())
        tapBananas(stepper, R.id.ivPlusBtn)
        assertEquals(listOf(2), bananas())
        assertEquals("2", card(stepper.get(), "Bananas").findViewById<TextView>(R.id.secondQuantityText).text.toString())
        tapBananas(stepper, R.id.ivMinusBtn)
        assertEquals(listOf(1), bananas())
        tapBananas(stepper, R.id.ivMinusBtn)
        assertEquals(emptyList<Int>(), bananas())
        assertEquals("Product removed from cart", ShadowToast.getTextOfLatestToast())

        // With the add-to-cart button view on, cards show a button instead of the stepper.
        FeatureFlags.addToCartButtonViewEnabled = true
        val buttons = Robolectric.buildActivity(ProductListActivity::class.java, Intent(app, ProductListActivity::class.java).putExtra("handle", "fruits")).setup()
        waitUntil { loaded(buttons.get()) }
        val button = { card(buttons.get(), "Bananas").findViewById<TextView>(R.id.addToCartBtn) }
        tapBananas(buttons, R.id.addToCartBtn)
        assertEquals(listOf(1), bananas())
        assertEquals("In cart", button().text.toString())
        // The plus is tapped directly, without tapBananas, because it reloads nothing and only
        // relabels the button. The cart changes only when the button is tapped again, which makes
        // it 2.
        card(buttons.get(), "Bananas").findViewById<View>(R.id.addBtn_plusiv_bottom).performClick()
        assertEquals("Update cart", button().text.toString())
        tapBananas(buttons, R.id.addToCartBtn)
        assertEquals(listOf(2), bananas())
    }

    @Test
    fun sortReordersAndFilterNarrowsThenNothingTickedRestores() {
        val activity = open("handle" to "fruits")
        activity.findViewById<View>(R.id.lLSortLayout).performClick()
        // The sort dialog's options are read as plain TextViews from its RecyclerView.
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        val options = dialog.findViewById<RecyclerView>(R.id.rvSortView)
        waitUntil { options.childCount == 3 }
        assertEquals(listOf("What's New", "Price - Low to High", "Price - High to Low"), (0 until 3).map { (options.getChildAt(it) as TextView).text.toString() })
        options.getChildAt(1).performClick()
        // "Price - Low to High" reorders the list, and the first four become Bananas, Oranges, Red
        // Apples, Grapes.
        waitUntil { names(activity).take(4) == listOf("Bananas", "Oranges", "Red Apples", "Grapes") }

        activity.findViewById<View>(R.id.lLFilterLayout).performClick()
        // The filter screen is started for a result, so the test builds it from that intent and
        // later feeds its result back by hand.
        val filterIntent = shadowOf(activity).nextStartedActivityForResult
        val filters = Robolectric.buildActivity(FilterActivity::class.java, filterIntent.intent).setup().get()
        // single() requires exactly one view with the vendor's label, which includes its count of
        // two products.
        val boxes = ArrayList<View>().also { filters.window.decorView.findViewsWithText(it, "Orchard Farm (2)", View.FIND_VIEWS_WITH_TEXT) }
        (boxes.single() as CheckBox).isChecked = true
        ArrayList<View>().also { filters.window.decorView.findViewsWithText(it, "Apply", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        val result = shadowOf(filters).resultIntent
        // The result carries the selected filters as JSON, keyed by filter name.
        assertEquals("{\"vendor\":[\"Orchard Farm\"]}", result.getStringExtra("filter"))
        shadowOf(activity).receiveResult(filterIntent.intent, Activity.RESULT_OK, result)
        // The two Orchard Farm products stay listed, still in price order.
        waitUntil { names(activity) == listOf("Oranges", "Red Apples") }

        activity.findViewById<View>(R.id.lLFilterLayout).performClick()
        val again = shadowOf(activity).nextStartedActivityForResult
        val cleared = Robolectric.buildActivity(FilterActivity::class.java, again.intent).setup().get()
        val ticked = ArrayList<View>().also { cleared.window.decorView.findViewsWithText(it, "Orchard Farm (2)", View.FIND_VIEWS_WITH_TEXT) }
        (ticked.single() as CheckBox).isChecked = false
        ArrayList<View>().also { cleared.window.decorView.findViewsWithText(it, "Apply", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        // With nothing ticked the filter is "{}". The list returns to four products, and Bananas
        // first shows that the price sort survived.
        assertEquals("{}", shadowOf(cleared).resultIntent.getStringExtra("filter"))
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_OK, shadowOf(cleared).resultIntent)
        waitUntil { names(activity).size == 4 && names(activity)[0] == "Bananas" }
    }

    @Test
    fun aSubCollectionChipOpensThatList() {
        val activity = open("handle" to "fruits")
        val chips = activity.findViewById<RecyclerView>(R.id.rvSubcategory)
        waitUntil { chips.childCount == 2 }
        assertEquals(listOf("Vegetables", "Fruits"), (0 until 2).map { (chips.getChildAt(it) as TextView).text.toString() })
        val chip = chips.getChildAt(0)
        // The chip gets a down and an up touch 50 ms apart at its centre, sent through the
        // RecyclerView. The chip's bounds are relative to that list, so its centre is in the
        // list's own coordinates.
        val time = SystemClock.uptimeMillis()
        val x = (chip.left + chip.right) / 2f
        val y = (chip.top + chip.bottom) / 2f
        chips.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        chips.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ProductListActivity::class.java.name, opened.component!!.className)
        // The Vegetables chip opens the list for category 1002.
        assertEquals("1002", opened.getStringExtra("categoryId"))
    }

    @Test
    fun notifyMeSubscribesASignedInUserAsksAGuestToSignInAndAnEmptySearchShowsTheEmptyState() {
        val guest = open("keyword" to "apple", "source" to "SearchActivity")
        assertEquals(listOf("Red Apples"), names(guest))
        guest.findViewById<View>(R.id.subscribeText).performClick()
        // For a guest, notify-me stops at a sign-in toast, shown during the click.
        assertEquals("Please sign in or register first", ShadowToast.getTextOfLatestToast())

        UserSession.setCurrentUser(UserSession().apply { email = "sam@example.com" })
        val signedIn = open("keyword" to "apple", "source" to "SearchActivity", "toolbarTitle" to "apple")
        // With the source "SearchActivity", the toolbar title extra becomes the screen's title.
        assertEquals("apple", signedIn.title)
        signedIn.findViewById<View>(R.id.subscribeText).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Subscribed to apple" }
        // The backend records the subscription under the signed-in user's email.
        assertEquals("sam@example.com", backend.server.subscriptions().single().getString("email"))

        val empty = open("keyword" to "zzz", "source" to "SearchActivity")
        // A keyword with no matches gives one EmptyStateItem row, hides the sort/filter bar and
        // shows the notify icon.
        assertEquals(listOf(EmptyStateItem), rows(empty))
        assertEquals(View.GONE, empty.findViewById<View>(R.id.widgetSortFilter).visibility)
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.notifyIcon).visibility)
    }

    @Test
    fun shareSendsTheCollectionLinkHomeGoesHomeAndSearchOpensSearch() {
        val home = launchHome()
        row(home, 2).findViewById<DynamicGridView>(R.id.igDynamicGrid).getChildAt(0).findViewById<View>(R.id.flParentLayout).performClick()
        val fruits = started(shadowOf(home).nextStartedActivity)
        // With sharing off, Share is hidden and Search opens the search screen.
        assertEquals(View.GONE, fruits.binding.shareButton.visibility)
        fruits.binding.searchButton.performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(fruits).nextStartedActivity.component!!.className)

        // A store that shares its collections shows Share in place of Search.
        AppJsonParser.applyRootConfig(backend.storeConfig(), app)
        FeatureFlags.shareCollectionEnabled = true
        // Opening by category id 1002 with a category string gives the Vegetables collection.
        val intent = Intent(app, ProductListActivity::class.java).putExtra("categoryId", "1002").putExtra("categoryString", "Vegetables")
        val activity = started(intent)
        assertEquals(View.GONE, activity.binding.searchButton.visibility)
        assertEquals(View.VISIBLE, activity.binding.homeButton.visibility)
        // Waits half a second before tapping Share.
        settle()
        activity.binding.shareButton.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        // Share starts a chooser whose wrapped intent carries the collection's URL as its text.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(backend.server.url() + "/collections/vegetables", shared.getStringExtra(Intent.EXTRA_TEXT))
        activity.binding.homeButton.performClick()
        val homeIntent = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, homeIntent.component!!.className)
        // Home opens HomeActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue(homeIntent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        val results = open("keyword" to "milk", "source" to "SearchActivity", "toolbarTitle" to "milk")
        assertEquals(listOf("Whole Milk"), names(results))
    }

    @Test
    fun aCardsHeartTogglesTheWishlistAndItsChooserAddsAVariantOrOpensTheVariantsSheet() {
        val activity = open("handle" to "fruits")
        // The heart adds Strawberries (2004) to the wishlist, and a second tap removes it again.
        card(activity, "Strawberries").findViewById<View>(R.id.wishlist_layout_center).performClick()
        assertEquals("Added to your wishlist", ShadowToast.getTextOfLatestToast())
        assertTrue(CartHelper.isWishlisted("2004", db))
        card(activity, "Strawberries").findViewById<View>(R.id.wishlist_layout_center).performClick()
        assertFalse(CartHelper.isWishlisted("2004", db))

        card(activity, "Red Apples").findViewById<View>(R.id.tvAddToBag).performClick()
        // Add to bag on Red Apples adds product 2001 with option 3001 directly, with no sheet, and
        // it is the only cart line.
        assertEquals(listOf("2001" to "3001"), CartHelper.getCartProducts(db).map { it.productID to it.optionString })

        val again = open("handle" to "fruits")
        // Grapes are on the second page, so the list is scrolled to its end to load that page
        // first.
        list(again).scrollToPosition(list(again).adapter!!.itemCount - 1)
        waitUntil { list(again).adapter!!.itemCount == 7 }
        list(again).scrollToPosition(6)
        waitUntil { names(again).contains("Grapes") }
        val grapes = card(again, "Grapes").findViewById<TextView>(R.id.tvAddToBag)
        assertEquals("Choose options", grapes.text.toString())
        grapes.performClick()
        // Choose options opens the variants sheet as a DialogFragment tagged "search".
        waitUntil { again.supportFragmentManager.findFragmentByTag("search") != null }
        val sheet = again.supportFragmentManager.findFragmentByTag("search") as DialogFragment
        // More than one view may contain "Red", so the first match is tapped; it must be a Button,
        // and it adds option 3006 of product 2005.
        val variants = ArrayList<View>().also { sheet.requireView().findViewsWithText(it, "Red", View.FIND_VIEWS_WITH_TEXT) }
        (variants.first() as Button).performClick()
        assertTrue(CartHelper.getCartProducts(db).any { it.productID == "2005" && it.optionString == "3006" })
    }

    @Test
    fun aVendorListShowsThatVendorAndTheBackendDownShowsNothing() {
        val vendor = open("vendor" to "Meadow Dairy")
        // Compared as a set, because only membership, not order, is checked for the vendor's list.
        assertEquals(setOf("Whole Milk", "Greek Yogurt", "Cheddar Cheese"), names(vendor).toSet())

        AppJsonParser.applyRootConfig(backend.storeConfig(), app)
        // The backend is closed after the config is applied, so the screen loads nothing and its
        // list has no children.
        backend.close()
        val intent = Intent(app, ProductListActivity::class.java).putExtra("handle", "fruits")
        val down = Robolectric.buildActivity(ProductListActivity::class.java, intent).setup().get()
        settle(1000)
        assertEquals(0, list(down).childCount)
    }

    @Test
    fun priceTestingRegistersTheDeviceOnceThenUpdatesItAndAWrongTokenIsRefused() {
        // The flag is set both before and after applying the store config, so it is on whatever
        // value the config leaves.
        FeatureFlags.isPriceTestingEnabled = true
        AppJsonParser.applyRootConfig(backend.storeConfig(), app)
        FeatureFlags.isPriceTestingEnabled = true
        val intent = Intent(app, ProductListActivity::class.java).putExtra("handle", "fruits")
        started(intent)
        // The first open registers the device, and the backend's id, device-1, is kept in
        // preferences.
        waitUntil { Preferences.getString("leaflet_device_id").isNotEmpty() }
        assertEquals("device-1", Preferences.getString("leaflet_device_id"))
        started(intent)
        // The second open updates the registered device instead of registering a new one, giving
        // one update.
        waitUntil { backend.server.leafletDevices()["device-1"]!!.optInt("updates") == 1 }

        // With a token the backend does not accept, the third open adds no device and makes no
        // update, and the stored id stays.
        Preferences.putString("leaflet_token", "forged")
        started(intent)
        settle()
        assertEquals(1, backend.server.leafletDevices().size)
        assertEquals(1, backend.server.leafletDevices()["device-1"]!!.optInt("updates"))
        assertEquals("device-1", Preferences.getString("leaflet_device_id"))
    }

    @Test
    fun aVariantsSheetForAnUnknownProductShowsAnError() {
        val activity = open("handle" to "fruits")
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.productListFragment) as ProductListFragment
        // Asks for the variants of a product the backend does not know, 9999, through the list
        // fragment.
        fragment.openProductVariants(com.qualaro.model.Product().apply { productID = "9999" })
        waitUntil { ShadowToast.getTextOfLatestToast() == "Something went wrong, please try again" }
        // After the error the progress wheel is hidden again.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressWheel).visibility)
    }

    @Test
    fun aSearchKeepsItsQueryWhenResortedAndItsTitleComesFromTheSourceOnly() {
        val search = open("keyword" to "es", "toolbarTitle" to "ignored")
        // Without the source "SearchActivity", the toolbarTitle extra is not used and the title
        // stays empty.
        assertEquals("", search.title)
        search.findViewById<View>(R.id.lLSortLayout).performClick()
        val options = (ShadowDialog.getLatestDialog() as Dialog).findViewById<RecyclerView>(R.id.rvSortView)
        // A keyword search offers two sort options, with Relevance first.
        waitUntil { options.childCount == 2 }
        assertEquals("Relevance", (options.getChildAt(0) as TextView).text.toString())
        options.getChildAt(1).performClick()
        waitUntil { names(search).isNotEmpty() && names(search)[0] == "Tomatoes" }
        // After re-sorting, every name still contains "es", so the keyword was kept for the new
        // order.
        assertTrue(names(search).all { it.contains("es", ignoreCase = true) })
    }
}
