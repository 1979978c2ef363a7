/*
 * Robolectric tests that drive the product detail screen's reviews against a Backend instance.
 * They cover reading the list and loading a further page, voting, opening one review in full,
 * writing a review with photo uploads, and a failed upload or offline start. Each test begins as a
 * guest with the network on. Most tests apply the backend's store config through open(), build
 * ProductDetailsActivity for product 2001, and wait for the first review row. Rows are looked up
 * by customer name in the ReviewAdapter's data and scrolled into view before a view is read.
 * Results arrive asynchronously, so every outcome is polled with waitUntil.
 */
package com.qualaro.robin.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.AppJsonParser
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.ui.reviewdetail.activity.ReviewDetailActivity
import com.qualaro.widget.other.CustomRatingBar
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import review.ReviewAdapter
import support.Backend
import support.launchHome
import support.networkOn
import support.row
import support.shownTexts
import support.waitUntil
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class ProductReviewsTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own Backend, which tearDown
     * closes.
     */
    private val backend = Backend()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // A session left by an earlier test would otherwise carry over; the tests here expect to
        // start signed out.
        MyApplicationKt.setSession(null)
        // The offline test switches connectivity off through the shadow ConnectivityManager, so
        // the network is turned back on before every test.
        networkOn()
    }

    @After
    fun tearDown() = backend.close()

    private fun open(): ProductDetailsActivity {
        // The config is applied before the activity is built, so the screen reads it while it is
        // being created.
        AppJsonParser.applyRootConfig(backend.storeConfig(), app)
        // The detail screen takes the key "productID" with a capital D, whereas the review detail
        // screen below uses "productId".
        val intent = Intent(app, ProductDetailsActivity::class.java).putExtra("productID", "2001")
        val activity = Robolectric.buildActivity(ProductDetailsActivity::class.java, intent).setup().get()
        // Callers read names straight away, so this waits until at least one review row has been
        // laid out.
        waitUntil { reviewList(activity).childCount > 0 }
        return activity
    }

    private fun reviewList(activity: Activity) = activity.findViewById<RecyclerView>(R.id.rvReviews)

    /**
     * Names come from the adapter's data, not from views, so rows that are not laid out yet are
     * included, in adapter order.
     */
    private fun names(activity: Activity) = (reviewList(activity).adapter as ReviewAdapter).reviews.map { it.customerName }

    /** The row of the review by [name], scrolled into view. */
    private fun review(activity: Activity, name: String): View {
        // A name that is not in the list gives -1, which no view holder has, so the wait below
        // would not succeed.
        val position = names(activity).indexOf(name)
        reviewList(activity).scrollToPosition(position)
        // Rows are recycled, so callers call review() again after each change instead of keeping
        // an old view.
        waitUntil { reviewList(activity).findViewHolderForAdapterPosition(position) != null }
        return reviewList(activity).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Gives the up and down counts as shown text, for example ["3", "0"] for three up-votes and
     * none down.
     */
    private fun votes(row: View) = listOf(R.id.tvVotesUp, R.id.tvVotesDown).map { row.findViewById<TextView>(it).text.toString() }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    private fun visible(row: View, id: Int) = row.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Reaches the screen the way a user does: from the home feed's fourth row it taps the first
     * slider item and builds the activity that tap started.
     */
    @Test
    fun aNewUserSeesRedApplesReviewsAndScrollingLoadsMore() {
        val home = launchHome()
        row(home, 3).findViewById<RecyclerView>(R.id.rvSliderWidget).getChildAt(0).performClick()
        val activity = Robolectric.buildActivity(ProductDetailsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitUntil { reviewList(activity).childCount > 0 }
        assertEquals(listOf("Maya", "Tom", "Lena"), names(activity))
        val maya = review(activity, "Maya")
        // containsAll lets the row show other texts too; "4" and "1" are Maya's vote counts, which
        // the detail screen later shows as "4 found this helpful, 1 did not".
        assertTrue(shownTexts(maya).containsAll(listOf("Maya", "2026-11-20", "Boston", "View more", "4", "1")))
        assertTrue(visible(maya, R.id.ivVerifiedBuyer))
        assertEquals(5f, maya.findViewById<CustomRatingBar>(R.id.ratingBar).rating)
        assertEquals("+2 more", review(activity, "Tom").findViewById<TextView>(R.id.tvImageCount).text.toString())
        // reviews[1] is Tom's review, and its first image path is expected to start with the
        // backend's base URL.
        assertEquals(backend.server.url() + "/images/red.png", (reviewList(activity).adapter as ReviewAdapter).reviews[1].images!![0])
        assertFalse(visible(review(activity, "Tom"), R.id.tvViewMore))
        val lena = review(activity, "Lena")
        // Lena's row also shows the store's name with its reply to her review.
        assertTrue(shownTexts(lena).containsAll(listOf("Demo Grocer", "Sorry about that, we have refunded the bruised ones.")))

        // Scrolling to the last row and then far past it asks for the next page; Omar must be
        // added after the first three without reordering them.
        reviewList(activity).scrollToPosition(2)
        reviewList(activity).scrollBy(0, 10_000)
        waitUntil { names(activity) == listOf("Maya", "Tom", "Lena", "Omar") }
    }

    /**
     * Traces Tom's counts from 2 up and 0 down: an up-vote gives 3/0, a second tap cancels it back
     * to 2/0, a third gives 3/0 again, and a down-vote swaps it to 2/1.
     */
    @Test
    fun anUpvoteCountsATapCancelsItAndADownvoteSwaps() {
        val activity = open()
        review(activity, "Tom").findViewById<View>(R.id.llUpvote).performClick()
        waitUntil { votes(review(activity, "Tom")) == listOf("3", "0") }
        review(activity, "Tom").findViewById<View>(R.id.llUpvote).performClick()
        waitUntil { votes(review(activity, "Tom")) == listOf("2", "0") }
        review(activity, "Tom").findViewById<View>(R.id.llUpvote).performClick()
        waitUntil { votes(review(activity, "Tom")) == listOf("3", "0") }
        review(activity, "Tom").findViewById<View>(R.id.llDownvote).performClick()
        waitUntil { votes(review(activity, "Tom")) == listOf("2", "1") }
        // The backend's stored review must match the last state shown: 2 up, 1 down, with the
        // down-vote flag set.
        val stored = backend.get("/api/v4/reviews/r2?appid=demo-store").getJSONObject("review")
        assertEquals(listOf(2, 1, true), listOf(stored.getInt("votesUp"), stored.getInt("votesDown"), stored.getBoolean("isDownVoted")))
    }

    @Test
    fun viewMoreOpensTheWholeReview() {
        val activity = open()
        review(activity, "Maya").findViewById<View>(R.id.tvViewMore).performClick()
        // View more starts the detail screen with "productId" and "reviewId" extras, r1 being
        // Maya's review.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(listOf("2001", "r1"), listOf(intent.getStringExtra("productId"), intent.getStringExtra("reviewId")))
        val detail = Robolectric.buildActivity(ReviewDetailActivity::class.java, intent).setup().get()
        waitUntil { detail.findViewById<TextView>(R.id.tvDetailContent).text.isNotEmpty() }
        // The full text is checked by its ending.
        assertTrue(detail.findViewById<TextView>(R.id.tvDetailContent).text.endsWith("Will order again."))
        assertEquals("4 found this helpful, 1 did not", detail.findViewById<TextView>(R.id.tvDetailVotes).text.toString())

        // A review id the backend does not know makes the detail screen finish itself.
        val unknown = Intent(app, ReviewDetailActivity::class.java).putExtra("productId", "2001").putExtra("reviewId", "r99")
        val missing = Robolectric.buildActivity(ReviewDetailActivity::class.java, unknown).setup().get()
        waitUntil { missing.isFinishing }
    }

    @Test
    fun aReviewWithAPhotoUploadsItRemovesItOnATapAndHeadsTheListOnceSent() {
        // Granting both permissions up front means the add-photo tap goes on to the chooser
        // dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val activity = open()
        activity.findViewById<View>(R.id.btnWriteReview).performClick()
        val files = activity.findViewById<RecyclerView>(R.id.rvReviewFiles)
        // Each call registers a new content URI, made unique with nanoTime, holding four bytes. It
        // picks item 1 in the chooser dialog and returns that URI as the result of the activity
        // the tap started.
        fun addPhoto() {
            val uri = Uri.parse("content://media/photo/${System.nanoTime()}")
            shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(byteArrayOf(1, 2, 3, 4)))
            activity.findViewById<View>(R.id.btnAddReviewPhoto).performClick()
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        addPhoto()
        waitUntil { files.childCount == 1 }
        // Picking a photo uploads it at once, before the review is submitted.
        assertEquals(1, backend.server.uploads().size)
        // Tapping a photo's image removes it from the list and also removes its upload on the
        // backend.
        files.getChildAt(0).findViewById<View>(R.id.image).performClick()
        waitUntil { files.childCount == 0 }
        assertTrue(backend.server.uploads().isEmpty())

        activity.findViewById<View>(R.id.btnSubmitReview).performClick()
        // Submitting with no rating set is refused with a toast, and the review form stays open
        // for the steps below.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Please choose a rating from 1 to 5" }

        addPhoto()
        addPhoto()
        waitUntil { files.childCount == 2 }
        activity.findViewById<CustomRatingBar>(R.id.rbReviewRating).rating = 5f
        listOf(R.id.edtReviewTitle to "Perfect", R.id.edtReviewContent to "Best apples this year.", R.id.edtReviewName to "Ivy",
            R.id.edtReviewEmail to "ivy@example.com").forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }
        activity.findViewById<View>(R.id.btnSubmitReview).performClick()
        waitUntil { names(activity).firstOrNull() == "Ivy" }
        assertEquals("Thanks for your review!", ShadowToast.getTextOfLatestToast())
        // The new review carries both photos, so reviews[0] has two images.
        assertEquals(2, (reviewList(activity).adapter as ReviewAdapter).reviews[0].images!!.size)
        // The row that showed Maya's verified review now shows Ivy's own.
        val ivy = review(activity, "Ivy")
        // Each id is paired in order with the expected visibility: no verified badge and no View
        // more, but both layouts shown.
        assertEquals(listOf(false, false, true, true), listOf(R.id.ivVerifiedBuyer, R.id.tvViewMore, R.id.rlLayout, R.id.cvLayout).map { visible(ivy, it) })
        // With two images the count reads "+1 more", one beyond the first shown.
        assertEquals("+1 more", ivy.findViewById<TextView>(R.id.tvImageCount).text.toString())
    }

    @Test
    fun aFailedUploadShowsTheBackendsMessageAndOfflineNoReviewsAreAsked() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val activity = open()
        activity.findViewById<View>(R.id.btnWriteReview).performClick()
        val uri = Uri.parse("content://media/photo/empty")
        // A zero-byte stream makes the upload fail, and the toast must carry the backend's
        // message.
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(ByteArray(0)))
        activity.findViewById<View>(R.id.btnAddReviewPhoto).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        waitUntil { ShadowToast.getTextOfLatestToast() == "The file is empty or not Base64" }

        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Both the default network and the active network info are turned off, so the screen sees
        // no connection.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val intent = Intent(app, ProductDetailsActivity::class.java).putExtra("productID", "2001")
        // The toast from the failed upload is cleared so that the wait below can only match a
        // toast from the offline screen.
        ShadowToast.reset()
        val offline = Robolectric.buildActivity(ProductDetailsActivity::class.java, intent).setup().get()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Something went wrong, please try again" }
        // Offline, the screen shows the generic error and its review list stays empty.
        assertTrue(names(offline).isEmpty())
    }
}
