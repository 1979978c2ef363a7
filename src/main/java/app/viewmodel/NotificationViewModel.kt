/*
 * Records the app's first open with the notification backend by sending the first-open time and
 * app id. When online, the notification response goes back to the caller through a callback.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

import analytics.AnalyticsEvent
import app.analytics.PageType

import app.repository.NotificationRepository

import app.util.ErrorLogger

import com.qualaro.robin.kotlin.data.model.response.NotificationResponse

import com.qualaro.robin.kotlin.MyApplicationKt as networkStatus

class NotificationViewModel(private val repository: NotificationRepository) : ViewModel() {

    fun registerFirstOpen(
        firstOpenTime: String,
        appId: String,
        onNotificationSuccess: (needs: NotificationResponse) -> Unit,
        errorBlock: (error: Throwable) -> Unit
    ) {
        return if (networkStatus.isConnected()) {
            repository.getNotifications(firstOpenTime, appId)
                .subscribe(
                    { error ->
                        ErrorLogger.instance.log(PageType.NOTIFICATION.value(), AnalyticsEvent.NOTIFICATIONS.value(), error)
                        // Network failures are logged under the notification page and event before
                        // the caller sees them, but the offline error below is not logged.
                        errorBlock.invoke(error)
                    },
                    { onNotificationSuccess.invoke(it) }
                )
        } else {
            errorBlock.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }

    companion object {}

}
