package request

/** Reserves [quantity] of a product's variant for the customer [email]. */
data class ReservationClaimRequest(val appId: String, val email: String, val productId: String, val variantId: String, val quantity: Int)

/** Checks out the customer's reserved products. */
data class ReservationCheckoutRequest(val appId: String, val email: String)
