/*
 * Each constant holds the key that AnalyticsTracker logs, and value and value() both return it.
 */
package analytics

/** Named app events and measurements. */
enum class AnalyticsEvent(val key: String) {
    ADD_TO_CART("add_to_cart"),
    PAGE("page"),
    NOTIFICATIONS("notifications"),
    STORE_DATA("store_data"),
    /**
     * Its key is upper case, unlike the others.
     */
    RENDERING_TIME("RENDERING_TIME"),
    LOADED_PAGES("loaded_pages"),
    VIEWED_WIDGETS("viewed_widgets");

    val value: String get() = key

    fun value(): String = key
}
