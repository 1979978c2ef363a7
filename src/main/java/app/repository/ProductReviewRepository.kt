/*
 * Declares the review and loyalty-points contract and a factory that builds it from an untyped
 * argument array. Results come back as typed response models inside ApiCall rather than raw
 * bodies. create takes a Context at index 0 and a ProductReviewApi at index 1, verifies each type,
 * and passes both to ProductReviewRepositoryImpl.
 */
package app.repository

import android.content.Context
import app.factory.RepositoryFactory as BaseFactory
import app.model.ReviewBody
import app.model.VoteAnswerRequestBody
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.model.response.RedeemResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewListResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewResponse
import com.qualaro.robin.kotlin.data.network.ProductReviewApi

interface ProductReviewRepository {
	fun getRedeemEarnPoints(email: String, ruleType: String): ApiCall<RedeemResponse>
	/**
	 * cursor may be empty, and the implementation then leaves it out of the request.
	 */
	fun getReviews(productId: String, page: Int, cursor: String): ApiCall<ReviewListResponse>
	fun voteAnswer(answerId: String, voteAnswerRequestBody: VoteAnswerRequestBody): ApiCall<ReviewListResponse>
	fun getReviewDetail(productId: String, reviewId: String): ApiCall<ReviewResponse>
	fun sendReview(sendReviewToServer: ReviewBody): ApiCall<ReviewListResponse>

	companion object {
		val FACTORY = ProductReviewRepositoryFactory
	}


	object ProductReviewRepositoryFactory : BaseFactory<ProductReviewRepository>() {
		@Throws(IllegalArgumentException::class)
		override fun create(args: Array<Any>): ProductReviewRepository {
			try {
				if (args[0] !is Context) {
					throw IllegalArgumentException("args[0] must be a Context")
				}
				val context: Context = args[0] as Context
				if (args[1] !is ProductReviewApi) {
					throw IllegalArgumentException("args[1] must be a LoginRepository")
				}

				val productReviewApi: ProductReviewApi = args[1] as ProductReviewApi
				return ProductReviewRepositoryImpl(context, productReviewApi)
			} catch (e: java.lang.Exception) {
				// A failed check or an array with fewer than two elements ends here as a
				// RuntimeException; a null message becomes the text null.
				throw RuntimeException(e.message.toString())
			}

		}
	}
}
