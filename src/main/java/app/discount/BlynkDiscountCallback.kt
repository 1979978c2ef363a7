/*
 * Handles the discount-code mutation result for the Blynk checkout. It fills the order from
 * FeatureFlags.getBlynkCurrentOrder() with the checkout's id, URL, total, tax and tax mode, sums
 * discount amounts from line items and shipping, records the checkout id and URL in Analytics, and
 * then calls onSuccess with that order. invoke forwards each result to applyBlynkResult. Success
 * here does not depend on the discount sum being positive. Failure results, user errors and caught
 * exceptions each end in onError.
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

/**
 * Holds only the callback, since no earlier discount value is compared against.
 */
internal class BlynkDiscountCallback(private val callback: ApiCallback<Order?>) :
    (GraphCallResult<Storefront.Mutation>) -> Unit {
    override fun invoke(result: GraphCallResult<Storefront.Mutation>) {
        applyBlynkResult(result)
    }

    private fun applyBlynkResult(result: GraphCallResult<Storefront.Mutation>) {
        if (result is GraphCallResult.Success) {
            try {
                // The non-null assertions mean a missing data or mutation payload throws inside
                // the try and is reported through the catch as onError("").
                if (result.response.data!!.checkoutDiscountCodeApplyV2.checkoutUserErrors == null || result.response.data!!.checkoutDiscountCodeApplyV2.checkoutUserErrors.isEmpty()) {
                    val mCheckout = result.response.data!!.checkoutDiscountCodeApplyV2.checkout
                    var couponDiscount = 0.0f
                    // The checkout id is set through setBlynkCheckoutID rather than a property,
                    // and unlike the regular order, no note or duties are copied here.
                    FeatureFlags.getBlynkCurrentOrder().setBlynkCheckoutID(mCheckout.id.toString())
                    FeatureFlags.getBlynkCurrentOrder().shopifyCheckoutURL = mCheckout.webUrl
                    FeatureFlags.getBlynkCurrentOrder().totalPrice = mCheckout.totalPrice.amount.toFloat()
                    if (FeatureFlags.shopifyMarketsEnabled) {
                        FeatureFlags.marketPriceFormat =
                            mCheckout.totalPrice.currencyCode.name
                    }
                    FeatureFlags.getBlynkCurrentOrder().tax =
                        mCheckout.totalTax.amount
                            .toFloat()
                    FeatureFlags.getBlynkCurrentOrder().inclusiveTax = mCheckout.taxesIncluded
                    if (mCheckout.lineItems != null && mCheckout.lineItems.edges.size > 0) {
                        for (lineitem in mCheckout.lineItems?.edges!!) {
                            // Only the first allocation per line item is added. For example, an
                            // item with allocations 4 and 1 contributes 4, and an entry lacking
                            // responseData.amount adds nothing.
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
                                if (data.has("responseData") && data.getAsJsonObject("responseData")
                                        .has("amount")
                                ) {
                                    couponDiscount += data.getAsJsonObject("responseData")
                                        .get("amount").asFloat
                                }
                            }
                        }
                    }
                    // A shipping allocation of 2 on top of line item discounts of 4 and 6 yields a
                    // total of 12. A non-numeric shipping amount is printed and left out rather
                    // than failing the result.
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
                    // The summed discount is written to the Blynk order, which the success
                    // callback below receives.
                    FeatureFlags.getBlynkCurrentOrder().couponDiscount = couponDiscount
                    // Analytics errors are caught on their own, so a failure to record the id or
                    // URL cannot stop the success callback.
                    try {
                        Analytics.setValue("BLYNK_CHECKOUT_ID", mCheckout.id.toString())
                        Analytics.setValue("BLYNK_CHECKOUT_URL", mCheckout.webUrl.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // This is reached whenever no user errors were returned, even if
                    // couponDiscount stayed 0.
                    callback.onSuccess(FeatureFlags.getBlynkCurrentOrder())
                } else {
                    // With user errors present, the raw response data is logged and the caller
                    // gets an empty message.
                    exceptionLogger.logError(Throwable("${result.response.data}"), true)
                    callback.onError("")
                }
            } catch (e: Exception) {
                // This catch logs only to exceptionLogger, with no page-level ErrorLogger entry as
                // the other discount handlers make.
                exceptionLogger.logException(
                    e,
                    true
                )
                e.printStackTrace()
                callback.onError("")
            }
        } else if (result is GraphCallResult.Failure) {
            // A Failure result leaves the Blynk order untouched and forwards the error message.
            callback.onError(result.error.message)
        }
    }
}
