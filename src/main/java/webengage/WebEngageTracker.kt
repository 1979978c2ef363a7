/*
 * Holds the event and attribute names used for WebEngage tracking, which a store config can
 * override, and passes each event with its attribute map to the WebEngage SDK's analytics tracker.
 */
package webengage

import com.webengage.sdk.android.WebEngage
import org.json.JSONObject
import java.util.HashMap

/** Sends the app's events to WebEngage, with the attribute names the store configures. */
object WebEngageTracker {
    var titleAttribute: String = "title"
    var collectionIdAttribute: String = "collection_id"
    var countAttribute: String = "count"
    var collectionEventName: String = "collection_viewed"

    /**
     * A key missing from the config keeps its current name, so each call only changes the names
     * that config sets.
     */
    fun configure(config: JSONObject) {
        titleAttribute = config.optString("title_attribute", titleAttribute)
        collectionIdAttribute = config.optString("collection_id_attribute", collectionIdAttribute)
        countAttribute = config.optString("count_attribute", countAttribute)
        collectionEventName = config.optString("collection_event_name", collectionEventName)
    }

    fun trackEvent(eventName: String, attributes: HashMap<String, Any>) {
        WebEngage.get().analytics().track(eventName, attributes)
    }
}
