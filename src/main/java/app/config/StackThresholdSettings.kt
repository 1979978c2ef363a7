package app.config

import com.qualaro.model.AppConstants

/** Settings of the event stack: where events are posted and how many are sent together. */
object StackThresholdSettings {
    /**
     * 1 means each event is sent on its own.
     */
    var stackThreshold: Int = 1

    fun getBaseUrl(): String = AppConstants.BASE_API_URL + "/"
}
