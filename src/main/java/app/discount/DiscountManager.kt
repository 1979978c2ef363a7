/*
 * Applies a discount code to an order's Shopify checkout through a Storefront mutation, and routes
 * the reply to a handler chosen by checkout path. The Blynk order uses its Blynk checkout ID, and
 * other orders use checkoutID. With no order, or an empty ID, it fails at once without a network
 * call.
 */
package app.discount

import app.config.ApiCallback
import app.media.ToastUtils
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Order
import com.qualaro.robin.kotlin.MyApplicationKt
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

/**
 * Applies discount codes to the order's Shopify checkout. The answer goes to the callback of the
 * order's path: the Blynk order's, the order summary's (native checkout) or the web checkout's.
 */
object DiscountManager {
    interface CallBack {
        fun onSuccess(order: Order)
        fun onFailure(errMsg: String)
    }

    fun addDiscount(code: String, order: Order?, callBack: CallBack) {
        // This compares identity, not equality: only the very object held in
        // FeatureFlags.blynkCurrentOrder counts as the Blynk order.
        val blynk = order != null && order === FeatureFlags.blynkCurrentOrder
        val checkoutId = if (blynk) order?.blynkCheckoutID else order?.checkoutID
        if (order == null || checkoutId.isNullOrEmpty()) {
            callBack.onFailure("No checkout to apply $code to")
            return
        }
        // The mutation requests only the checkout's webUrl and the messages of any
        // checkoutUserErrors.
        val mutation = Storefront.mutation { root ->
            root.checkoutDiscountCodeApplyV2(code, ID(checkoutId)) { payload ->
                payload.checkout { it.webUrl() }.checkoutUserErrors { it.message() }
            }
        }
        val answer = object : ApiCallback<Order?> {
            // A null Order from the handler falls back to the order passed in, so
            // callBack.onSuccess always receives an Order.
            override fun onSuccess(response: Order?) = callBack.onSuccess(response ?: order)
            override fun onError(message: String) = callBack.onFailure(message)
        }
        // Blynk is checked before native checkout, and only ApplyDiscountCallback also receives
        // the order's couponDiscount.
        val handler = when {
            blynk -> BlynkDiscountCallback(answer)
            ToastUtils.useNativeCheckout() -> ApplyDiscountCallback(answer, order.couponDiscount)
            else -> WebCheckoutDiscountCallback(answer)
        }
        // enqueue runs the call asynchronously and passes its result to the chosen handler.
        MyApplicationKt.getGraphClient().mutateGraph(mutation).enqueue { handler(it) }
    }
}
