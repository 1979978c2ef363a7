package analytics

import android.content.Context
import android.util.Log

/** The app's events for CleverTap; no CleverTap SDK is in this build, so they are logged. */
object CleverTapHelper {
    fun getSearchEventName(): String = "Product Searched"

    /**
     * context is not used.
     */
    fun pushEvent(context: Context?, eventName: String, value: String) {
        Log.i("CleverTap", "$eventName: $value")
    }
}
