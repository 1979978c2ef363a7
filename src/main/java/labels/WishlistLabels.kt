/*
 * Returns the translation keys for the wishlist's toasts, buttons and removal message.
 */
package labels

/** Translation keys of the wishlist texts. */
object WishlistLabels {
    fun addedLabel(): String = "item_added_wishlist"
    fun removedLabel(): String = "item_removed_wishlist"
    /**
     * These return the same keys as addedLabel and removedLabel.
     */
    fun addedToWishlistLabel(): String = addedLabel()
    fun removedFromWishlistLabel(): String = removedLabel()
    fun moveToCart(): String = "move_to_cart"
    fun viewInCart(): String = "view_in_cart"
    fun outOfStock(): String = "out_of_stock"
    fun chooseOptions(): String = "choose_options"
    fun removeItemMessage(): String = "remove_wishlist_item"
}
