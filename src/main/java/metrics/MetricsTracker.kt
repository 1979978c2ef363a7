package metrics

import app.analytics.LogCategory
import app.logging.LogLevel
import app.metrics.MetricsLogger
import org.json.JSONObject

/** Which engineering metrics the store config switches on (applied by AppJsonParser). */
class MetricsTracker {
    /**
     * Process-wide switches, all off until the store config sets them; identify below logs
     * whatever their values are.
     */
    companion object {
        var enabled: Boolean = false
        var businessMetrics: Boolean = false
        var performanceMetrics: Boolean = false
        var restApiTracker: Boolean = false
        var shopifySdkCallTracker: Boolean = false
        var errorTracker: Boolean = false

        /** Ties the metrics that follow to the signed-in customer. */
        fun identify(identity: UserIdentity) = MetricsLogger.log(
            "identify", JSONObject().put("email", identity.email).put("id", identity.id), LogLevel.INFO, LogCategory.BUSINESS_METRICS
        )
    }
}
