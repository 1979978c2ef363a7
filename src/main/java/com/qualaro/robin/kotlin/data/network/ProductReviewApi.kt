/*
 * Declares a product's review calls for Retrofit, each returning a Deferred that the caller
 * awaits. The calls fetch reviews page by page, fetch one review, post a vote or a new review, and
 * ask the points a rule earns. The two list calls share one path, and the cursor overload adds one
 * extra query parameter.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.ReviewBody
import app.model.VoteAnswerRequestBody
import com.qualaro.robin.kotlin.data.model.response.RedeemResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewListResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** A product's reviews: pages of them, one in full, votes, a new review, and points for a rule. */
interface ProductReviewApi {
    /**
     * Same request as the product page's points call. It has no api/ prefix, unlike the review
     * paths.
     */
    @GET("v4/rewardearnpoints")
    fun getRedeemEarnPoints(
        @Query("email") email: String,
        @Query("rule_type") ruleType: String,
        @Query("appid") appId: String
    ): Deferred<RedeemResponse>

    /**
     * Asks for a page by number only. The overload below also sends a cursor.
     */
    @GET("api/v4/reviews")
    fun getReviewAsync(@Query("appid") appId: String, @Query("productid") productId: String, @Query("page") page: Int): Deferred<ReviewListResponse>

    /**
     * Same path and parameters as the call above, plus cursor as a fourth query parameter. Which
     * overload is used decides whether the server receives one.
     */
    @GET("api/v4/reviews")
    fun getReviewAsync(
        @Query("appid") appId: String,
        @Query("productid") productId: String,
        @Query("page") page: Int,
        @Query("cursor") cursor: String
    ): Deferred<ReviewListResponse>

    /**
     * The review id is a String here and fills the path. The reply is parsed as a review list.
     */
    @POST("api/v4/apps/{appid}/reviews/{id}/vote")
    fun postVoteAsync(@Path("appid") appId: String, @Path("id") reviewId: String, @Body body: VoteAnswerRequestBody): Deferred<ReviewListResponse>

    /**
     * The app, product and review ids all sit in the path. The full flag is sent as a true or
     * false query value.
     */
    @GET("api/v4/apps/{appid}/products/{productid}/reviews/{id}")
    fun getReviewDetailAsync(
        @Path("appid") appId: String,
        @Path("productid") productId: String,
        @Path("id") reviewId: String,
        @Query("full") full: Boolean
    ): Deferred<ReviewResponse>

    /**
     * The whole new review goes in the request body.
     */
    @POST("api/v4/reviews")
    fun productReviewAsync(@Body body: ReviewBody): Deferred<ReviewListResponse>
}
