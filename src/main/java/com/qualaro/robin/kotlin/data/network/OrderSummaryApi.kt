/*
 * Looks up credit points and redemption options, and requests coupons, all against caller-supplied
 * URLs. The two GETs return Retrofit Calls that callers must execute or enqueue. The coupon POST
 * suspends and returns a Response.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.CouponRequest
import model.RedeemCouponResponse
import app.model.OrderSummaryResponse
import com.qualaro.robin.kotlin.data.model.response.YotpoUserCreditPointsResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface OrderSummaryApi {
    @GET
    fun getYotpoUserCreditPoints(
        @Url baseUrl: String,
        @Query(value = "appid") storeId: String,
        @Query(value = "email") currentUserEmail: String
    ): Call<YotpoUserCreditPointsResponse>
    /**
     * appId is sent as the appid query parameter, appended to the given url.
     */
    @GET
    fun getYotpoRedemptionOptions(
        @Url url: String,
        @Query(value = "appid") appId: String,
    ): Call<OrderSummaryResponse>
    @POST
    suspend fun getCouponWithTheRedemptionId(
        @Url baseUrl: String,
        @Body request: CouponRequest
    ):Response<RedeemCouponResponse>
}
