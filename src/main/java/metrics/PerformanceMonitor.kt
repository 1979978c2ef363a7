package metrics

import analytics.AnalyticsTracker
import app.analytics.PageType

/** Times an action of a page, from start to stop, for the performance metrics. */
object PerformanceMonitor {
    /**
     * Pass the same page and key to stopTiming as given here.
     */
    fun startTiming(page: PageType, key: String) = AnalyticsTracker.markEvent(page, key)

    fun stopTiming(page: PageType, key: String) = AnalyticsTracker.logEvent(page, key)
}
