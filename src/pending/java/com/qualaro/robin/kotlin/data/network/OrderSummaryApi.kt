package com.qualaro.robin.kotlin.data.network

import model.RedeemCouponRequest
import model.RedeemCouponResponse
import model.YotpoRedemptionOptionsResponse
import com.qualaro.robin.kotlin.data.model.response.YotpoUserCreditPointsResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface OrderSummaryApi {
    /**
     * Returns a Call, so the caller chooses execute or enqueue. The parameter appDd is sent under
     * the "appid" key.
     */
    @GET
    fun getYotpoUserCreditPoints(
        @Url url: String,
        @Query(value = "appid") appDd: String,
        @Query(value = "email") email: String
    ): Call<YotpoUserCreditPointsResponse>
    /**
     * The URL is supplied per call, and only appid is added as a query parameter.
     */
    @GET
    fun getYotpoRedemptionOptions(
        @Url url: String,
        @Query(value = "appid") appId: String,
    ): Call<YotpoRedemptionOptionsResponse>
    /**
     * A suspend function with a Response wrapper, so an HTTP error status is returned rather than
     * thrown.
     */
    @POST
    suspend fun getCouponWithTheRedemptionId(
        @Url url: String,
        @Body redeemCouponRequest: RedeemCouponRequest
    ):Response<RedeemCouponResponse>
}
