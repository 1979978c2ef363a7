package config

/** Translation keys of the product list's sort, filter and saved-search texts. */
class AppStrings {
    fun notifyPrefix(): String = "label_saved_search_subscribe_msg"
    fun sortLabel(): String = "sort_button_title"
    fun filterLabel(): String = "filter_button_title"

    companion object {
        /**
         * One shared instance serves all callers; the class holds no state.
         */
        val instance = AppStrings()
    }
}
