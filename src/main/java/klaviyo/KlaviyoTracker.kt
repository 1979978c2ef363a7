package klaviyo

import com.klaviyo.analytics.Klaviyo
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import org.json.JSONObject

/** Sends the app's events to Klaviyo under the event name the store configured (AppConstants.EVENT). */
class KlaviyoTracker {
    companion object {
        fun trackEvent(properties: JSONObject) {
            // An empty event name turns tracking off.
            if (AppConstants.EVENT.isEmpty()) return
            val values = HashMap<String, Any?>()
            // Only top-level keys are copied; nested objects go across as JSONObject values.
            properties.keys().forEach { values[it] = properties.opt(it) }
            Klaviyo.initialize(FeatureFlags.publicKey).createEvent(AppConstants.EVENT, values)
        }
    }
}
