package com.qualaro.robin.kotlin.data.model.response

/** The store's web-view blocks on the cart page, by position. */
class CartWebViewBannerResponse {
    /**
     * Each position is null when the answer leaves it out; its items stay untyped.
     */
    var aboveCartItem: List<Any>? = null
    var belowCartItem: List<Any>? = null
    var belowAddMore: List<Any>? = null
    var abovePriceDetails: List<Any>? = null
    var belowPriceDetails: List<Any>? = null
    var aboveClearCart: List<Any>? = null
    var hidden: List<Any>? = null
}
