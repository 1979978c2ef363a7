package app.discount

import com.qualaro.model.Order
import com.qualaro.robin.kotlin.MyApplicationKt
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

/** Applies discount codes to the order's Shopify checkout. */
object DiscountManager {
    interface CallBack {
        fun onSuccess(order: Order)
        fun onFailure(errMsg: String)
    }

    fun addDiscount(code: String, order: Order?, callBack: CallBack) {
        val checkoutId = order?.checkoutId
        if (order == null || checkoutId.isNullOrEmpty()) {
            callBack.onFailure("No checkout to apply $code to")
            return
        }
        val mutation = Storefront.mutation { root ->
            root.checkoutDiscountCodeApplyV2(code, ID(checkoutId)) { payload -> payload.checkout { it.webUrl() } }
        }
        MyApplicationKt.getGraphClient().mutateGraph(mutation).enqueue { result ->
            when (result) {
                is GraphCallResult.Success -> callBack.onSuccess(order)
                is GraphCallResult.Failure -> callBack.onFailure(result.error.message ?: code)
            }
        }
    }
}
