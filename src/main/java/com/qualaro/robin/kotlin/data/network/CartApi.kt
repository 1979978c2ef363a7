/*
 * Declares the cart page's Retrofit calls for shipping protection, delivery and pickup slots,
 * custom delivery and stacked discount checks. Every path starts with a slash, so Retrofit
 * resolves it from the host root and drops any path segment of the base URL.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.RouteProductRequest
import app.model.StackDiscountRequest
import com.qualaro.robin.kotlin.data.model.response.DeliverySlotsResponse
import com.qualaro.robin.kotlin.data.model.response.StackDiscountResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The cart page's delivery, shipping protection and stacked discount calls. */
interface CartApi {
    /**
     * When market is null it is omitted from the query string.
     */
    @POST("/api/route-product")
    fun getRouteProductAsync(
        @Query("appid") appId: String,
        @Body routeProductRequest: RouteProductRequest,
        @Query("market") market: String?
    ): Deferred<ResponseBody>

    /**
     * This slot list is parsed into DeliverySlotsResponse, while the validators below return raw
     * bodies for the caller to read.
     */
    @GET("/api/private-delivery-slots")
    fun getPrivateDelivertSlotsAsync(
        @Query("appid") appId: String,
        @Query("method_name") serviceOption: String,
        @Query("language") language: String
    ): Deferred<DeliverySlotsResponse>

    /**
     * Unlike its siblings, this name lacks the Async suffix, yet it still returns a Deferred that
     * must be awaited.
     */
    @POST("/api/stack-discount")
    fun validateStackDiscountCoupon(
        @Query("appid") appId: String,
        @Body stackDiscountRequest: StackDiscountRequest
    ): Deferred<StackDiscountResponse>

    @GET("/api/custom-delivery")
    fun getCustomDeliveryAsync(
        @Query("appid") appId: String,
        @Query("method_name") methodName: String
    ): Deferred<ResponseBody>

    /**
     * date is a plain string, so its format is set by the caller and must match what the server
     * parses.
     */
    @GET("/api/delivery-slot/validate")
    fun validateDeliverySlotsAsync(
        @Query("appid") appId: String,
        @Query("method_name") serviceOption: String,
        @Query("date") date: String
    ): Deferred<ResponseBody>

    /**
     * pickup_time, like date, is a caller-formatted string sent as a query parameter.
     */
    @GET("/api/pickup-slot/validate")
    fun validatePickupSlotsAsync(
        @Query("appid") appId: String,
        @Query("method_name") serviceOption: String,
        @Query("date") date: String,
        @Query("pickup_time") pickupTime: String
    ): Deferred<ResponseBody>
}
