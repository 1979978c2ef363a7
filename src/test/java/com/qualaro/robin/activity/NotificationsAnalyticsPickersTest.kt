/*
 * Exercises screens reached from the home menu, namely the notification inbox, the analytics
 * dashboard, and the currency, location and language pickers. It also covers analytics requests
 * sent through AnalyticsViewModel and the city tag taken from a GPS fix. A shadow Geocoder answers
 * every lookup with Dubai, so the location test knows its city in advance. setUp clears the
 * session and turns the network on, and tearDown drops the saved language and closes the backend,
 * so a switch to Arabic does not carry into the next test. Lists are compared through lines, one
 * list of shown texts per child.
 */
package com.qualaro.robin.activity

import android.Manifest
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import analytics.Analytics
import app.analytics.ui.AnalyticsPagerAdapter
import app.features.CurrencyPicker
import app.model.BlynkAnalyticsRemoveCartRequest
import app.util.Preferences
import app.viewmodel.AnalyticsViewModel
import com.qualaro.model.FeatureFlags
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.ui.appanalytics.activity.AppAnalyticsActivity
import com.qualaro.robin.kotlin.ui.productlist.activity.ProductListActivity
import com.tamimiprojects.R
import factory.ViewModelFactory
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import support.Backend
import support.feed
import support.launchHome
import support.networkOn
import support.row
import support.shownTexts
import support.waitUntil
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NotificationsAnalyticsPickersTest.DubaiGeocoder::class])
class NotificationsAnalyticsPickersTest {
    private val backend = Backend()
    /**
     * A getter, so each use returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A geocoder that places every fix in Dubai. */
    @Implements(android.location.Geocoder::class)
    class DubaiGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.US).apply { locality = "Dubai" })
    }

    @Before
    fun setUp() {
        // A null session puts every test in the new-user state.
        MyApplicationKt.setSession(null)
        networkOn()
    }

    @After
    fun tearDown() {
        Preferences.remove("selected_language")
        backend.close()
    }

    /**
     * Only laid-out children are read, in child order; a row showing body text alone yields a
     * one-element list, as the inbox's first row does.
     */
    private fun lines(list: RecyclerView) = (0 until list.childCount).map { shownTexts(list.getChildAt(it)) }

    @Test
    fun notificationsSinceTheFirstOpenShowAndATapOpensTheirLink() {
        val home = launchHome()
        shadowOf(home).clickMenuItem(R.id.menu_notifications)
        val inbox = Robolectric.buildActivity(NotificationActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = inbox.findViewById<RecyclerView>(R.id.notificationList)
        // Three notifications are expected, the first with body text only; the third row links to
        // category 1001 and the second to the about page.
        waitUntil { list.childCount == 3 }
        assertEquals(listOf(listOf("Our blog has new recipes."), listOf("About our farm", "Meet the growers behind your food."),
            listOf("Fresh berries are in", "Strawberries picked this morning.")), lines(list))
        // Taps go to each row's cvParent view, and the two rows must open different screens: a
        // product list and a page with a handle.
        list.getChildAt(2).findViewById<View>(R.id.cvParent).performClick()
        val opened = shadowOf(inbox).nextStartedActivity
        assertEquals(ProductListActivity::class.java.name, opened.component!!.className)
        assertEquals("1001", opened.getStringExtra("categoryId"))
        list.getChildAt(1).findViewById<View>(R.id.cvParent).performClick()
        assertEquals("about", shadowOf(inbox).nextStartedActivity.getStringExtra("page_handle"))
    }

    @Test
    fun theDashboardCountsAHomeCartAddAndPagesItsCampaigns() {
        val home = launchHome()
        val bread = row(home, 4).findViewById<RecyclerView>(R.id.rvSliderWidget).getChildAt(0)
        // A variant is picked before the add, and the test waits until the backend has recorded
        // recordAddToCartProducts, so the dashboard has a count to show.
        bread.findViewById<View>(R.id.tvVariantName1).performClick()
        bread.findViewById<View>(R.id.tvAddToBag).performClick()
        waitUntil { backend.server.analyticsEvents().any { it.getString("id") == "recordAddToCartProducts" } }
        shadowOf(home).clickMenuItem(R.id.menu_app_analytics)
        val dashboard = Robolectric.buildActivity(AppAnalyticsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val pager = dashboard.findViewById<ViewPager>(R.id.analyticsPager)
        // Four titled pages exist; the first three are ListPage, while the fourth keeps its list
        // in a child fragment.
        assertEquals(listOf("Event", "Conversion Funnel", "Push Notification", "Product"), (0 until 4).map { pager.adapter!!.getPageTitle(it).toString() })
        val pages = (0 until 3).map { (pager.adapter as AnalyticsPagerAdapter).getItem(it) as AppAnalyticsActivity.ListPage }
        val events = pages[0].list!!
        waitUntil { events.childCount > 0 }
        assertTrue(lines(events).contains(listOf("recordAddToCartProducts", "1")))
        assertTrue(lines(events).any { it[0] == "recordAppSession" })
        assertEquals(listOf("App opens", "Collection visits", "Cart adds", "Orders"), lines(pages[1].list!!).map { it[0] })

        val campaigns = pages[2].list!!
        // Campaigns load only once their page is current; the list is then measured and laid out
        // at 1000 by 1500 so its rows exist as children.
        pager.currentItem = 2
        waitUntil { campaigns.adapter!!.itemCount > 0 }
        campaigns.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
        campaigns.layout(0, 0, 1000, 1500)
        assertEquals(listOf("Our blog has new recipes.", "80", "8", "10.0 %", "Recipes"), shownTexts(campaigns.getChildAt(0)).dropLast(1))
        // The list's end is in view, so the next page follows.
        waitUntil { campaigns.adapter!!.itemCount == 4 }

        pager.currentItem = 3
        val products = (pager.adapter as AnalyticsPagerAdapter).getItem(3).childFragmentManager
        // The product list sits in a fragment inside page 3, so the wait needs both the fragment
        // and a RecyclerView holding one row, the bread added above.
        waitUntil { products.fragments.isNotEmpty() && (products.fragments[0].view as? RecyclerView)?.childCount == 1 }
        assertEquals(listOf("Sourdough Bread", "1"), shownTexts((products.fragments[0].view as RecyclerView).getChildAt(0)))
    }

    @Test
    fun blynkEventsAreCountedAndOfflineNothingIsSent() {
        val viewModel = ViewModelFactory(app).create(AnalyticsViewModel::class.java)
        val url = backend.server.url() + "/api/v1/mobile/analytics/remove_cart"
        val replies = ArrayList<String>()
        // Two requests go to the remove_cart endpoint; replies may arrive in either order, so only
        // one of them must carry a count of 2.
        repeat(2) { viewModel.sendRemoveCart(url, BlynkAnalyticsRemoveCartRequest(), { replies.add(it.string()) }, {}) }
        waitUntil { replies.size == 2 }
        assertTrue(replies.any { it.contains("\"count\":2") })
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        var error = ""
        // With the network marked off, the error callback has already run when the next line
        // asserts its message, so the offline check does not wait on any reply.
        viewModel.sendRemoveCart(url, BlynkAnalyticsRemoveCartRequest(), { }, { error = it.message ?: "" })
        assertEquals("NO INTERNET CONNECTION", error)
    }

    @Test
    fun aCurrencyPickReloadsHomeAndIsKept() {
        val home = launchHome()
        shadowOf(home).clickMenuItem(R.id.menu_currency)
        val dialog = ShadowDialog.getLatestDialog()
        val currencies = dialog.findViewById<ListView>(R.id.currency_lists)
        waitUntil { currencies.childCount == 2 }
        assertEquals(listOf("USD", "AED"), (0 until 2).map { currencies.getChildAt(it).findViewById<TextView>(R.id.lang_title).text.toString() })
        assertEquals(View.VISIBLE, currencies.getChildAt(1).findViewById<View>(R.id.flag_img).visibility)
        // Picking AED closes the dialog at once; idling the main looper for 400 ms lets the
        // follow-up work run before the saved code and FeatureFlags are checked.
        currencies.performItemClick(currencies.getChildAt(1), 1, 1)
        assertFalse(dialog.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(listOf("AED", "AED"), listOf(Preferences.getString("selected_currency_code"), FeatureFlags.isoCurrencyCode))

        // Turning show_flag off in the live addon config changes the next picker, whose rows then
        // hide flag_img.
        FeatureFlags.addonConfigJson.getJSONObject("multi_currency").put("show_flag", false)
        CurrencyPicker.showCurrencyPicker(home, home)
        val plain = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.currency_lists)
        waitUntil { plain.childCount == 2 }
        assertEquals(View.GONE, plain.getChildAt(0).findViewById<View>(R.id.flag_img).visibility)
    }

    @Test
    fun arabicReloadsHomeInArabicAndTheLocationsAreTheStores() {
        // The controller is kept so both menu clicks reach the same activity.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitUntil { (feed(controller.get())?.childCount ?: 0) > 0 }
        shadowOf(controller.get()).clickMenuItem(R.id.menu_location)
        // The location dialog must list both store countries before it is dismissed.
        waitUntil { shownTexts(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("United States", "United Arab Emirates")) }
        ShadowDialog.getLatestDialog().dismiss()

        shadowOf(controller.get()).clickMenuItem(R.id.menu_language)
        // The language list is found by walking the dialog's view tree with findList rather than
        // by id.
        val languages = ShadowDialog.getLatestDialog().window!!.decorView.let { findList(it) }
        waitUntil { languages.childCount == 2 }
        assertEquals(listOf("English", "العربية"), (0 until 2).map { languages.getChildAt(it).findViewById<TextView>(R.id.lang_title).text.toString() })
        // Choosing the second language saves ar; a freshly built HomeActivity must then show the
        // Arabic title.
        languages.performItemClick(languages.getChildAt(1), 1, 1)
        assertEquals("ar", Preferences.getString("selected_language"))
        val reloaded = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil { (feed(reloaded)?.childCount ?: 0) > 0 }
        assertEquals("الرئيسية", reloaded.title)
    }

    @Test
    fun theGpsCityIsTaggedAtStartWhenPermittedAndGpsOffAsksToEnableIt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 25.2; longitude = 55.3 })
        // With permission granted, GPS enabled and a last known fix, the startup lookup goes
        // through DubaiGeocoder and tags the city.
        launchHome()
        assertEquals("dubai", Analytics.get("CITY", ""))

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // A second launch with GPS disabled must show a dialog offering Enable GPS.
        launchHome()
        assertTrue(shownTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Enable GPS"))
    }

    /**
     * Depth-first search for the first ListView; a branch without one throws
     * NoSuchElementException, runCatching turns that into null so the search moves on, and a tree
     * with none throws from first().
     */
    private fun findList(view: View): ListView = when (view) {
        is ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { runCatching { findList(view.getChildAt(it)) }.getOrNull() }.first()
        else -> throw NoSuchElementException()
    }
}
