package app.labels

/** Translation keys of relative day names. */
object DateLabels {
    /**
     * These return keys, not texts; the text comes from the translation lookup.
     */
    fun today(): String = "str_today"
    fun yesterday(): String = "str_yesterday"
}
