/*
 * Implements the review repository: every method returns an anonymous ApiCall whose fetch makes
 * one ProductReviewApi request and returns its awaited result. The app id comes from
 * AppConstants.APP_ID inside fetch for every call except sendReview, which sends its body alone.
 * Arguments are captured by the object and used when fetch runs.
 */
package app.repository

import android.content.Context
import app.model.ReviewBody
import app.model.VoteAnswerRequestBody
import app.util.ApiCall
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.RedeemResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewListResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewResponse
import com.qualaro.robin.kotlin.data.network.ProductReviewApi
import kotlinx.coroutines.Dispatchers

internal class ProductReviewRepositoryImpl(
	private val context: Context,
	private val productReviewApi: ProductReviewApi
) : ProductReviewRepository {

	override fun getRedeemEarnPoints(email: String, ruleType: String): ApiCall<RedeemResponse> {

		return object : ApiCall<RedeemResponse>(Dispatchers.Default, Dispatchers.Main) {
			@Throws(Exception::class)
			override suspend fun fetch(): RedeemResponse {
				return productReviewApi.getRedeemEarnPoints(
					email, ruleType,AppConstants.APP_ID
				).await()
			}
		}
	}

	/**
	 * page and cursor are passed through unchanged; no page number is checked or adjusted here.
	 */
	override fun getReviews(
		productId: String,
		page: Int,
		cursor: String
	): ApiCall<ReviewListResponse> {

		return object : ApiCall<ReviewListResponse>(Dispatchers.Default, Dispatchers.Main) {
			@Throws(Exception::class)
			override suspend fun fetch(): ReviewListResponse {

				// The cursor is only sent when one is given
				return if (cursor.isNotEmpty()) {
					// For example, cursor "abc" with page 2 sends four arguments, while an empty
					// cursor with page 2 sends only app id, product id and page.
					productReviewApi.getReviewAsync(AppConstants.APP_ID, productId, page, cursor).await()
				} else {
					productReviewApi.getReviewAsync(AppConstants.APP_ID, productId, page).await()
				}

			}
		}

	}

	override fun voteAnswer(
		answerId: String, voteAnswerRequestBody: VoteAnswerRequestBody
	): ApiCall<ReviewListResponse> {

		return object : ApiCall<ReviewListResponse>(Dispatchers.Default, Dispatchers.Main) {
			@Throws(Exception::class)
			override suspend fun fetch(): ReviewListResponse {

				return productReviewApi.postVoteAsync(
					AppConstants.APP_ID,
					answerId,
					voteAnswerRequestBody
				).await()

			}
		}

	}

	override fun getReviewDetail(
		productId: String, reviewId: String
	): ApiCall<ReviewResponse> {

		return object : ApiCall<ReviewResponse>(Dispatchers.Default, Dispatchers.Main) {
			@Throws(Exception::class)
			override suspend fun fetch(): ReviewResponse {
				// The fourth argument is always true for this method; callers cannot change it.
				return productReviewApi.getReviewDetailAsync(
					AppConstants.APP_ID, productId, reviewId, true
				).await()


			}
		}

	}

	override fun sendReview(sendReviewToServer: ReviewBody): ApiCall<ReviewListResponse> {

		return object : ApiCall<ReviewListResponse>(Dispatchers.Default, Dispatchers.Main) {
			@Throws(Exception::class)
			override suspend fun fetch(): ReviewListResponse {
				// ReviewBody is forwarded as is, without the app id that the other methods add.
				return productReviewApi.productReviewAsync(sendReviewToServer).await()

			}
		}

	}

}
