/*
 * Robolectric tests for the search screen and two of its adapters, run against a Backend instance.
 * They cover debounced suggestions and Show all, quick-add to cart, submitted terms and recent
 * searches, matching pages and articles, recently viewed products with their click events, price
 * hiding, and a backend that is down. setUp applies the store config and empties the cart before
 * each test. tearDown resets the price flag, logs out and closes the backend, because flags,
 * session and cart are static and outlive a single test. Rows are read from the ListViews with
 * shownTexts, and a row's first text is taken as its name.
 */
package com.qualaro.robin.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.RecentlyViewedAdapter
import app.adapters.SearchSuggestionAdapter
import app.config.AppJsonParser
import cart.CartHelper
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Product
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.ui.productlist.activity.ProductListActivity
import com.tamimiprojects.R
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import support.Backend
import support.networkOn
import support.shownTexts
import support.waitUntil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    /**
     * A new Backend for each test instance, closed in tearDown.
     */
    private val backend = Backend()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The helper is looked up on each access, not kept in a field.
     */
    private val db get() = MyApplicationKt.dependencies().sqliteHelper()

    @Before
    fun setUp() {
        MyApplicationKt.setSession(null)
        networkOn()
        AppJsonParser.applyRootConfig(backend.storeConfig(), app)
        // An empty cart makes the quick-add steps start at zero, so the first tap adds the product
        // and the second raises it to 2.
        CartHelper.clearCartItems(db)
    }

    @After
    fun tearDown() {
        // One test turns this flag on; it is reset so that later tests show prices.
        FeatureFlags.lockedRouteHidePrice = false
        // Undoes the signed-in user set by the tagged-product test.
        UserSession.logoutUser()
        backend.close()
    }

    /**
     * Returns the controller so a test can pause and resume the screen; most tests only need
     * get().
     */
    private fun launch(): ActivityController<SearchActivity> = Robolectric.buildActivity(SearchActivity::class.java).setup()

    private fun list(activity: SearchActivity, id: Int) = activity.findViewById<ListView>(id)

    /** Types [text] and waits out the debounce until the backend's suggestions are shown. */
    private fun type(activity: SearchActivity, text: String, shown: (SearchActivity) -> Boolean) {
        // Setting the text only starts the debounce, and nothing is requested yet.
        activity.findViewById<EditText>(R.id.searchInput).setText(text)
        waitUntil {
            // Each poll moves the main looper 100 ms forward so the delayed search can run, then
            // checks the caller's condition for "shown".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shown(activity)
        }
    }

    /**
     * Only rows that are laid out are counted, each by its first text.
     */
    private fun suggestionNames(activity: SearchActivity) =
        (0 until list(activity, R.id.lvSuggestions).childCount).map { shownTexts(list(activity, R.id.lvSuggestions).getChildAt(it)).first() }

    /** The quick-add icon of the suggestion row named [name]. */
    private fun quickAdd(activity: SearchActivity, name: String): View {
        val rows = list(activity, R.id.lvSuggestions)
        // first() throws NoSuchElementException if no laid-out row has that name.
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { shownTexts(it).first() == name }.findViewById(R.id.ivSearchProductAddToCart)
    }

    private fun rowTexts(activity: SearchActivity, id: Int) =
        (0 until list(activity, id).childCount).map { shownTexts(list(activity, id).getChildAt(it)).first() }

    @Test
    fun typingShowsThreeSuggestionsAndShowAllShowsTheWholePage() {
        val activity = launch().get()
        // "e" matches more products than the three suggestions shown while Show all is off.
        type(activity, "e") { list(it, R.id.lvSuggestions).childCount == 3 }
        val first = list(activity, R.id.lvSuggestions).getChildAt(0)
        // The first row shows exactly two texts: name and price.
        assertEquals(listOf("Red Apples", "$4.50"), shownTexts(first))
        activity.findViewById<View>(R.id.tvShowAll).performClick()
        // Show all lists the whole page of four and then hides its own link.
        waitUntil { list(activity, R.id.lvSuggestions).childCount == 4 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvShowAll).visibility)
    }

    @Test
    fun quickAddAddsThenCountsUpRefusesNoStockAndOpensAProductWithOptions() {
        val activity = launch().get()
        type(activity, "an") { suggestionNames(it).containsAll(listOf("Bananas", "Oranges")) }
        quickAdd(activity, "Bananas").performClick()
        // The toast is checked right after the tap, without waiting, so the quick-add takes effect
        // during the click.
        assertEquals("Product added to cart", ShadowToast.getTextOfLatestToast())
        quickAdd(activity, "Bananas").performClick()
        assertEquals("Quantity updated to 2", ShadowToast.getTextOfLatestToast())
        // Bananas are product 2002; single() also requires that the two taps made one line, not
        // two.
        assertEquals(2, CartHelper.getCartProducts(db).single { it.productID == "2002" }.quantity)
        quickAdd(activity, "Oranges").performClick()
        // A product with no stock left is refused and only a toast is shown.
        assertEquals("No more of this product is available", ShadowToast.getTextOfLatestToast())

        type(activity, "apple") { suggestionNames(it) == listOf("Red Apples") }
        // For Red Apples the quick-add opens product 2001's detail screen instead of adding it.
        quickAdd(activity, "Red Apples").performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ProductDetailsActivity::class.java.name, opened.component!!.className)
        assertEquals("2001", opened.getStringExtra("productID"))
    }

    @Test
    fun submittingATermOpensItsResultsAndItHeadsTheRecentSearches() {
        val controller = launch()
        val activity = controller.get()
        val input = activity.findViewById<EditText>(R.id.searchInput)
        input.setText("milk")
        // The IME search action submits the term, and the results screen gets the keyword, the
        // same toolbar title and the source "SearchActivity".
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = shadowOf(activity).nextStartedActivity
        assertEquals(ProductListActivity::class.java.name, results.component!!.className)
        assertEquals(listOf("milk", "milk", "SearchActivity"),
            listOf(results.getStringExtra("keyword"), results.getStringExtra("toolbarTitle"), results.getStringExtra("source")))

        // Trace: after milk, these six terms, with cheese repeated, give cheese, grapes, yogurt,
        // apple, bread as the five rows. The repeat moves cheese to the front instead of listing
        // it twice, and milk, the oldest, is left out.
        listOf("bread", "cheese", "apple", "yogurt", "grapes", "cheese").forEach { activity.searchKeyword(it) }
        // A blank term is not recorded.
        activity.searchKeyword("  ")
        input.setText("")
        // With the input empty, pausing and resuming the screen makes it show the recent searches.
        controller.pause().resume()
        waitUntil { list(activity, R.id.lvRecentSearches).childCount == 5 }
        assertEquals(listOf("cheese", "grapes", "yogurt", "apple", "bread"), rowTexts(activity, R.id.lvRecentSearches))
        val row = list(activity, R.id.lvRecentSearches).getChildAt(0)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.imgSubscribe).visibility)
        // Earlier searches queued started activities, so they are cleared; otherwise the next read
        // would not be the row tap's intent.
        shadowOf(activity).clearNextStartedActivities()
        list(activity, R.id.lvRecentSearches).performItemClick(row, 0, 0)
        assertEquals("cheese", shadowOf(activity).nextStartedActivity.getStringExtra("keyword"))
    }

    @Test
    fun pagesAndArticlesMatchingTheTermOpenTheirScreens() {
        val activity = launch().get()
        // "about" matches one store page, which opens DynamicActivity with the page's handle.
        type(activity, "about") { list(it, R.id.lvPages).childCount == 1 }
        assertEquals(listOf("About us"), rowTexts(activity, R.id.lvPages))
        list(activity, R.id.lvPages).performItemClick(list(activity, R.id.lvPages).getChildAt(0), 0, 0)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(DynamicActivity::class.java.name, page.component!!.className)
        assertEquals("about", page.getStringExtra("page_handle"))

        type(activity, "bread") { list(it, R.id.lvArticles).childCount == 1 }
        assertEquals(listOf("Baking bread at home"), rowTexts(activity, R.id.lvArticles))
        list(activity, R.id.lvArticles).performItemClick(list(activity, R.id.lvArticles).getChildAt(0), 0, 0)
        val article = shadowOf(activity).nextStartedActivity
        assertEquals(HTMLActivity::class.java.name, article.component!!.className)
        // The article opens HTMLActivity at the backend's base URL plus the blog post path.
        assertEquals(backend.server.url() + "/blogs/news/baking-bread-at-home", article.getStringExtra("url"))
    }

    @Test
    fun viewedProductsShowNewestFirstAndATapOpensOneAndRecordsTheClick() {
        // Opening detail screens for 2002 and then 2010, each until its title is set, records them
        // as viewed, the newer one last.
        for (id in listOf("2002", "2010")) {
            val details = Robolectric.buildActivity(ProductDetailsActivity::class.java,
                Intent(app, ProductDetailsActivity::class.java).putExtra("productID", id)).setup().get()
            waitUntil { details.title?.isNotEmpty() == true }
        }
        // Croissants (2009) in the cart should appear as the event's cart product ids.
        CartHelper.addToCart(Product().apply { productID = "2009"; name = "Croissants"; optionString = "" }, null, app)
        val activity = launch().get()
        val row = activity.findViewById<RecyclerView>(R.id.rvRecentlyViewed)
        waitUntil { row.childCount == 2 }
        // The most recently viewed product, Whole Milk, comes first with its price.
        assertEquals(listOf("Whole Milk", "$1.40"), shownTexts(row.getChildAt(0)))
        assertEquals("Bananas", shownTexts(row.getChildAt(1)).first())
        row.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(listOf("Recently Viewed", "2010"), listOf(opened.getStringExtra("source"), opened.getStringExtra("productID")))
        // The default passed is true, so false here means the extra is present and set to false.
        assertFalse(opened.getBooleanExtra("eventTag", true))
        waitUntil { ShadowToast.getTextOfLatestToast() == "clicked: Whole Milk" }
        val event = backend.server.events().single()
        // As a guest the event carries an empty customer id, and "search" is the page type the
        // adapter was given.
        assertEquals(listOf("clicked", "2010", "search", "2009", ""), listOf("eventtype", "productid", "pagetype", "cartproductids", "customerid").map { event.getString(it) })
    }

    @Test
    fun aTaggedProductsClickCarriesTheSignedInCustomerAndAnUnknownOneShowsNoToast() {
        UserSession.setCurrentUser(UserSession().apply { id = "7001"; accessToken = "token-7001" })
        val tagged = Product().apply { productID = "2010"; name = "Whole Milk"; eventTag = true }
        val unknown = Product().apply { productID = "9999"; name = "Gone" }
        val adapter = RecentlyViewedAdapter(app, arrayListOf(tagged, unknown), "search")
        // The tagged product's event carries the signed-in user's id, 7001, as the customer id.
        adapter.sendProductEvent(app, "2010", if (tagged.event_tag) UserSession.getCurrentUser().id else "", "")
        waitUntil { ShadowToast.getTextOfLatestToast() == "clicked: Whole Milk" }
        assertEquals("7001", backend.server.events()[0].getString("customerid"))
        ShadowToast.reset()
        adapter.sendProductEvent(app, "9999", "", "")
        // There is nothing to poll for an absent result, so the test waits 500 ms and then checks
        // that no toast and no second event appeared.
        val settle = System.currentTimeMillis() + 500
        waitUntil { System.currentTimeMillis() > settle }
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(1, backend.server.events().size)
    }

    @Test
    fun suggestionPricesHideForHiddenPricesAndLockedRoutes() {
        // Five products, of which only P2 has showPrice off.
        val products = (1..5).map { Product().apply { name = "P$it"; showPrice = it != 2 } }
        val adapter = SearchSuggestionAdapter(app, products, null).apply { setItems(products); setShowAll(false) }
        // Show all off limits the count to three of the five.
        assertEquals(3, adapter.count)
        val price = { position: Int -> adapter.getView(position, null, null).findViewById<TextView>(R.id.price_text).visibility }
        // P1 shows its price; P2's price view is GONE.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(price(0), price(1)))
        FeatureFlags.lockedRouteHidePrice = true
        // With the locked-route flag on, even a product that shows prices gets an INVISIBLE price.
        assertEquals(View.INVISIBLE, price(0))
        adapter.setShowAll(true)
        assertEquals(5, adapter.count)
    }

    @Test
    fun withTheBackendDownTypingShowsNoSuggestions() {
        val activity = launch().get()
        backend.close()
        activity.findViewById<EditText>(R.id.searchInput).setText("e")
        // The debounce is run out first, then the test waits a further second for any reply before
        // checking that no suggestions came.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val settle = System.currentTimeMillis() + 1000
        waitUntil { System.currentTimeMillis() > settle }
        assertEquals(0, list(activity, R.id.lvSuggestions).adapter.count)
        // The results section stays visible even though it is empty.
        assertTrue(activity.findViewById<View>(R.id.resultsSection).visibility == View.VISIBLE)
    }
}
