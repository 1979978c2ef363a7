/*
 * Covers three small helpers. The rating prompt counts launches in Analytics values, shows an
 * alert from the second launch on, and stays away once answered for the stored app version. The
 * countdown calculator turns timestamps in seconds into remaining milliseconds. The sort option
 * provider reads its sort lists from the store's addon config or falls back to built-in aliases.
 */
package app.util

import analytics.Analytics
import com.qualaro.model.FeatureFlags
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class RatingCountdownSortTest {
    @Test
    fun ratingPromptCountsLaunchesAndStaysAwayOnceAnswered() {
        val context = RuntimeEnvironment.getApplication()
        // Every counter and marker the prompt reads is zeroed first, so earlier runs in the same
        // process cannot decide when it shows.
        listOf("launch_count", "date_firstlaunch", "dontshowagain", "APP VERSION").forEach { Analytics.setValue(it, 0L) }
        Analytics.setValue("dontshowagain", false)

        RatingDialog().showIfNeeded(true, context)
        assertNull("not on the first launch", ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(1L, Analytics.getValue("launch_count", 0L))

        // The second launch shows the dialog.
        RatingDialog().showIfNeeded(true, context)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)

        ShadowAlertDialog.reset()
        Analytics.setValue("dontshowagain", true)
        Analytics.setValue("APP VERSION", "8")
        RatingDialog().showIfNeeded(false, context)
        assertNull("answered for this version", ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun countdownRunsToTheLaterTimeAndStopsAtExpiry() {
        val now = System.currentTimeMillis() / 1000
        val calculator = CountdownCalculator()

        // With no start, the countdown runs to the end. An hour ahead is 3,600,000 ms, and the
        // range allows for the time since now was read.
        val toEnd = calculator.computeCountdown(null, (now + 3600).toString())
        assertTrue(toEnd in 3_590_000..3_600_000)
        // When both times are in the future, it counts to the later one, two hours away, not to
        // the start one minute away.
        val toLater = calculator.computeCountdown((now + 60).toString(), (now + 7200).toString())
        assertTrue(toLater in 7_190_000..7_200_000)
        assertEquals("a start already past", 0L, calculator.computeCountdown((now - 60).toString(), null))
        assertTrue("an end already past gives a negative time", calculator.computeCountdown(null, (now - 60).toString()) < 0)
        assertEquals(0L, calculator.computeCountdown(null, null))

        // isUpcoming compares a timestamp in seconds with the current time.
        assertTrue(calculator.isUpcoming(now + 60))
        assertFalse(calculator.isUpcoming(now - 60))
    }

    @Test
    fun sortOptionsComeFromTheStoreConfig() {
        FeatureFlags.addonConfigJson = JSONObject().put(
            "sort", JSONObject()
                .put("values", JSONArray().put(JSONObject().put("alias", "pricea").put("title", "Cheapest")))
                .put("qvalues", JSONArray().put(JSONObject().put("alias", "relevance").put("title", "Best match")))
        )
        val provider = SortOptionProvider()
        // Without a collection ID the qvalues list is used, and with one the values list.
        assertEquals(listOf("relevance"), provider.fetchSortOptions(null, null).map { it.alias })
        assertEquals(listOf("Cheapest"), provider.fetchSortOptions("1001", null).map { it.title })

        FeatureFlags.addonConfigJson = JSONObject()
        // An addon config with no sort section falls back to four built-in aliases.
        assertEquals(listOf("recent", "pricea", "priced", "relevance"), provider.fetchSortOptions("1001", null).map { it.alias })
    }
}
