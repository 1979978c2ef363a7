/*
 * Posts a ShopFlowOccRequest to the fixed checkout path and returns a Deferred that yields the
 * parsed CartAndPdpResponse when awaited.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.ShopFlowOccRequest
import com.qualaro.robin.kotlin.data.model.response.CartAndPdpResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST

interface CartAndPdpApiCall {
    @POST("/shop-flo-checkout")
    fun postShopFlowOCCAsync(
        @Body shopFloOCCRequestBody: ShopFlowOccRequest
    ): Deferred<CartAndPdpResponse>
}
