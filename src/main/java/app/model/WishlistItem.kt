package app.model

/** A product (and optionally its variant) on the wishlist. */
class WishlistItem {
    var productId: String? = null
    /**
     * Null means no particular variant.
     */
    var variantId: String? = null
}
