/*
 * Checks the widget timers kept in the Room database, the store picker shown in preview mode, and
 * the retry limit. Every Room read and write goes through room, which runs the work on a new
 * thread and joins it. setUp clears all tables, so each test starts with no timers or client
 * history. tearDown switches the shared preview flag back off, since one test turns it on.
 */
package com.qualaro.robin.activity

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.entity.WidgetTimer
import app.repository.WidgetTimerRepository
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.database.RobinDatabase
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retry.RetryCheck
import support.Backend
import support.feed
import support.launchHome
import support.networkOn
import support.row
import support.shownTexts
import support.waitUntil
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class PreviewAndTimersTest {
    private var backend = Backend()
    private val database get() = RobinDatabase.getDatabase(RuntimeEnvironment.getApplication())

    /** Runs [work] off the main thread, as Room requires, and returns its result. */
    private fun <T> room(work: () -> T): T {
        // result is written by the worker thread and read after join, so the cast returns whatever
        // work produced, null included.
        var result: T? = null
        thread { result = work() }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    @Before
    fun setUp() {
        networkOn()
        room { database.clearAllTables() }
    }

    @After
    fun tearDown() {
        AppConstants.HAS_PREVIEW_MODE_ENABLED = false
        backend.close()
    }

    /**
     * Timers stored for one widget id under the home category.
     */
    private fun timers(widgetId: String) = room { database.widgetTimerDao().getTimers(widgetId, "home") }

    @Test
    fun aScheduledWidgetShowsInItsWindowAndItsTimerIsKeptAndRenewedOnRefresh() {
        val home = launchHome()
        // Widget 8 is scheduled, so loading home stores one timer for it with a positive
        // timerValue and an endTime in seconds later than now.
        waitUntil { timers("8").size == 1 }
        val timer = timers("8").single()
        assertTrue(timer.timerValue > 0)
        assertTrue(timer.endTime.toLong() > System.currentTimeMillis() / 1000)
        assertTrue(shownTexts(row(home, 7)).contains("Departments"))

        // A timer for widget 99, which the feed lacks; after a refresh it must be gone while
        // widget 8 still has exactly one timer.
        room { database.widgetTimerDao().insert(WidgetTimer(widgetId = "99", categoryId = "home", startTime = "1", endTime = "2", timerValue = 0)) }
        val refresh = home.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // The refresh listener is read by reflection from SwipeRefreshLayout's private mListener
        // field and called directly, as a pull gesture would call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        waitUntil { timers("99").isEmpty() && timers("8").size == 1 }
    }

    @Test
    fun theSameWindowWritesNothingAndAChangedOneUpdatesTheTimer() {
        val repository = WidgetTimerRepository(database.widgetTimerDao())
        val timer = WidgetTimer(widgetId = "5", categoryId = "home", startTime = "100", endTime = "200", timerValue = 50)
        // Saving the same timer twice leaves one row; saving a copy with a new endTime and
        // timerValue updates that row and keeps its id.
        room { repository.save(timer); repository.save(timer) }
        val first = timers("5").single()
        room { repository.save(timer.copy(endTime = "300", timerValue = 80)) }
        val updated = timers("5").single()
        assertEquals(first.id, updated.id)
        assertEquals(listOf("300", 80L), listOf(updated.endTime, updated.timerValue))
    }

    @Test
    fun inPreviewModeASearchFindsAStoreWhoseFeedOpensAndNextStartListsItFirst() {
        AppConstants.HAS_PREVIEW_MODE_ENABLED = true
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        var picker = ShadowDialog.getLatestDialog() as AlertDialog
        val list = { picker.findViewById<RecyclerView>(R.id.storeList)!! }
        // With no text, and again with zzz, nothing is listed; settle lets half a second pass
        // because there is no row to wait for.
        settle()
        assertEquals(0, list().adapter?.itemCount ?: 0)
        picker.findViewById<EditText>(R.id.storeSearch)!!.setText("zzz")
        settle()
        assertEquals(0, list().adapter!!.itemCount)
        picker.findViewById<EditText>(R.id.storeSearch)!!.setText("DEMO")
        waitUntil { list().childCount == 1 }
        assertEquals(listOf("Demo Grocer"), shownTexts(list()))
        // Picking the store closes the dialog, sets APP_ID to demo-store, loads its feed and
        // records it in client history.
        list().getChildAt(0).performClick()
        assertFalse(picker.isShowing)
        assertEquals("demo-store", AppConstants.APP_ID)
        waitUntil { (feed(activity)?.childCount ?: 0) > 0 }

        waitUntil { room { database.clientDao().getAllClientHistory() }.isNotEmpty() }
        // A second start in preview mode shows the picker again, already listing the store from
        // history before any search.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        picker = ShadowDialog.getLatestDialog() as AlertDialog
        waitUntil { list().childCount == 1 }
        assertEquals(listOf("Demo Grocer"), shownTexts(list()))

        // With the backend closed, a search for bakery must end in the error toast.
        backend.close()
        picker.findViewById<EditText>(R.id.storeSearch)!!.setText("bakery")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Something went wrong, please try again" }
    }

    @Test
    fun aRetryIsAllowedBelowTheLimitAndRefusedAtIt() {
        // Attempt 2 may retry and attempt 3 may not.
        assertTrue(RetryCheck(2, Exception()))
        assertFalse(RetryCheck(3, Exception()))
    }

    private fun settle() {
        // Lets 500 ms of wall time pass inside waitUntil, for checks where no change can be
        // awaited.
        val end = System.currentTimeMillis() + 500
        waitUntil { System.currentTimeMillis() > end }
    }
}
