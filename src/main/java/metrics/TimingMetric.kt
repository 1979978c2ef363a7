package metrics

/** What a timing measures. */
enum class TimingMetric(private val text: String) {
    RESPONSE_TIME("_response_time");

    /**
     * Returns the text as given, leading underscore included.
     */
    fun label(): String = text
}
