package app.media

/** Null-tolerant value checks. */
object ValueChecks {
    /** True when the value is missing or true. */
    @JvmStatic
    fun isNullOrTrue(value: Boolean?): Boolean = value == null || value
}
