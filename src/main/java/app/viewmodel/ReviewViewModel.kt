/*
 * Wraps review, voting and points calls of a ProductReviewRepository in callback-style methods.
 * Each method first asks networkHelper.isNetworkAvailable(). When that reports no network, the
 * repository is not called and the error callback gets a Throwable with the message NO INTERNET
 * CONNECTION. Otherwise the method subscribes to the repository result: the first lambda forwards
 * the Throwable to the error callback and the second forwards the response to the success
 * callback. No state is kept between calls.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.model.ReviewBody
import app.model.VoteAnswerRequestBody
import app.repository.ProductReviewRepository
import com.qualaro.robin.kotlin.data.model.response.RedeemResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewListResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewResponse
import com.qualaro.robin.kotlin.MyApplicationKt as networkHelper

class ReviewViewModel(private val repository: ProductReviewRepository) : ViewModel() {

    fun getReviewDetail(
        productId: String,
        reviewId: String,
        successBlock: (ReviewResponse) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        if (networkHelper.isNetworkAvailable()) {
            repository.getReviewDetail(productId, reviewId)
                .subscribe({
                    errorBlock(it)
                },
                    {
                        successBlock(it)
                    })
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    /**
     * key and cursor go to getReviews unchanged, and no paging position is kept here, so the
     * caller supplies both on every call.
     */
    fun loadReviews(
        productId: String,
        key: Int,
        cursor: String,
        successBlock: (ReviewListResponse) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        if (networkHelper.isNetworkAvailable()) {
            repository.getReviews(productId, key, cursor)
                .subscribe({
                    errorBlock(it)
                },
                    {
                        successBlock(it)
                    })
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    /**
     * The vote outcome comes back as a ReviewListResponse and is handed to successBlock as is.
     */
    fun voteAnswer(
        answerId: String,
        voteAnswerRequestBody: VoteAnswerRequestBody,
        successBlock: (ReviewListResponse) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        if (networkHelper.isNetworkAvailable()) {
            repository.voteAnswer(answerId, voteAnswerRequestBody)
                .subscribe({
                    errorBlock(it)
                },
                    {
                        successBlock(it)
                    })
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    /**
     * The email and ruleType are passed through to getRedeemEarnPoints unchanged.
     */
    fun redeemPoints(
        email: String,
        ruleType: String,
        onRedeemEarnPointsSuccess: (RedeemResponse) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        if (networkHelper.isNetworkAvailable()) {
            repository.getRedeemEarnPoints(email, ruleType)
                .subscribe({
                    errorBlock(it)
                },
                    {
                        onRedeemEarnPointsSuccess(it)
                    })
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }


    fun submitReview(
        productReviewBody: ReviewBody,
        OnReviewSuccess: (ReviewListResponse) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        // Without a network the review body is neither sent nor kept for a later retry, so
        // resending is left to the caller.
        if (networkHelper.isNetworkAvailable()) {
            repository.sendReview(productReviewBody)
                .subscribe(
                    { onErrorReturn(it) },
                    {
                        OnReviewSuccess(it)
                    })
        } else {
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }
    }
}
