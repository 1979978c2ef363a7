package model

/** A redeemed coupon: its code. */
data class RedeemCouponResponse(val data: Data? = null) {
    /**
     * Both levels are nullable, so a missing data or code reads as null.
     */
    data class Data(val code: String? = null)
}
