package app.model

import com.qualaro.model.AppConstants

/** Asks for a one-click (Shopflo) checkout of a Shopify checkout. */
data class ShopFlowOccRequest(val shopifyCheckoutId: String, val appid: String = AppConstants.APP_ID)

/** Redeems a customer's points for a coupon of [redemptionOptionId]. */
data class CouponRequest(val customerEmail: String, val discountRateCents: Int, val fkStoresId: String, val redemptionOptionId: Int)

/** The store's points offers: what each costs and what it takes off. */
data class OrderSummaryResponse(val data: List<Option>? = null) {
    /**
     * Any field may be missing from the reply, so readers must default each one. discountRateCents
     * is in cents.
     */
    data class Option(val id: Int? = null, val points: Int? = null, val discountRateCents: Int? = null)
}

/** Asks for a custom delivery method's ("delivery" or "pickup") dates, times and shipping options. */
data class CustomDeliveryRequest(val methodName: String)

/** Asks for the shipping protection of a cart of [subtotal]. */
data class RouteProductRequest(val subtotal: Float)

/** Asks whether [codes] stack on a cart of [subtotal]. */
data class StackDiscountRequest(val codes: List<String>, val subtotal: Float)
