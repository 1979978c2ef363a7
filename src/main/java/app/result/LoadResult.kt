package app.result

/** The outcome of a screen's load: its data, or the error that stopped it. */
sealed class LoadResult {
    /**
     * data may be null even on success.
     */
    class Success(val data: Any?) : LoadResult()
    class Error(val error: Throwable) : LoadResult()
}
