package labels

/** Translation key of the "choose options" button. */
object ChooseOptionsLabels {
    /**
     * A home page key, separate from the "choose_options" key of the cart and wishlist.
     */
    fun chooseOptionsTitle(): String = "home_page_button_choose_options"
}
