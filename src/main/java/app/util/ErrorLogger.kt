/*
 * Turns an error into a JSON object of page, event and the error's toString. It sends that to
 * MetricsLogger at ERROR level under ERROR_TRACKER, so nothing is written unless that stream is
 * enabled. The overloads differ only in their argument types.
 */
package app.util

import app.analytics.LogCategory
import app.logging.LogLevel
import app.metrics.MetricsLogger
import org.json.JSONObject

/** Reports errors of a screen and event to the error tracker stream of the metrics log. */
object ErrorLogger {
    val instance = this

    fun log(page: String, event: String, error: Throwable) {
        val data = JSONObject().put("page", page).put("event", event).put("error", error.toString())
        MetricsLogger.log("error", data, LogLevel.ERROR, LogCategory.ERROR_TRACKER)
    }

    fun logError(page: String, event: String, exception: Exception) {
        val data = JSONObject().put("page", page).put("event", event).put("error", exception.toString())
        MetricsLogger.log("error", data, LogLevel.ERROR, LogCategory.ERROR_TRACKER)
    }

    fun logException(page: String, action: String, error: Throwable) = log(page, action, error)

    /**
     * The message is wrapped in a Throwable, so the logged error reads "java.lang.Throwable: "
     * followed by the message.
     */
    fun logError(page: String, action: String, message: String) = log(page, action, Throwable(message))

    fun logEvent(type: String, class_name: String, data: JSONObject, riskLevel: LogLevel, errorType: LogCategory) {
        // Puts "page" into the caller's JSONObject itself, replacing any existing "page" key.
        // class_name becomes the event name, and the caller's level and category are used.
        MetricsLogger.log(class_name, data.put("page", type), riskLevel, errorType)
    }
}
