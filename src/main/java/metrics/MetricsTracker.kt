package metrics

/** Which engineering metrics the store config switches on (applied by AppJsonParser). */
class MetricsTracker {
    companion object {
        var enabled: Boolean = false
        var businessMetrics: Boolean = false
        var performanceMetrics: Boolean = false
        var restApiTracker: Boolean = false
        var shopifySdkCallTracker: Boolean = false
        var errorTracker: Boolean = false
    }
}
