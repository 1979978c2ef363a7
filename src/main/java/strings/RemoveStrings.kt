package strings

/** Translation keys of the remove buttons' texts. */
object RemoveStrings {
    /**
     * Returns the key; the shown text comes from its translation.
     */
    fun removeButtonTitle(): String = "remove_button_title"
}
