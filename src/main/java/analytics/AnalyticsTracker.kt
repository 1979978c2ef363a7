package analytics

import app.analytics.LogCategory
import app.analytics.PageType
import app.logging.LogLevel
import app.metrics.MetricsLogger
import org.json.JSONObject

/** Times and counts events of a page for the performance metrics. */
object AnalyticsTracker {
    /**
     * Keyed by page value joined to event key, e.g. "home" + "load" is "homeload"; a second mark
     * of a key replaces the first.
     */
    private val marks = HashMap<String, Long>()

    /**
     * Logged under the event's key, with the kind's key as "type".
     */
    fun track(event: AnalyticsEvent, kind: AnalyticsEvent, page: String) =
        MetricsLogger.log(event.key, JSONObject().put("type", kind.key).put("page", page), LogLevel.INFO, LogCategory.BUSINESS_METRICS)

    fun logEvent(event: AnalyticsEvent, kind: AnalyticsEvent, page: String) = track(event, kind, page)

    /** Starts the clock of [eventKey] on [pageType]. */
    fun markEvent(pageType: PageType, eventKey: String) {
        marks[pageType.value + eventKey] = System.currentTimeMillis()
    }

    /** Logs the time since [eventKey] was marked on [pageType]. */
    fun logEvent(pageType: PageType, eventKey: String) {
        // remove makes each mark log once; an event never marked, or already logged, returns
        // without logging.
        val start = marks.remove(pageType.value + eventKey) ?: return
        // Elapsed milliseconds as an Int, enough for about 24 days.
        logValue(pageType, eventKey, (System.currentTimeMillis() - start).toInt())
    }

    fun logValue(pageType: PageType, eventKey: String, value: Int) =
        MetricsLogger.log(eventKey, JSONObject().put("screen", pageType.value).put("value", value), LogLevel.INFO, LogCategory.PERFORMANCE_METRICS)
}
