/*
 * Wraps the notifications request to NotificationApi in an ApiCall built with Dispatchers.Default
 * and Dispatchers.Main, issued only when execute runs.
 */
package app.repository

import android.content.Context
import com.qualaro.robin.kotlin.data.model.response.NotificationResponse
import com.qualaro.robin.kotlin.data.network.NotificationApi
import app.util.ApiCall as NetworkCall
import kotlinx.coroutines.Dispatchers

class NotificationRepositoryImpl constructor(
        private val context: Context,
        private val notificationApi: NotificationApi
) : NotificationRepository {
    override fun getNotifications(firstOpenTime: String,appId : String): NetworkCall<NotificationResponse> =
        object : NetworkCall<NotificationResponse>(Dispatchers.Default, Dispatchers.Main){
            override suspend fun execute(): NotificationResponse =
                notificationApi.getNotificationsAsync(appId,firstOpenTime).await()
    }

}
