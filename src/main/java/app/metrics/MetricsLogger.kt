/*
 * Writes one line per event to Logcat under the "Metrics" tag, in the form "category event json".
 * log skips the event unless both the global MetricsTracker switch and the flag of the event's
 * category are on, so every caller goes through that gate. logScreen builds its JSON and passes it
 * through log.
 */
package app.metrics

import android.util.Log
import app.analytics.LogCategory
import app.analytics.PageType
import app.logging.LogLevel
import metrics.MetricsTracker
import org.json.JSONObject

/** Writes engineering metrics to the app's log, each stream only while the store config enables it. */
object MetricsLogger {
    private const val TAG = "Metrics"

    /**
     * The when covers each LogCategory with no else branch, so adding a category won't compile
     * until it is mapped to a flag here.
     */
    fun isEnabled(category: LogCategory): Boolean = MetricsTracker.enabled && when (category) {
        LogCategory.BUSINESS_METRICS -> MetricsTracker.businessMetrics
        LogCategory.PERFORMANCE_METRICS -> MetricsTracker.performanceMetrics
        LogCategory.ERROR_TRACKER -> MetricsTracker.errorTracker
        LogCategory.SHOPIFY_SDK -> MetricsTracker.shopifySdkCallTracker
    }

    fun log(event: String, data: JSONObject, level: LogLevel, category: LogCategory) {
        if (!isEnabled(category)) return
        val line = "$category $event $data"
        // Only LogLevel.ERROR goes to Log.e; any other level is written with Log.i.
        if (level == LogLevel.ERROR) Log.e(TAG, line) else Log.i(TAG, line)
    }

    fun logScreen(page: PageType, widgetType: String?) {
        // A null widgetType makes JSONObject.put remove the key, so the line then holds only
        // "screen".
        log("screen", JSONObject().put("screen", page.value).put("widgetType", widgetType), LogLevel.INFO, LogCategory.BUSINESS_METRICS)
    }
}
