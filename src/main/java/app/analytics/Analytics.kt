package app.analytics

import app.metrics.MetricsLogger

/** Counts taps on the home feed's widgets. */
object Analytics {
    fun trackWidgetClick(page: PageType, widgetType: String?) = MetricsLogger.logScreen(page, widgetType)

    /**
     * Alias; both log the page and widget type.
     */
    fun trackClick(page: PageType, widgetType: String?) = trackWidgetClick(page, widgetType)
}
