/*
 * Processes the result of a checkout discount-code mutation. On success it copies the returned
 * checkout's id, web URL, totals, tax, duties and note into the shared order from
 * FeatureFlags.getCurrentOrder(), sums the discount amounts found on line items and shipping, and
 * reports through the ApiCallback. The class is itself a function of GraphCallResult, so invoke
 * hands the result to applyDiscountResult. Order fields are written before the callback fires, so
 * the Order given to onSuccess already holds the new checkout values. Whether the sum counts as
 * success depends on FeatureFlags.enableMultipleDiscounts and on the preCouponValue passed at
 * construction.
 */
package app.discount

import app.config.ApiCallback
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Order
import com.qualaro.robin.kotlin.MyApplicationKt as exceptionLogger
import labels.AddToCartLabels
import app.util.ErrorLogger
import app.analytics.PageType
import app.media.StringUtils

/**
 * preCouponValue is read only when multiple discounts are enabled, where it is the threshold the
 * new discount sum must exceed.
 */
internal class ApplyDiscountCallback(private val callback: ApiCallback<Order?>, private val preCouponValue: Float) :
    (GraphCallResult<Storefront.Mutation>) -> Unit {
    override fun invoke(result: GraphCallResult<Storefront.Mutation>) {
        applyDiscountResult(result)
    }

    private fun applyDiscountResult(result: GraphCallResult<Storefront.Mutation>) {
        if (result is GraphCallResult.Success) {
            try {
                // The safe calls treat a missing payload or a null error list as "no user errors".
                // Only a non-empty checkoutUserErrors list takes the else branch, which logs the
                // raw data and reports an empty message.
                if (result.response.data?.checkoutDiscountCodeApplyV2?.checkoutUserErrors == null || result.response.data!!.checkoutDiscountCodeApplyV2.checkoutUserErrors.isEmpty()) {
                    val mCheckout = result.response.data?.checkoutDiscountCodeApplyV2?.checkout
                    var couponDiscount = 0f
                    if (mCheckout != null) {
                        // These writes go to the shared current order, so its new checkout id and
                        // URL stay in place even if the discount is later judged to have failed.
                        FeatureFlags.getCurrentOrder().checkoutID = mCheckout.id.toString()
                        FeatureFlags.getCurrentOrder().shopifyCheckoutURL = mCheckout.webUrl
                        FeatureFlags.getCurrentOrder().totalPrice = mCheckout.totalPrice.amount.toFloat()
                        // With markets enabled, the checkout's currency code name replaces the
                        // global price format; for example, a total in EUR sets it to "EUR".
                        if (FeatureFlags.shopifyMarketsEnabled) {
                            FeatureFlags.marketPriceFormat =
                                mCheckout.totalPrice.currencyCode.name
                        }
                        FeatureFlags.getCurrentOrder().inclusiveTax = mCheckout.taxesIncluded
                        // A note holding the literal text "null" is treated as no note, so any
                        // earlier note on the order is kept.
                        if (mCheckout.note != null && mCheckout.note != "null") {
                            FeatureFlags.getCurrentOrder().note = mCheckout.note
                        }
                        if (mCheckout.lineItems != null && mCheckout.lineItems.edges.size > 0) {
                            for (lineitem in mCheckout.lineItems.edges) {
                                // Only the first discount allocation of each line item is added,
                                // so an item with allocations 5 and 3 contributes 5.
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
                                    // Allocations whose serialized form lacks responseData.amount
                                    // are skipped and add nothing to couponDiscount.
                                    if (data.has("responseData") && data.getAsJsonObject("responseData")
                                            .has("amount")
                                    ) {
                                        couponDiscount += data.getAsJsonObject("responseData")
                                            .get("amount").asFloat
                                    }
                                }
                            }
                        }
                        // tax may become null through the safe calls, while totalDuties is only
                        // overwritten when the checkout has duties.
                        FeatureFlags.getCurrentOrder().tax =
                            mCheckout.totalTax?.amount?.toFloat()
                        if (mCheckout.totalDuties != null) FeatureFlags.getCurrentOrder().totalDuties =
                            mCheckout.totalDuties.amount
                                .toFloat()
                        // Only the first shipping allocation is read. A non-numeric amount here is
                        // caught and printed instead of aborting the whole result.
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
                        // Worked sum: line items discounted 5 and 3 plus a shipping discount of 2
                        // give a couponDiscount of 10, stored before the outcome is decided.
                        FeatureFlags.getCurrentOrder().couponDiscount = couponDiscount
                        if (FeatureFlags.enableMultipleDiscounts) {
                            // The comparison is strict. With a preCouponValue of 8, a sum of 10
                            // succeeds, but a sum of exactly 8 reports the label looked up with
                            // the default "Coupon Applied Failed".
                            if (couponDiscount > preCouponValue) {
                                callback.onSuccess(FeatureFlags.getCurrentOrder())
                            } else {
                                callback.onError(
                                    StringUtils.labelOrDefault(
                                        AddToCartLabels.context(),
                                        "Coupon Applied Failed"
                                    )
                                )
                            }
                        } else {
                            // Without multiple discounts, any positive sum succeeds. A zero sum
                            // logs the response data and reports the fixed "invalid_coupon" code.
                            if (couponDiscount > 0) {
                                callback.onSuccess(FeatureFlags.getCurrentOrder())
                            } else {
                                exceptionLogger.logError(
                                    Throwable("${result.response.data}"),
                                    true
                                )
                                callback.onError("invalid_coupon")
                            }
                        }
                    }
                } else {
                    exceptionLogger.logError(Throwable("${result.response.data}"), true)
                    callback.onError(AppConstants.EMPTY_STRING)
                }
            } catch (e: Exception) {
                // Any exception raised while reading the checkout, including a failed JSON
                // conversion, goes to both loggers under the order summary page and ends in
                // onError with AppConstants.EMPTY_STRING.
                exceptionLogger.logException(
                    e,
                    true
                )
                ErrorLogger.logError(
                    PageType.ORDER_SUMMARY.pageName(),
                    "applyDiscount",
                    e
                )
                e.printStackTrace()
                callback.onError(AppConstants.EMPTY_STRING)
            }
        } else if (result is GraphCallResult.Failure) {
            // Failure results skip all order updates and pass the error's message straight to the
            // caller.
            callback.onError(result.error.message)
        }
    }
}
