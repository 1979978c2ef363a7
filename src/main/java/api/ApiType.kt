package api

/** What a product list is selected by. */
enum class ApiType {
    /**
     * Adding an entry breaks exhaustive when-expressions over this type.
     */
    BY_HANDLE,
    BY_COLLECTION_ID,
    BY_VENDOR,
    BY_SEARCH_STRING
}
