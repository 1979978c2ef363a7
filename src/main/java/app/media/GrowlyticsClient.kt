package app.media

import app.analytics.LogCategory
import app.logging.LogLevel
import app.metrics.MetricsLogger
import org.json.JSONObject

/** Reports store events for Growlytics to the business metrics stream. */
class GrowlyticsClient {
    /**
     * Every event is logged at INFO under business metrics and tagged "growlytics".
     */
    fun sendEvent(event: JSONObject) = MetricsLogger.log("growlytics", event, LogLevel.INFO, LogCategory.BUSINESS_METRICS)
}
