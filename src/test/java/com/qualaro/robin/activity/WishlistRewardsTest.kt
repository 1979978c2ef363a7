/*
 * Robolectric tests of the wishlist, the points rewards screen and the store-credit screen, each
 * run against a local Backend. The assertions read the Backend's server state directly: wishlists,
 * loyalty members and credits. The wishlist tests heart cards in the home feed's Best sellers row
 * and open screens through the Quick links row. The rewards tests sign in, open Rewards and drive
 * the pager's pages of cards. Two tests call RewardHistoryMapper and the rewards view models
 * directly, with no screen. setUp logs out and clears the session with the network on, and
 * tearDown closes the Backend.
 */
package com.qualaro.robin.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.media.PriceFormatter
import app.model.RetrieveStoreCreditsRequest
import app.repository.GrowaveRewardsRepository
import app.repository.RewardsRepository
import app.util.RewardHistoryMapper
import app.viewmodel.AccountViewModel
import app.viewmodel.CustomerRewardsViewModel
import cart.CartHelper
import com.qualaro.model.FeatureFlags
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.data.model.response.RewardHistoryResponse
import com.qualaro.robin.kotlin.data.network.GrowaveRewardsApi
import com.qualaro.robin.kotlin.data.network.RewardsApi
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import support.Backend
import support.launchHome
import support.networkOn
import support.restored
import support.next
import support.row
import support.shownTexts
import support.signIn
import support.toastAfter
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class WishlistRewardsTest {
    /**
     * JUnit makes a new instance per test, so every test has its own Backend with fresh server
     * state.
     */
    private val backend = Backend()

    @Before
    fun setUp() {
        networkOn()
        // Logging out and clearing the session before each test means no user or cart carries over
        // from an earlier test.
        UserSession.logoutUser()
        MyApplicationKt.setSession(null)
    }

    @After
    fun tearDown() = backend.close()

    /** The item at [position] of [list], scrolled into view. */
    private fun item(list: RecyclerView, position: Int): View {
        // RecyclerView binds holders only for laid-out rows. So the code waits for the adapter to
        // reach the position, scrolls there, and waits again until the holder exists; the !! below
        // relies on that second wait.
        waitUntil { (list.adapter?.itemCount ?: 0) > position }
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the heart on the Best sellers card at [position]; the toast it shows. */
    private fun heart(home: Activity, position: Int) = toastAfter {
        // Row 3 of the home feed is the Best sellers slider, and the heart sits on each card's
        // wishlist_layout_center view.
        item(row(home, 3).findViewById(R.id.rvSliderWidget), position).findViewById<View>(R.id.wishlist_layout_center).performClick()
    }

    /** Home → Quick links → [name]: the screen it opens. */
    private fun quickLink(home: Activity, name: String): Activity {
        val links = row(home, 5).findViewById<RecyclerView>(R.id.rvDynamicList)
        // The index comes from the fixed order of the row's links: Wishlist is item 3 and Rewards
        // is item 4.
        item(links, listOf("Fruits", "Vegetables", "About us", "Wishlist", "Rewards").indexOf(name)).performClick()
        return next(home)
    }

    private fun actions(wishlist: Activity): List<String> {
        val list = wishlist.findViewById<RecyclerView>(R.id.rvWishlist)
        // The move-to-bag button's label for every wishlist row, in list order, scrolling each row
        // into view.
        return (0 until list.adapter!!.itemCount).map { item(list, it).findViewById<Button>(R.id.btnMoveToBag).text.toString() }
    }

    private fun answer(yes: Boolean) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(if (yes) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun clipboard(): String =
        (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /**
     * The member's JSON object, keyed by email under "members" in the server's loyalty data.
     */
    private fun member(email: String) = backend.server.loyalty().getJSONObject("members").getJSONObject(email)

    private fun points(email: String) = member(email).getInt("points")

    @Test
    fun heartedProductsShowInTheWishlistWithWhatTheyAllow() {
        val home = launchHome()
        // Cards 0, 2 and 3 are hearted, and each one gives the same toast.
        for (position in listOf(0, 2, 3)) assertEquals("Added to your wishlist", heart(home, position))
        val wishlist = quickLink(home, "Wishlist") as AppCompatActivity
        // The three products need a variant choice, are out of stock, and are ready to move, in
        // that order.
        waitUntil { actions(wishlist) == listOf("Choose options", "Out of stock", "Move to cart") }
        val list = wishlist.findViewById<RecyclerView>(R.id.rvWishlist)
        assertFalse(item(list, 1).findViewById<Button>(R.id.btnMoveToBag).isEnabled)

        // Moving the in-stock product turns its button into "View in cart", which stays enabled. A
        // second tap then opens the cart.
        item(list, 2).findViewById<Button>(R.id.btnMoveToBag).performClick()
        waitUntil { actions(wishlist)[2] == "View in cart" }
        assertTrue(item(list, 2).findViewById<Button>(R.id.btnMoveToBag).isEnabled)
        item(list, 2).findViewById<Button>(R.id.btnMoveToBag).performClick()
        assertTrue(next(wishlist) is CartActivity)
        // The cart holds only Strawberries, one unit.
        assertEquals(listOf("Strawberries" to 1), CartHelper.getCartProducts(MyApplicationKt.session().sqliteHelper()).map { it.name to it.quantity })

        // "Choose options" opens a sheet tagged "variants". After restored re-creates the
        // wishlist, that sheet is expected to be gone.
        item(list, 0).findViewById<Button>(R.id.btnMoveToBag).performClick()
        waitUntil { wishlist.supportFragmentManager.findFragmentByTag("variants") != null }
        val again = restored(wishlist)
        waitUntil { again.supportFragmentManager.findFragmentByTag("variants") == null }
    }

    @Test
    fun removingAsksFirstAndTheLastRemovalShowsTheEmptyText() {
        val home = launchHome()
        heart(home, 3)
        val wishlist = quickLink(home, "Wishlist")
        val list = wishlist.findViewById<RecyclerView>(R.id.rvWishlist)
        item(list, 0).findViewById<View>(R.id.ivDelete).performClick()
        // Declining keeps the row.
        answer(yes = false)
        assertEquals(1, list.adapter!!.itemCount)

        item(list, 0).findViewById<View>(R.id.ivDelete).performClick()
        // Confirming removes it from the list and from the device's wishlist table, and the empty
        // text appears.
        answer(yes = true)
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(shownTexts(wishlist.window.decorView).contains(wishlist.getString(R.string.wishlist_empty)))
        assertTrue(CartHelper.getWishlistProducts(MyApplicationKt.session().sqliteHelper()).isEmpty())
    }

    @Test
    fun signedInTheWishlistIsTheBackends() {
        signIn("grace@example.com", "hopper22")
        val home = launchHome()
        heart(home, 3)
        // One heart leads to a two-item server set, so one of the two products is already on the
        // server for this customer.
        waitUntil { backend.server.wishlists()["grace@example.com"] == setOf("2009", "2004") }

        val wishlist = quickLink(home, "Wishlist")
        waitUntil { actions(wishlist) == listOf("Move to cart", "Move to cart") }
        item(wishlist.findViewById(R.id.rvWishlist), 0).findViewById<View>(R.id.ivDelete).performClick()
        // Deleting the first row and confirming removes 2009 on the server, leaving only 2004.
        answer(yes = true)
        waitUntil { backend.server.wishlists()["grace@example.com"] == setOf("2004") }

        // A wishlist the backend refuses falls back to the device's.
        UserSession.getCurrentUser().email = "nobody@example.com"
        // The email is changed in place, so the wishlist loads for a customer the backend refuses,
        // and only one row shows.
        val fallback = quickLink(home, "Wishlist")
        waitUntil { actions(fallback) == listOf("Move to cart") }
    }

    @Test
    fun aRewardRedeemsToACodeThatCopies() {
        signIn("ada@example.com", "lovelace1")
        val rewards = quickLink(launchHome(), "Rewards")
        // With the default flags, Rewards opens the points screen.
        assertTrue(rewards is GrowaveRewardsActivity)
        waitUntil { rewards.findViewById<TextView>(R.id.tvPoints).text == "800 points" }
        // The pager's child 0 is its internal RecyclerView. Item 0 of that is the first page,
        // which is itself a RecyclerView of reward cards.
        val page = item(rewards.findViewById<ViewPager2>(R.id.rewardsPager).getChildAt(0) as RecyclerView, 0) as RecyclerView

        val fiveOff = item(page, 0)
        // With 800 points, the 500- and 800-point rewards offer Redeem. The 1500-point one offers
        // Earn.
        assertEquals(listOf("$5 off your order", "Redeem for 500 points", "Redeem"), shownTexts(fiveOff))
        assertEquals(listOf("Free shipping", "Redeem for 800 points", "Redeem"), shownTexts(item(page, 1)))
        assertEquals(listOf("15% off your order", "Earn 1500 points to get this reward", "Earn"), shownTexts(item(page, 2)))

        // The first tap only shows the confirmation message. The approve button then sends the
        // redeem.
        fiveOff.findViewById<Button>(R.id.btnReward).performClick()
        assertEquals("Get $5 off for 500 points", fiveOff.findViewById<TextView>(R.id.tvRedeemMsg).text.toString())
        fiveOff.findViewById<View>(R.id.imgApproveButton).performClick()
        // 800 − 500 = 300. The 800-point reward now needs more points and shows Earn.
        waitUntil { rewards.findViewById<TextView>(R.id.tvPoints).text == "300 points" }
        assertEquals(listOf("Free shipping", "Earn 800 points to get this reward", "Earn"), shownTexts(item(page, 1)))
        val redeemed = item(page, 0)
        val code = redeemed.findViewById<TextView>(R.id.tvRewardDiscountCode).text.toString()
        assertTrue(code, code.startsWith("REWARD-"))
        // On a redeemed card, the same button copies the code and changes its label to "Copied".
        redeemed.findViewById<Button>(R.id.btnReward).performClick()
        assertEquals(code, clipboard())
        assertEquals("Copied", redeemed.findViewById<Button>(R.id.btnReward).text.toString())

        // An Earn button moves the pager to page 1.
        item(page, 2).findViewById<Button>(R.id.btnReward).performClick()
        assertEquals(1, rewards.findViewById<ViewPager2>(R.id.rewardsPager).currentItem)
    }

    @Test
    fun aRedeemTheBackendRefusesKeepsThePoints() {
        signIn("ada@example.com", "lovelace1")
        val rewards = quickLink(launchHome(), "Rewards")
        waitUntil { rewards.findViewById<TextView>(R.id.tvPoints).text == "800 points" }
        // The server balance drops to 100 after the screen has shown 800. The app still offers the
        // 800-point reward, and the server refuses it.
        member("ada@example.com").put("points", 100)
        val page = item(rewards.findViewById<ViewPager2>(R.id.rewardsPager).getChildAt(0) as RecyclerView, 0) as RecyclerView
        item(page, 1).findViewById<Button>(R.id.btnReward).performClick()

        assertEquals("Not enough points", toastAfter { item(page, 1).findViewById<View>(R.id.imgApproveButton).performClick() })
        // The refusal leaves the server's points and the card's text as they were.
        assertEquals(100, points("ada@example.com"))
        assertEquals("Redeem for 800 points", item(page, 1).findViewById<TextView>(R.id.tvRewardDiscountCode).text.toString())
    }

    @Test
    fun aBirthdayEarnsOnceReferSharesAndALinkRuleOpensAndEarns() {
        signIn("ada@example.com", "lovelace1")
        val rewards = quickLink(launchHome(), "Rewards")
        val pager = rewards.findViewById<ViewPager2>(R.id.rewardsPager)
        pager.setCurrentItem(1, false)
        // After the pager moves to page 1, item 1 of its RecyclerView is that page's list of
        // earning rules.
        val page = item(pager.getChildAt(0) as RecyclerView, 1) as RecyclerView
        assertEquals(listOf("Birthday gift", "200 points"), shownTexts(item(page, 0)))

        item(page, 0).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, so month 4 is May, which the server stores as
        // 1990-05-17.
        picker.updateDate(1990, 4, 17)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { item(page, 0).findViewById<View>(R.id.ivDoneImage).visibility == View.VISIBLE }
        // 800 + 200 = 1000.
        assertEquals(1000, points("ada@example.com"))
        assertEquals("1990-05-17", member("ada@example.com").getString("birthday"))
        val dialogs = ShadowDialog.getShownDialogs().size
        item(page, 0).performClick()
        // Tapping the completed birthday card again opens no new dialog, so the gift is earned
        // only once.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)

        item(page, 1).performClick()
        val share = shadowOf(rewards).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The referral is shared through a chooser whose text ends with a link carrying the
        // customer's code.
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/refer?code=ADA5001"))

        item(page, 2).performClick()
        val fruits = shadowOf(rewards).nextStartedActivity
        assertEquals(ProductListActivity::class.java.name, fruits.component!!.className)
        assertEquals("1001", fruits.getStringExtra("categoryId"))
        // The link rule opens the product list for category 1001 and is credited as 1000 + 50 =
        // 1050.
        waitUntil { points("ada@example.com") == 1050 }
    }

    @Test
    fun storeCreditsShowTheirTotalsAndACancelledCodeIsRefunded() {
        signIn("ada@example.com", "lovelace1")
        val home = launchHome()
        // Turned off after launchHome, so Rewards opens the store-credit screen instead of the
        // points one.
        FeatureFlags.growaveRewardsEnabled = false
        val credits = quickLink(home, "Rewards")
        assertTrue(credits is RewardsActivity)
        val history = credits.findViewById<LinearLayout>(R.id.transactionHistoryContainer)
        waitUntil { history.childCount == 2 }
        // Current credit is earned minus spent: 40 − 27.5 = 12.5.
        assertEquals(PriceFormatter.format(12.5f), credits.findViewById<TextView>(R.id.currentCreditTextview).text.toString())
        assertEquals(PriceFormatter.format(40f), credits.findViewById<TextView>(R.id.earnedCreditTextview).text.toString())
        assertEquals(PriceFormatter.format(27.5f), credits.findViewById<TextView>(R.id.spentCreditTextview).text.toString())
        // History row 0 is the 10 credit code CREDIT-AAA111, and row 1 is CREDIT-BBB222.
        assertTrue(shownTexts(history.getChildAt(0)).containsAll(listOf(PriceFormatter.format(10f), "CREDIT-AAA111")))

        history.getChildAt(1).findViewById<View>(R.id.copyDiscountCodeTextview).performClick()
        assertEquals("CREDIT-BBB222", clipboard())
        // Cancelling the 10 code refunds it: 12.5 + 10 = 22.5. Its row also leaves the history.
        history.getChildAt(0).findViewById<View>(R.id.cancelDiscountCodeTextview).performClick()
        waitUntil { history.childCount == 1 }
        assertEquals(PriceFormatter.format(22.5f), credits.findViewById<TextView>(R.id.currentCreditTextview).text.toString())
        // The empty layout stays hidden while one history row remains.
        assertEquals(View.GONE, credits.findViewById<View>(R.id.emptyLayout).visibility)
    }

    @Test
    fun aCustomerWithoutCreditsSeesTheEmptyLayout() {
        signIn("grace@example.com", "hopper22")
        val home = launchHome()
        FeatureFlags.growaveRewardsEnabled = false
        val credits = quickLink(home, "Rewards")
        // A customer with no credits gets the empty layout and no history rows.
        waitUntil { credits.findViewById<View>(R.id.emptyLayout).visibility == View.VISIBLE }
        assertEquals(0, credits.findViewById<LinearLayout>(R.id.transactionHistoryContainer).childCount)
    }

    @Test
    fun theHistoryMapperTakesFlitsFirstAndElseRewardify() {
        // Every field is set, so each mapping shows which fields it keeps and which it drops.
        val entry = RewardHistoryResponse(customerId = "5001", credits = 4.0, comment = "Refund", code = "CODE1", amount = "4.00", shopifyId = "1")
        FeatureFlags.flitsEnabled = true
        FeatureFlags.rewardifyFlagEnabled = true
        // With both flags on, Flits takes precedence: credits become text, the comment is kept and
        // the code is dropped.
        val flits = RewardHistoryMapper.mapRewardHistory(listOf(entry)).single()
        assertEquals("4.0" to "Refund", flits.credits to flits.comment)
        assertNull(flits.code)

        FeatureFlags.flitsEnabled = false
        // Rewardify maps the code and the amount and drops the comment.
        val rewardify = RewardHistoryMapper.mapRewardHistory(listOf(entry)).single()
        assertEquals("CODE1" to "4.00", rewardify.code to rewardify.amount)
        assertNull(rewardify.comment)

        FeatureFlags.rewardifyFlagEnabled = false
        // With neither flag on, entries are dropped and the result is empty.
        assertTrue(RewardHistoryMapper.mapRewardHistory(listOf(entry)).isEmpty())
    }

    @Test
    fun offlineTheRewardsViewModelsAskNothing() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device count as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val retrofit = app.network.RetrofitHelper.getInstance()
        val context = RuntimeEnvironment.getApplication()
        val growave = AccountViewModel(GrowaveRewardsRepository.create(arrayOf(context, retrofit.create(GrowaveRewardsApi::class.java))))
        val credits = CustomerRewardsViewModel(RewardsRepository.create(arrayOf(context, retrofit.create(RewardsApi::class.java))))
        val errors = mutableListOf<String?>()
        // Each call reports its failure through the error callback. The success lambdas do
        // nothing.
        growave.getCustomerPoints("ada@example.com", { }) { errors += it.message }
        growave.loadRedeemRewards(1, "ada@example.com", { }) { errors += it.message }
        credits.fetchRewards("demo-store", "5001", { }) { errors += it.message }
        credits.fetchStoreCredits("demo-store", "5001", RetrieveStoreCreditsRequest("CREDIT-AAA111", "8001"), { }) { errors += it.message }
        // All four calls fail with the same message.
        assertEquals(List(4) { "NO INTERNET CONNECTION" }, errors)
        // The server still has 800 points and two history entries, so no request reached it.
        assertEquals(800, points("ada@example.com"))
        assertEquals(2, backend.server.loyalty().getJSONObject("credits").getJSONObject("ada@example.com").getJSONArray("history").length())
    }
}
