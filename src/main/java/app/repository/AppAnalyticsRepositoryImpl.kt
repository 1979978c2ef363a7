/*
 * Implements the analytics contract by wrapping each AppAnalyticsApi request in an ApiCall built
 * with Dispatchers.Default and Dispatchers.Main. Each method only captures its arguments. The
 * network request is made inside call() when ApiCall runs it, and await() suspends until the
 * deferred response arrives or rethrows its failure.
 */
package app.repository

import android.content.Context
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.model.response.AppAnalyticsResponse
import com.qualaro.robin.kotlin.data.model.response.PushNotificationAnalyticsResponse
import com.qualaro.robin.kotlin.data.network.AppAnalyticsApi
import kotlinx.coroutines.Dispatchers

internal class AppAnalyticsRepositoryImpl(
    private val context: Context,
    private val appAnalyticsApi: AppAnalyticsApi
) : AppAnalyticsRepository {

    override fun fetchPushNotificationAnalytics(
        appId: String,
        page: String
    ): ApiCall<PushNotificationAnalyticsResponse> {
        return object : ApiCall<PushNotificationAnalyticsResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun call(): PushNotificationAnalyticsResponse {
                // page is forwarded exactly as the String it was given; no paging arithmetic
                // happens here.
                return appAnalyticsApi.fetchPushNotificationAnalyticsAsync(appId, page).await()
            }
        }
    }

    override fun fetchAppAnalytics(appId: String): ApiCall<AppAnalyticsResponse> {
        return object : ApiCall<AppAnalyticsResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun call(): AppAnalyticsResponse {
                return appAnalyticsApi.fetchAppAnalyticsAsync(appId).await()
            }
        }
    }
}
