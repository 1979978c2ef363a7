package com.qualaro.robin.kotlin.data.network

import model.ShopFloOCCRequestBody
import com.qualaro.robin.kotlin.data.model.response.ShopFloOCCResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST

interface CartAndPdpApiCall {
    /**
     * The leading slash resolves against the host root of the base URL. A Deferred return needs a
     * coroutine call adapter.
     */
    @POST("/shop-flo-checkout")
    fun postShopFlowOCCAsync(
        @Body shopFloOCCRequestBody: ShopFloOCCRequestBody
    ): Deferred<ShopFloOCCResponse>
}
