package labels

/** Translation keys of the wishlist texts. */
object WishlistLabels {
    fun addedLabel(): String = "item_added_wishlist"
    fun removedLabel(): String = "item_removed_wishlist"
    fun addedToWishlistLabel(): String = addedLabel()
    fun removedFromWishlistLabel(): String = removedLabel()
}
