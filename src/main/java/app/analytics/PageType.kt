package app.analytics

/** The screen an event or a metric belongs to. */
enum class PageType(val value: String) {
    HOME("home"),
    CART("cart"),
    SEARCH("search"),
    SPLASH("splash"),
    LOGIN("login"),
    REGISTER("register"),
    ADDRESS("address"),
    RESET_PASSWORD("reset_password"),
    NOTIFICATION("notification"),
    ORDER_SUMMARY("order_summary");

    /**
     * value(), label() and pageName() all return value, e.g. "order_summary".
     */
    fun value(): String = value
    fun label(): String = value
    fun pageName(): String = value
}
