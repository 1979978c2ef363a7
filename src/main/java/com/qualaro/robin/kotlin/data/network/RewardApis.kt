/*
 * Declares two groups of Retrofit calls, each returning a Deferred that the caller awaits. The
 * first group covers reward points: the points a rule earns, redeeming a reward, the earn rules,
 * the account and the birthday. The second group covers store credits, identified by app id and
 * customer id. The reward calls name the customer by email, and the store-credit calls name them
 * by customer id.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.RetrieveStoreCreditsRequest
import com.qualaro.robin.kotlin.data.model.response.AccountResponse
import com.qualaro.robin.kotlin.data.model.response.CustomerResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemResponse
import com.qualaro.robin.kotlin.data.model.response.StoreCreditsResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Growave rewards: points for a rule, redeeming a reward, the earn rules, points and rewards, the birthday. */
interface GrowaveRewardsApi {
    /**
     * Same request as the product and review screens' points call.
     */
    @GET("v4/rewardearnpoints")
    fun getRedeemEarnPoints(@Query("email") email: String, @Query("rule_type") ruleType: String, @Query("appid") appId: String): Deferred<RedeemResponse>

    /**
     * A POST whose arguments all go in the query string, with no request body.
     */
    @POST("v4/growave/redeem")
    fun loadRedeemRewards(@Query("appid") appId: String, @Query("rule_id") ruleId: Int, @Query("email") email: String): Deferred<RedeemResponse>

    /**
     * The reply is parsed as a CustomerResponse, not as the account.
     */
    @GET("v4/growave/earnrules")
    fun EarnGrowaveRewardsAsync(@Query("appid") appId: String, @Query("email") email: String): Deferred<CustomerResponse>

    @GET("v4/growave/account")
    fun getGrowaveRewardsAsync(@Query("appid") appId: String, @Query("email") email: String): Deferred<AccountResponse>

    /**
     * The birthdate is sent as given. Nothing here checks its format.
     */
    @POST("v4/growave/birthday")
    fun updateBirthday(@Query("appid") appId: String, @Query("email") email: String, @Query("birthdate") birthdate: String): Deferred<AccountResponse>
}

/** The customer's store credits, and cancelling an unused code. */
interface RewardsApi {
    /**
     * The customer is identified by id, not by email as in the reward calls.
     */
    @GET("v4/storecredits")
    fun getStoreCredits(@Query("appid") appId: String, @Query("customerid") customerId: String): Deferred<StoreCreditsResponse>

    /**
     * The ids go in the query string and the code details in the body. The reply stays a raw
     * ResponseBody.
     */
    @POST("v4/storecredits/retrieve")
    fun retriveStoreCredit(
        @Query("appid") appId: String,
        @Query("customerid") customerId: String,
        @Body body: RetrieveStoreCreditsRequest
    ): Deferred<ResponseBody>
}
