/*
 * Registers this device for price testing and later updates it, using the URL and token from the
 * LeafletResponse that registration returned.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.LeafletRegisterRequestBody
import app.model.LeafletUpdateRequestBody
import com.qualaro.robin.kotlin.data.model.response.LeafletResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/** Price testing: registers this device, then updates it at the URL its registration gave. */
interface LeafletApi {
    @POST("api/v1/leaflet/devices")
    fun registerPriceTesting(@Query("appid") appId: String, @Body body: LeafletRegisterRequestBody): Deferred<LeafletResponse>

    @PUT
    fun updatePriceTesting(@Header("Authorization") header: String, @Url url: String, @Body body: LeafletUpdateRequestBody): Deferred<LeafletResponse>
}
