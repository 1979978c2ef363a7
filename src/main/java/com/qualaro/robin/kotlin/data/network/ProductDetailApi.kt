/*
 * Declares the product page's server calls for Retrofit: the question list, a new question, a vote
 * on an answer, and the points a rule earns. Each method only builds an HTTP request and returns a
 * Deferred for the caller to await. The Retrofit instance that creates this interface therefore
 * needs a call adapter for Deferred.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.AskQuestionRequestBody
import app.model.VoteAnswerRequestBody
import com.qualaro.robin.kotlin.data.model.response.QuestionResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The product page's calls: questions and answers, and points for a rule. */
interface ProductDetailApi {
    /**
     * All three values travel as query parameters. Unlike the other paths here, this one has no
     * api/ prefix, so it resolves to a different place under the base URL.
     */
    @GET("v4/rewardearnpoints")
    fun getRedeemEarnPoints(
        @Query("email") email: String,
        @Query("rule_type") ruleType: String,
        @Query("appid") appId: String
    ): Deferred<RedeemResponse>

    @GET("api/v4/questions")
    fun getQuestionsListAsync(@Query("productid") productId: String, @Query("appid") appId: String): Deferred<QuestionResponse>

    /**
     * The app id and the answer id fill the path, and the vote goes in the request body. The reply
     * is read as a question list.
     */
    @POST("api/v4/apps/{appid}/answers/{id}/vote")
    fun postVoteAsync(
        @Path("appid") appId: String,
        @Path("id") answerId: Int,
        @Body voteAnswerRequestBody: VoteAnswerRequestBody
    ): Deferred<QuestionResponse>

    /**
     * The reply stays a raw ResponseBody, so no model is parsed from it.
     */
    @POST("api/v4/questions")
    fun postQuestionAsync(@Body askQuestionRequestBody: AskQuestionRequestBody): Deferred<ResponseBody>
}
