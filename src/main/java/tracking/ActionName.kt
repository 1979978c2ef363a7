package tracking

/** The account actions whose response times are measured. */
enum class ActionName(private val text: String) {
    LOGIN("login"),
    REGISTER("register"),
    RESET_PASSWORD("reset_password"),
    ADDRESS_DELETE("address_delete"),
    REFRESH("refresh");

    /**
     * The label is the lowercase key, e.g. RESET_PASSWORD gives reset_password.
     */
    fun label(): String = text
}
