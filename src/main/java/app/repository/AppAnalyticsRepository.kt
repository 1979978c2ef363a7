/*
 * Declares the analytics contract and a companion factory that assembles
 * AppAnalyticsRepositoryImpl. Push-notification analytics are fetched by app id and page, and
 * overall app analytics by app id. The factory reads an Array<Any> by position, checks that
 * args[0] is a Context and args[1] an AppAnalyticsApi, and passes both to the implementation.
 */
package app.repository

import android.content.Context
import app.factory.RepositoryFactory as ServiceFactory
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.model.response.AppAnalyticsResponse
import com.qualaro.robin.kotlin.data.model.response.PushNotificationAnalyticsResponse
import com.qualaro.robin.kotlin.data.network.AppAnalyticsApi

interface AppAnalyticsRepository {

    fun fetchPushNotificationAnalytics(
        appId: String,
        page: String
    ): ApiCall<PushNotificationAnalyticsResponse>
    fun fetchAppAnalytics(appId: String): ApiCall<AppAnalyticsResponse>

    companion object AppAnalyticsRepositoryFactory : ServiceFactory<AppAnalyticsRepository>() {
        override fun create(args: Array<Any>): AppAnalyticsRepository {
            try {
                // Extract args
                if (args[0] !is Context)
                    throw IllegalArgumentException("args[0] must be a Context")
                val context: Context = args[0] as Context

                if (args[1] !is AppAnalyticsApi)
                    throw IllegalArgumentException("args[1] must be a AppAnalyticsRepository")
                val api: AppAnalyticsApi = args[1] as AppAnalyticsApi

                return AppAnalyticsRepositoryImpl(
                    context,
                    api
                )
            } catch (e: Exception) {
                // Every exception, whether from a failed type check or a too-short array, is
                // rethrown as a RuntimeException with just the message; a null message becomes the
                // text "null".
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
