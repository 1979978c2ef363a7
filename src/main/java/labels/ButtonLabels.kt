package labels

/** Translation keys of button and variant texts. */
object ButtonLabels {
    fun getDefaultTitle(): String = "default_variant_title"
    fun viewInCartTitle(): String = "view_in_cart_button_title"
    /**
     * Shares its key with AddToCartLabels.outOfStock(), so both texts change together.
     */
    fun outOfStockTitle(): String = "out_of_stock_text"
    fun addToCartSuccessMessage(): String = "addcart_success_message"
}
