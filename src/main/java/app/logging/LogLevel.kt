package app.logging

/** Severity of a logged event. */
enum class LogLevel {
    /**
     * Routine events use INFO; GrowlyticsClient sends all of its events at this level.
     */
    INFO,
    ERROR
}
