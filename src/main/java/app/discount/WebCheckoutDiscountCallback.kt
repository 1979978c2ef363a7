/*
 * Applies a discount-code mutation result to the regular order from
 * FeatureFlags.getCurrentOrder(). The id, web URL, total price, tax, tax mode and note are copied
 * from the returned checkout, and discount amounts on line items and shipping are summed into
 * couponDiscount. The checkout id and URL are then stored in Analytics, and onSuccess receives the
 * order. invoke passes each result to applyWebCheckoutResult. No threshold is applied to the sum,
 * so any result without user errors counts as success, while exceptions are logged against the
 * cart page and reported with an empty message.
 */
package app.discount

import analytics.Analytics
import app.config.ApiCallback
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Order
import com.qualaro.robin.kotlin.MyApplicationKt as exceptionLogger
import app.util.ErrorLogger
import app.analytics.PageType

internal class WebCheckoutDiscountCallback(private val callback: ApiCallback<Order?>) :
    (GraphCallResult<Storefront.Mutation>) -> Unit {
    override fun invoke(result: GraphCallResult<Storefront.Mutation>) {
        applyWebCheckoutResult(result)
    }

    private fun applyWebCheckoutResult(result: GraphCallResult<Storefront.Mutation>) {
        if (result is GraphCallResult.Success) {
            try {
                // A null data or mutation payload fails the non-null assertions and lands in the
                // catch. A non-empty checkoutUserErrors list takes the else branch instead.
                if (result.response.data!!.checkoutDiscountCodeApplyV2.checkoutUserErrors == null || result.response.data!!.checkoutDiscountCodeApplyV2.checkoutUserErrors.isEmpty()) {
                    val mCheckout = result.response.data!!.checkoutDiscountCodeApplyV2.checkout
                    var couponDiscount = 0.0f
                    FeatureFlags.getCurrentOrder().checkoutID = mCheckout.id.toString()
                    FeatureFlags.getCurrentOrder().shopifyCheckoutURL = mCheckout.webUrl
                    FeatureFlags.getCurrentOrder().totalPrice = mCheckout.totalPrice.amount.toFloat()
                    // Markets mode replaces the global price format with the checkout's currency
                    // code name, for example "USD".
                    if (FeatureFlags.shopifyMarketsEnabled) {
                        FeatureFlags.marketPriceFormat =
                            mCheckout.totalPrice.currencyCode.name
                    }
                    // totalTax is read without a null check, so a null value raises an exception
                    // that the outer catch reports.
                    FeatureFlags.getCurrentOrder().tax = mCheckout.totalTax.amount.toFloat()
                    FeatureFlags.getCurrentOrder().inclusiveTax = mCheckout.taxesIncluded
                    // The literal text "null" is not copied as a note, so an earlier note on the
                    // order survives.
                    if (mCheckout.note != null && mCheckout.note != "null") {
                        FeatureFlags.getCurrentOrder().note = mCheckout.note
                    }
                    if (mCheckout.lineItems != null && mCheckout.lineItems.edges.size > 0) {
                        for (lineitem in mCheckout.lineItems?.edges!!) {
                            // Each line item adds at most its first allocation; items discounted 3
                            // and 7 give a sum of 10 before shipping.
                            if (lineitem.node.discountAllocations.size > 0) {
                                // the allocated amount is read back from the serialized response data
                                val jsonString: String =
                                    Gson().toJson(
                                        lineitem.node.discountAllocations[0].allocatedAmount
                                    )
                                val data =
                                    Gson().fromJson<JsonObject>(
                                        jsonString,
                                        object : TypeToken<JsonObject>() {}.type
                                    )
                                // Entries lacking responseData.amount add nothing to the sum.
                                if (data.has("responseData") && data.getAsJsonObject("responseData")
                                        .has("amount")
                                ) {
                                    couponDiscount += data.getAsJsonObject("responseData")
                                        .get("amount").asFloat
                                }
                            }
                        }
                    }
                    // Only the first shipping allocation is read. A non-numeric amount is printed
                    // and skipped, so the line item sum still stands.
                    if (mCheckout.shippingDiscountAllocations != null && mCheckout.shippingDiscountAllocations.size > 0) {
                        val jsonString: String =
                            Gson().toJson(
                                mCheckout.shippingDiscountAllocations[0].allocatedAmount
                            )
                        val data =
                            Gson().fromJson<JsonObject>(
                                jsonString,
                                object : TypeToken<JsonObject>() {}.type
                            )
                        if (data.has("responseData") && data.getAsJsonObject("responseData")
                                .has("amount")
                        ) {
                            try {
                                couponDiscount += data.getAsJsonObject("responseData")
                                    .get("amount").asFloat
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // The sum is stored on the shared order before onSuccess runs, so the Order
                    // handed over carries it.
                    FeatureFlags.getCurrentOrder().couponDiscount = couponDiscount
                    // Analytics writes are isolated in their own try, so a failure there still
                    // lets onSuccess run.
                    try {
                        Analytics.setValue("CHECKOUT_ID", mCheckout.id.toString())
                        Analytics.setValue("CHECKOUT_URL", mCheckout.webUrl.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    callback.onSuccess(FeatureFlags.getCurrentOrder())
                } else {
                    exceptionLogger.logError(Throwable("${result.response.data}"), true)
                    callback.onError("")
                }
            } catch (e: Exception) {
                // Exceptions are logged to exceptionLogger and to ErrorLogger under the cart page,
                // with the name applyDiscountCodeInWebCheckout.
                exceptionLogger.logException(
                    e,
                    true
                )
                ErrorLogger.logError(
                    PageType.CART.pageName(),
                    "applyDiscountCodeInWebCheckout",
                    e
                )
                e.printStackTrace()
                callback.onError("")
            }
        } else if (result is GraphCallResult.Failure) {
            // Failure results leave the order untouched and pass the error message on to the
            // caller.
            callback.onError(result.error.message)
        }
    }
}
