package com.qualaro.robin.kotlin.data.model.response

/** The answer to a redeem or earn-points request: the discount code it yields, if any. */
data class RedeemResponse(val status: String? = null, val message: String? = null, val discountCode: String? = null)
