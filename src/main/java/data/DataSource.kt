package data

/** The app's data-loading settings: how many attempts a failing request gets. */
class DataSource private constructor() {
    private var attempts = 3

    fun retryAttempts(): Int = attempts

    fun setRetryAttempts(count: Int) {
        // Stored as given with no bounds check. The default is three attempts.
        attempts = count
    }

    companion object {
        private val instance = DataSource()

        fun getInstance(): DataSource = instance
    }
}
