package response

/** A customer's reservations: the products held for them and those waiting for stock. */
data class ReservationResponse(val status: String? = null, val message: String? = null, val data: Data? = null) {
    /**
     * Either list is null when absent.
     */
    data class Data(val reserved: List<Item>? = null, val waitlisted: List<Item>? = null)
    /**
     * A missing quantity reads as 0, while the other fields read as null.
     */
    data class Item(val id: String? = null, val title: String? = null, val quantity: Int = 0)
}

/** The answer to a claim or a removal. */
data class ClaimResponse(val status: String? = null, val message: String? = null)

/** The answer to a reservation checkout. */
data class CheckoutResponse(val status: String? = null, val message: String? = null)
