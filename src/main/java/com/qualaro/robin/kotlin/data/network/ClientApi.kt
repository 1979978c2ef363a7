/*
 * Declares Retrofit calls for searching stores by name, loading one store's configuration and
 * sending a push notification to the store's devices.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.PushNotificationRequest
import com.qualaro.robin.kotlin.data.model.response.ClientListResponse
import com.qualaro.robin.kotlin.data.model.response.PushNotificationResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** A store's own calls: the store list, its config (live or development) and push sends. */
interface ClientApi {
    @GET("api/v1/apps")
    fun getClientListAsync(@Query("query") query: String): Deferred<ClientListResponse>

    /**
     * This is the live variant: it sends qualaro_version and has no env flag.
     */
    @GET("api/v2/storedata")
    fun getStoreDetailsAsync(
        @Query("appid") app_id: String,
        @Query("qualaro_version") qualaro_version: String,
        @Query("language") language: String,
        @Query("environment") environment: String,
        @Query("market") market_country: String
    ): Deferred<ResponseBody>

    /**
     * This hits the same path as getStoreDetailsAsync but sends a Boolean env that Retrofit writes
     * as true or false, and it omits qualaro_version.
     */
    @GET("api/v2/storedata")
    fun getDevStoreDetailsAsync(
        @Query("appid") app_id: String,
        @Query("language") language: String,
        @Query("env") env: Boolean,
        @Query("environment") environment: String,
        @Query("market") market_country: String
    ): Deferred<ResponseBody>

    /**
     * The request body is serialized by the converter, and PushNotificationResponse.sent reports
     * how many devices were reached.
     */
    @POST("api/v1/push/send")
    fun sendPushNotificationAsync(@Body pushNotification: PushNotificationRequest): Deferred<PushNotificationResponse>
}
