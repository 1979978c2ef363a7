package app.analytics

/** Which metrics stream an event belongs to; each can be switched off by the store config. */
enum class LogCategory {
    /**
     * Adding an entry breaks exhaustive when-expressions over this type.
     */
    BUSINESS_METRICS,
    PERFORMANCE_METRICS,
    ERROR_TRACKER,
    SHOPIFY_SDK
}
