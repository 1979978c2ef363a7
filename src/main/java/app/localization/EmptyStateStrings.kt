package app.localization

/** Translation keys of a product list's empty state. */
object EmptyStateStrings {
    /**
     * Keys, not texts; pass them through the translation lookup for display.
     */
    fun titleKey(): String = "empty_products_found_title"
    fun descriptionKey(): String = "empty_products_found_description"
}
