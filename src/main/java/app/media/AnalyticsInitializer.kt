package app.media

import android.app.Activity
import android.content.Context
import android.util.Log
import com.qualaro.model.Product
import org.json.JSONObject

/** The switches the app hands to analytics when it starts. */
data class AnalyticsOptions(val trackEvents: Boolean)

/**
 * The app's analytics: the store's configured tool (saved in the "Analytics" preferences by the
 * config parser) receives the app's events once initialised.
 */
object AnalyticsInitializer {
    /**
     * Empty until initialize runs, and nothing is logged while it is empty.
     */
    var tool: String = ""
        private set
    var options: AnalyticsOptions? = null
        private set

    @JvmStatic
    fun initialize(context: Context, options: AnalyticsOptions) {
        // The preference is read only here, so a later change to it takes effect only after
        // another initialize.
        tool = context.getSharedPreferences("Analytics", Context.MODE_PRIVATE).getString("Analytics", "") ?: ""
        this.options = options
    }

    @JvmStatic
    fun logEvent(name: String, properties: JSONObject, activity: Activity?) {
        // Logging needs both: options with trackEvents set and a saved tool. Before initialize
        // runs, nothing is logged.
        if (options?.trackEvents == true && tool.isNotEmpty()) {
            Log.i("Analytics", "$tool $name $properties")
        }
    }

    /**
     * The map becomes a JSONObject; the activity is always null.
     */
    @JvmStatic
    fun trackEvent(name: String, properties: Map<String, Any>) = logEvent(name, JSONObject(properties), null)

    @JvmStatic
    fun track(name: String, properties: JSONObject, context: Context?) = logEvent(name, properties, null)

    /** A product the user added to the wishlist. */
    @JvmStatic
    fun trackWishlistAnalytics(context: Context?, product: Product) =
        logEvent("add_to_wishlist", JSONObject().put("id", product.productID).put("name", product.name), null)

    /** A search: its text, the page of results and how many products matched. */
    @JvmStatic
    fun trackSearch(query: String, page: Int, count: String) =
        logEvent("search", JSONObject().put("query", query).put("page", page).put("count", count), null)
}
