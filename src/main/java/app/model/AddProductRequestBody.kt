package app.model

/** Body of the wishlist "add products" request. */
class AddProductRequestBody {
    var appid: String = ""
    var email: String = ""
    /**
     * This starts empty rather than null, so the body always carries a products list.
     */
    var products: ArrayList<WishlistItem> = ArrayList()
}
