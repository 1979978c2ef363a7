/*
 * Drives the home screen and the page screen end to end under Robolectric against a local Backend.
 * It checks titles, every widget row, taps that start other screens, the side drawer, an empty
 * page and the two ways startup can fail. Each test begins with setUp's networkOn and ends by
 * closing whichever Backend the field holds, so a test that replaces the backend must store the
 * new one in the field. Asynchronous loads are awaited with waitUntil before any assertion.
 */
package com.qualaro.robin.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.config.AppJsonParser
import com.qualaro.robin.kotlin.ui.productlist.activity.ProductListActivity
import com.qualaro.widget.verticallist.dynamicgrid.DynamicGridView
import com.tamimiprojects.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import support.Backend
import support.feed
import support.launchHome
import support.row
import support.networkOn
import support.shownTexts
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeActivityTest {
    /**
     * A var because the backend-down test closes this one and starts another on the same port;
     * tearDown closes whichever is stored here last.
     */
    private var backend = Backend()

    @Before
    fun setUp() = networkOn()

    @After
    fun tearDown() = backend.close()

    /** A finger's tap on [list]'s item at [index]. */
    private fun tap(list: RecyclerView, index: Int) {
        // The index counts laid-out children, not adapter positions; the touch lands at the
        // child's centre, so left 0 and right 200 give x = 100.
        val item = list.getChildAt(index)
        val x = (item.left + item.right) / 2f
        val y = (item.top + item.bottom) / 2f
        val time = SystemClock.uptimeMillis()
        // A DOWN and an UP at one point, 50 ms apart, go through the list's own touch handling
        // instead of calling performClick on the item.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun aNewUserSeesTheHomeFeedWithTheBackendsTitles() {
        val activity = launchHome()
        assertEquals("Home", activity.title)
        val texts = shownTexts(activity.findViewById(R.id.homeContainer))
        assertTrue(texts.toString(), texts.containsAll(listOf("Today's offers", "Featured", "Shop by category")))
    }

    @Test
    fun everyWidgetTypeRendersItsRow() {
        val activity = launchHome()
        val expected = listOf(
            "Today's offers", "Featured", "Shop by category", "Red Apples", "Sourdough Bread", "About us", null,
            "Departments", "Weekend sale ends in", "Fresh Produce", "Delivery info", "From the farm",
            "Baking with the chef", "Your cart: 0 items, $0.00"
        )
        // The first page holds 8 widgets; scrolling to its end brings the second page.
        expected.forEachIndexed { position, text ->
            waitUntil { feed(activity)!!.adapter!!.itemCount > position }
            // Each row is read only after the adapter has reached its position, because the list
            // grows as pages load; a null expected text means only visibility and a nonzero height
            // are checked.
            val view = row(activity, position)
            assertEquals(View.VISIBLE, view.visibility)
            assertTrue("row $position is empty", view.height > 0)
            if (text != null) assertTrue(shownTexts(view).toString(), shownTexts(view).contains(text))
        }
        // 14 is the size of expected, so no rows follow the last checked one.
        assertEquals(14, feed(activity)!!.adapter!!.itemCount)
    }

    @Test
    fun bannerAndCategoryTapsOpenTheirTargets() {
        val activity = launchHome()
        val banners = row(activity, 1).findViewById<RecyclerView>(R.id.bannerList)
        // nextStartedActivity consumes each started intent, so the second read below sees only the
        // category tap's intent.
        tap(banners, 1)
        var opened = shadowOf(activity).nextStartedActivity
        assertEquals(ProductListActivity::class.java.name, opened.component!!.className)
        assertEquals("1004", opened.getStringExtra("categoryId"))

        val categories = row(activity, 2).findViewById<DynamicGridView>(R.id.igDynamicGrid)
        // The click goes to the second cell's flParentLayout view, which must open the product
        // list for category 1002.
        categories.getChildAt(1).findViewById<View>(R.id.flParentLayout).performClick()
        opened = shadowOf(activity).nextStartedActivity
        assertEquals("1002", opened.getStringExtra("categoryId"))
    }

    @Test
    fun theDrawerAndACmsPageOpen() {
        val activity = launchHome()
        val drawer = activity.supportFragmentManager.findFragmentById(R.id.drawerContainer)!!
        // The drawer fills its list asynchronously, so its texts are read only once
        // rvHomeWidgetList has a child.
        waitUntil { (drawer.view?.findViewById<RecyclerView>(R.id.rvHomeWidgetList)?.childCount ?: 0) > 0 }
        val drawerTexts = shownTexts(drawer.requireView())
        assertTrue(drawerTexts.toString(), drawerTexts.containsAll(listOf("Shop", "Fruits", "About us")))

        val links = row(activity, 5).findViewById<RecyclerView>(R.id.rvDynamicList)
        links.getChildAt(2).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DynamicActivity::class.java.name, intent.component!!.className)
        // The started intent is passed to a fresh DynamicActivity, so the page loads exactly what
        // the link asked for.
        val page = Robolectric.buildActivity(DynamicActivity::class.java, intent).setup().get()
        waitUntil { (feed(page)?.childCount ?: 0) > 0 }
        assertEquals("About us", page.title)
        assertTrue(shownTexts(feed(page)!!).contains("Our story"))
    }

    @Test
    fun aPageWithNoWidgetsShowsAnEmptyFeed() {
        // No home launch has applied the store configuration here, so it is applied before
        // DynamicActivity is built with the page handle empty.
        AppJsonParser.applyRootConfig(backend.storeConfig(), RuntimeEnvironment.getApplication())
        val intent = Intent(RuntimeEnvironment.getApplication(), DynamicActivity::class.java).putExtra("page_handle", "empty")
        val page = Robolectric.buildActivity(DynamicActivity::class.java, intent).setup().get()
        // An empty feed has no child to wait for, so the test lets a fixed second of wall time
        // pass before expecting 0 items.
        val settle = System.currentTimeMillis() + 1000
        waitUntil { System.currentTimeMillis() > settle }
        assertEquals("Coming soon", page.title)
        assertEquals(0, feed(page)!!.adapter!!.itemCount)
    }

    @Test
    fun withoutNetworkNothingIsAskedAndARetryIsOffered() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // A false default network and a null active network together make the device look offline;
        // a dialog must show and no fragment may be added.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun theBackendDownAtStartOffersARetryThatLoadsTheFeed() {
        // Closing the backend before launch makes the startup request fail, which must bring up a
        // dialog with no fragments added.
        backend.close()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil { ShadowDialog.getLatestDialog() != null }
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())

        // A new Backend on the closed one's port serves the same URL again; the dialog's positive
        // button then retries, and the feed must fill.
        backend = Backend(java.net.URL(backend.server.url()).port)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { (feed(activity)?.childCount ?: 0) > 0 }
    }
}
