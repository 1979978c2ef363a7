package retry

import data.DataSource

/**
 * Usable wherever an (attempt, cause) predicate is expected; the cause never affects the result.
 */
object RetryCheck : (Int, Throwable) -> Boolean {

    // True while the attempt count is below the configured limit.
    fun shouldRetry(attempt: Int, cause: Throwable): Boolean {
        // The limit is read again on every call.
        return attempt < DataSource.getInstance().retryAttempts()
    }

    override fun invoke(p1: Int, p2: Throwable): Boolean {
        return RetryCheck.shouldRetry(p1, p2)
    }
}
