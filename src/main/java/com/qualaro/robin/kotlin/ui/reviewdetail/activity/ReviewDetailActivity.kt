/*
 * Shows a single review. onCreate reads productId and reviewId from the intent, and a missing
 * extra becomes an empty string. It then asks ReviewViewModel for the detail and fills the
 * layout's views in the success callback. The failure callback shows a generic error toast and
 * closes the screen.
 */
package com.qualaro.robin.kotlin.ui.reviewdetail.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.media.ToastUtils
import app.viewmodel.ReviewViewModel
import com.qualaro.widget.other.CustomRatingBar
import com.tamimiprojects.R
import factory.ViewModelFactory

/** One review in full (extras "productId", "reviewId"): its writer, date, stars, text, votes and the store's reply. */
class ReviewDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_detail)
        val viewModel = ViewModelProvider(this, ViewModelFactory(this))[ReviewViewModel::class.java]
        viewModel.getReviewDetail(intent.getStringExtra("productId") ?: "", intent.getStringExtra("reviewId") ?: "", { response ->
            val review = response.review ?: return@getReviewDetail
            // Reached only when the response carries a review. If it has none, the callback
            // returns early, the views keep their layout contents, and the activity stays open.
            title = review.customerName
            findViewById<TextView>(R.id.tvDetailName).text = review.customerName
            findViewById<TextView>(R.id.tvDetailDate).text = review.date
            // A missing rating shows as 0 stars. Missing vote counts below also show as 0.
            findViewById<CustomRatingBar>(R.id.detailRating).setScore(review.rating ?: 0f)
            findViewById<TextView>(R.id.tvDetailTitle).text = review.title
            findViewById<TextView>(R.id.tvDetailContent).text = review.content
            findViewById<TextView>(R.id.tvDetailVotes).text = getString(R.string.review_votes, review.votesUp ?: 0, review.votesDown ?: 0)
            // The comment view is filled and made visible only when the review has a comment.
            // Otherwise it keeps the visibility the layout gives it.
            review.comment?.let { comment ->
                findViewById<TextView>(R.id.tvDetailComment).apply {
                    text = getString(R.string.review_comment, comment.customer_name, comment.content)
                    visibility = View.VISIBLE
                }
            }
        }) {
            // Both the toast and finish use this activity, so the error closes the detail screen
            // the user opened.
            ToastUtils.showToast(this, getString(R.string.generic_error_message))
            finish()
        }
    }
}
