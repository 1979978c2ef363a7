/*
 * Robolectric tests of the video screen that opens from the home feed. Tapping a video in row 12
 * puts BlynkReplayLiveVideoFragment in the activity's content frame. The tests then check its
 * counters and replay label, the Buy button filling the cart, the move to the next video at the
 * end of playback, an unknown deep-linked video, and the nickname sheet. Each test starts with no
 * session and the network on. tearDown resets the three flags the tests change and closes the
 * Backend.
 */
package com.qualaro.robin.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.media.CategoryNavigator
import cart.CartHelper
import com.google.android.exoplayer2.Player
import com.qualaro.model.DeepLinkMapping
import com.qualaro.model.FeatureFlags
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.blynk.blynkliveVideo.blynkReplayLiveVideo.fragment.BlynkReplayLiveVideoFragment
import com.qualaro.robin.kotlin.integration.nickNamesInLiveSellingBottomSheet.NicknameBottomSheetFragment
import com.tamimiprojects.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import support.Backend
import support.launchHome
import support.networkOn
import support.restored
import support.row
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class LiveVideoTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own Backend, and tearDown
     * closes it.
     */
    private val backend = Backend()

    @Before
    fun setUp() {
        MyApplicationKt.setSession(null)
        networkOn()
    }

    @After
    fun tearDown() {
        // FeatureFlags are shared across tests in the JVM, so values set here would otherwise
        // carry into the next test.
        FeatureFlags.nickNamesInLiveSellingEnabled = false
        FeatureFlags.shopifyMarketsEnabled = false
        FeatureFlags.marketCountry = ""
        backend.close()
    }

    /** Taps the video at [index] of the home feed's "Replays" row and returns its screen once loaded. */
    private fun play(home: HomeActivity, index: Int): BlynkReplayLiveVideoFragment {
        // Row 12 is searched for its first RecyclerView, which holds the videos.
        val videos = firstList(row(home, 12))
        videos.getChildAt(index).performClick()
        // The screen is expected in the activity's content frame. The second wait is for the
        // product name, which is filled once the video's data has loaded.
        waitUntil { home.supportFragmentManager.findFragmentById(android.R.id.content) is BlynkReplayLiveVideoFragment }
        val screen = home.supportFragmentManager.findFragmentById(android.R.id.content) as BlynkReplayLiveVideoFragment
        waitUntil { text(screen, R.id.tvPlayerProductName).isNotEmpty() }
        return screen
    }

    private fun firstList(view: View): RecyclerView =
        if (view is RecyclerView) view else (0 until (view as android.view.ViewGroup).childCount).asSequence()
            .mapNotNull { child -> (view.getChildAt(child) as? android.view.ViewGroup)?.let { runCatching { firstList(it) }.getOrNull() } }.first()

    private fun text(screen: BlynkReplayLiveVideoFragment, id: Int) = screen.requireView().findViewById<TextView>(id).text.toString()

    private fun shown(screen: BlynkReplayLiveVideoFragment, id: Int) = screen.requireView().findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun aPastReplayPlaysWithItsCountsAndCardBuyFillsTheCartAndItsEndPlaysTheNext() {
        val home = launchHome()
        val screen = play(home, 0)
        // Viewer count, product name, product count and cart count of the first video, in that
        // order. The cart count is 0 before Buy is tapped.
        assertEquals(listOf("120", "Sourdough Bread", "2", "0"),
            listOf(R.id.tvViewerCount, R.id.tvPlayerProductName, R.id.tvReplayLiveVideoProductCount, R.id.tvReplayLiveVideoCartCount).map { text(screen, it) })
        assertTrue(shown(screen, R.id.tvReplayLabel))
        screen.requireView().findViewById<View>(R.id.btnPlayerBuy).performClick()
        assertEquals("1", text(screen, R.id.tvReplayLiveVideoCartCount))
        // The cart's only line is the card's product, 2008, added by the Buy button.
        assertEquals(listOf("2008"), CartHelper.getCartProducts(MyApplicationKt.dependencies().sqliteHelper()).map { it.productID })

        // Calls the player callback directly, as if playback had ended. The screen is then
        // expected to show the next product, Bananas.
        screen.onPlaybackStateChanged(Player.STATE_ENDED)
        waitUntil { text(screen, R.id.tvPlayerProductName) == "Bananas" }
        home.onBackPressedDispatcher.onBackPressed()
        // Back closes the video screen and leaves the content frame empty.
        waitUntil { home.supportFragmentManager.findFragmentById(android.R.id.content) == null }
    }

    @Test
    fun aVideoOnAirShowsItsLiveCountWithoutTheReplayLabelUnlessItsMarketIsOther() {
        val home = launchHome()
        // The third video is on air, so its live count of 42 shows and the replay label is hidden.
        val screen = play(home, 2)
        waitUntil { !shown(screen, R.id.tvReplayLabel) }
        assertEquals("42", text(screen, R.id.tvViewerCount))
        home.onBackPressedDispatcher.onBackPressed()

        // With markets on and GB as the country, the same on-air video is expected to show the
        // replay label.
        FeatureFlags.shopifyMarketsEnabled = true
        FeatureFlags.marketCountry = "GB"
        val elsewhere = play(home, 2)
        // Waits a fixed 800 ms rather than for a condition, so a late update that hid the label
        // would still fail the assertion.
        val settle = System.currentTimeMillis() + 800
        waitUntil { System.currentTimeMillis() > settle }
        assertTrue(shown(elsewhere, R.id.tvReplayLabel))
    }

    @Test
    fun anUnknownVideoShowsTheBackendsMessage() {
        val home = launchHome()
        // Opens a live_video deep link with a name the backend doesn't know. The expected toast is
        // the backend's message.
        CategoryNavigator.navigate(home, home, DeepLinkMapping().apply { value = "live_video"; liveVideoName = "nope" }, "test")
        waitUntil { ShadowToast.getTextOfLatestToast() == "This video is not available" }
    }

    @Test
    fun withNicknamesOnTheScreenFirstAsksTheNameWhichIsKeptAndPrefilled() {
        FeatureFlags.nickNamesInLiveSellingEnabled = true
        val home = launchHome()
        // Set again after launchHome, so the flag is on when the video screen opens, whatever
        // launching home did to it.
        FeatureFlags.nickNamesInLiveSellingEnabled = true
        var screen = play(home, 0)
        var sheet = screen.childFragmentManager.findFragmentByTag("nickname") as NicknameBottomSheetFragment
        assertEquals("What should we call you?", sheet.requireView().findViewById<TextView>(R.id.tvTitleWhatShouldCallYou).text.toString())
        // Submitting with an empty name only shows the hint toast and leaves the sheet open.
        sheet.requireView().findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("Your nickname", ShadowToast.getTextOfLatestToast())
        assertTrue(sheet.isAdded)
        sheet.requireView().findViewById<EditText>(R.id.edtUserNickName).setText("Sam")
        sheet.requireView().findViewById<View>(R.id.btnSubmit).performClick()
        waitUntil { screen.childFragmentManager.findFragmentByTag("nickname") == null }
        // The submitted name is stored under the NICK NAME key and read here through
        // Analytics.get.
        assertEquals("Sam", Analytics.get("NICK NAME", ""))

        home.onBackPressedDispatcher.onBackPressed()
        screen = play(home, 0)
        sheet = screen.childFragmentManager.findFragmentByTag("nickname") as NicknameBottomSheetFragment
        // On reopening, the sheet is prefilled with the saved name. Skip then closes it without
        // asking again.
        assertEquals("Sam", sheet.requireView().findViewById<EditText>(R.id.edtUserNickName).text.toString())
        sheet.requireView().findViewById<View>(R.id.tvSkip).performClick()
        waitUntil { screen.childFragmentManager.findFragmentByTag("nickname") == null }
        assertNull(screen.childFragmentManager.findFragmentByTag("nickname"))

        play(home, 0)
        // The screen is taken from the activity that restored returns, and the nickname sheet is
        // expected to be there as well.
        screen = restored(home).supportFragmentManager.findFragmentById(android.R.id.content) as BlynkReplayLiveVideoFragment
        sheet = screen.childFragmentManager.findFragmentByTag("nickname") as NicknameBottomSheetFragment
        sheet.requireView().findViewById<View>(R.id.tvSkip).performClick()
        waitUntil { screen.childFragmentManager.findFragmentByTag("nickname") == null }
    }
}
