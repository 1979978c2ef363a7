/*
 * Declares Retrofit calls for the notification inbox, the store analytics dashboard and shopper
 * event tracking. The inbox and the dashboard come back as parsed types, while the tracking posts
 * return raw bodies that callers can ignore or read.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.AnalyticsRequest
import app.model.BlynkAnalyticsCheckoutClickedRequest
import app.model.BlynkAnalyticsMakePaymentRequest
import app.model.BlynkAnalyticsRemoveCartRequest
import com.qualaro.robin.kotlin.data.model.response.AppAnalyticsResponse
import com.qualaro.robin.kotlin.data.model.response.NotificationResponse
import com.qualaro.robin.kotlin.data.model.response.PushNotificationAnalyticsResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** The push notifications sent to the app. */
interface NotificationApi {
    /**
     * first_open_time is passed as a string, so its format is whatever the caller builds and the
     * server accepts.
     */
    @GET("api/v1/notifications")
    fun getNotificationsAsync(@Query("appid") appId: String, @Query("first_open_time") firstOpenTime: String): Deferred<NotificationResponse>
}

/** The store's analytics dashboard. */
interface AppAnalyticsApi {
    @GET("api/v1/analytics/app")
    fun fetchAppAnalyticsAsync(@Query("appid") appId: String): Deferred<AppAnalyticsResponse>

    /**
     * page is sent as a string. The caller keeps asking for later pages while the response's
     * hasNextPage is true.
     */
    @GET("api/v1/analytics/push")
    fun fetchPushNotificationAnalyticsAsync(@Query("appid") appId: String, @Query("page") page: String): Deferred<PushNotificationAnalyticsResponse>
}

/** Blynk's shopper events, each posted to the URL of its event. */
interface BlynkAnalyticsApi {
    @POST
    fun blynkAnalyticsAsync(@Url url: String, @Body body: AnalyticsRequest): Deferred<ResponseBody>

    @POST
    fun blynkAnalyticsMakePaymentAsync(@Url url: String, @Body body: BlynkAnalyticsMakePaymentRequest): Deferred<ResponseBody>

    @POST
    fun blynkAnalyticsCheckoutAsync(@Url url: String, @Body body: BlynkAnalyticsCheckoutClickedRequest): Deferred<ResponseBody>

    @POST
    fun blynkAnalyticsRemoveFromCartAsync(@Url url: String, @Body body: BlynkAnalyticsRemoveCartRequest): Deferred<ResponseBody>
}
