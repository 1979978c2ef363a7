/*
 * Declares a notifications fetch keyed by a first-open time and app id, and exposes
 * NotificationRepositoryFactory as FACTORY.
 */
package app.repository

import com.qualaro.robin.kotlin.data.model.response.NotificationResponse
import app.util.ApiCall as NetworkCall

interface NotificationRepository {
    fun getNotifications(firstOpenTime : String,appId : String): NetworkCall<NotificationResponse>
    companion object {
        val FACTORY = NotificationRepositoryFactory
    }

}
