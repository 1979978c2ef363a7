/*
 * Feeds the three discount-code callbacks hand-built Storefront mutation results and checks what
 * each writes to the shared orders and reports to its ApiCallback. ApplyDiscountCallback fills
 * FeatureFlags' current order. WebCheckoutDiscountCallback fills the same order and also saves the
 * checkout ID and URL. BlynkDiscountCallback fills the blynk order. Each callback is built from an
 * ApiCallback and then invoked with a result, and answer does both steps at once. setUp clears
 * both orders and the multiple-discount flag so each test starts from new orders.
 */
package app.discount

import analytics.Analytics
import app.config.ApiCallback
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Order
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphError
import com.shopify.buy3.GraphResponse
import com.shopify.buy3.Storefront
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiscountCallbacksTest {
    /**
     * Stores whichever of success or error the callback reports, so the test can read the outcome
     * after the call returns.
     */
    private class Answer : ApiCallback<Order?> {
        var order: Order? = null
        var error: String? = null
        override fun onSuccess(response: Order?) { order = response }
        override fun onError(message: String) { error = message }
    }

    /**
     * Builds an amount and currency pair with the currency fixed to USD.
     */
    private fun money(amount: String) = JSONObject().put("amount", amount).put("currencyCode", "USD")

    /**
     * Each amount becomes one discount allocation, in the order given.
     */
    private fun allocations(amounts: List<String>) = JSONArray(amounts.map { JSONObject().put("allocatedAmount", money(it)) })

    /** A discount-code answer whose lines carry [lines] allocations, as the Storefront stand-in builds it. */
    private fun applied(vararg lines: List<String>, shipping: List<String> = emptyList(), tax: String? = "0.00", errors: JSONArray = JSONArray()): GraphCallResult<Storefront.Mutation> {
        // Only the line allocations, shipping allocations and tax change between calls. The note
        // is the literal text null, and the first test shows the order keeps its own note
        // regardless.
        val checkout = JSONObject().put("id", "gid://shopify/Checkout/7").put("webUrl", "https://shop.test/checkouts/7")
            .put("totalPrice", money("20.00")).put("taxesIncluded", true).put("note", "null")
            .put("lineItems", JSONObject().put("edges", JSONArray(lines.map { JSONObject().put("node", JSONObject().put("discountAllocations", allocations(it))) })))
            .put("shippingDiscountAllocations", allocations(shipping))
        // A null tax leaves totalTax out entirely. The summary path turns that into a null order
        // tax, and the web path turns it into an error.
        if (tax != null) checkout.put("totalTax", money(tax))
        val payload = JSONObject().put("checkout", checkout).put("checkoutUserErrors", errors)
        // The result carries no GraphQL errors, so any refusal must come from checkoutUserErrors
        // or from the checkout content.
        return GraphCallResult.Success(GraphResponse(Storefront.Mutation(JSONObject().put("checkoutDiscountCodeApplyV2", payload)), emptyList()))
    }

    /**
     * Takes a callback factory so the same result can go to any callback type, and returns the
     * Answer after one invocation.
     */
    private fun answer(callback: (ApiCallback<Order?>) -> (GraphCallResult<Storefront.Mutation>) -> Unit, result: GraphCallResult<Storefront.Mutation>) =
        Answer().also { callback(it)(result) }

    @Before
    fun setUp() {
        FeatureFlags.currentOrder = null
        FeatureFlags.blynkCurrentOrder = null
        FeatureFlags.enableMultipleDiscounts = false
    }

    @Test
    fun theOrderSummaryPathSumsEachLinesFirstAllocationAndTheFirstShippingOneAndNeedsAGain() {
        // The note is set before the call to show that the callback keeps the order's own note.
        FeatureFlags.getCurrentOrder().note = "Leave at the door"
        // The first line has allocations 2.5 and 9, the second has 1.5, and shipping has 1 and 4.
        // Only the first of each counts, 2.5 + 1.5 + 1 = 5, so the 9 and the 4 are left out.
        val twoLines = applied(listOf("2.5", "9"), listOf("1.5"), shipping = listOf("1", "4"), tax = null)
        val summed = answer({ ApplyDiscountCallback(it, 0f) }, twoLines)
        val order = FeatureFlags.getCurrentOrder()
        assertSame(order, summed.order)
        assertEquals(5f, order.couponDiscount)
        assertEquals(listOf("gid://shopify/Checkout/7", "https://shop.test/checkouts/7", "Leave at the door"), listOf(order.checkoutID, order.shopifyCheckoutURL, order.note))
        assertEquals(20f, order.totalPrice)
        assertNull("no total tax clears the tax", order.tax)

        // One line with no allocations and no shipping gives no discount, and this path reports
        // that as invalid_coupon.
        assertEquals("invalid_coupon", answer({ ApplyDiscountCallback(it, 0f) }, applied(listOf())).error)

        // With multiple discounts on, the second argument is a discount the new one must beat. A
        // total of 5 against 5 is refused, while 5 against 4 is accepted.
        FeatureFlags.enableMultipleDiscounts = true
        assertEquals("Coupon Applied Failed", answer({ ApplyDiscountCallback(it, 5f) }, twoLines).error)
        assertSame(order, answer({ ApplyDiscountCallback(it, 4f) }, twoLines).order)
    }

    @Test
    fun userErrorsAndFailedCallsAreErrorsOnEveryPath() {
        val refused = applied(listOf("1"), errors = JSONArray().put(JSONObject().put("message", "Unable to find a valid discount")))
        val failed = GraphCallResult.Failure<Storefront.Mutation>(GraphError("HTTP 500"))
        for (path in listOf<(ApiCallback<Order?>) -> (GraphCallResult<Storefront.Mutation>) -> Unit>(
            { ApplyDiscountCallback(it, 0f) }, { WebCheckoutDiscountCallback(it) }, { BlynkDiscountCallback(it) })) {
            // A Storefront user error comes through as an empty message, not its own text, on
            // every path.
            assertEquals("", answer(path, refused).error)
            assertEquals("HTTP 500", answer(path, failed).error)
        }
        // Neither the refusals nor the failures changed the order's coupon discount.
        assertEquals(0f, FeatureFlags.getCurrentOrder().couponDiscount)
    }

    @Test
    fun theWebPathSucceedsAtZeroAndKeepsTheCheckoutAndTheBlynkPathFillsTheBlynkOrder() {
        // Unlike the summary path, this path accepts an empty discount and succeeds at 0.
        val web = answer({ WebCheckoutDiscountCallback(it) }, applied(listOf()))
        assertSame(FeatureFlags.getCurrentOrder(), web.order)
        assertEquals(0f, FeatureFlags.getCurrentOrder().couponDiscount)
        // The web path also saves the checkout ID and URL under Analytics keys.
        assertEquals("gid://shopify/Checkout/7", Analytics.getValue("CHECKOUT_ID", ""))
        assertEquals("https://shop.test/checkouts/7", Analytics.getValue("CHECKOUT_URL", ""))
        assertEquals("a checkout without its tax fails", "", answer({ WebCheckoutDiscountCallback(it) }, applied(listOf("1"), tax = null)).error)

        // One line with allocations 3 and 1, plus shipping 0.5. Only the first of each counts, so
        // the discount is 3 + 0.5 = 3.5.
        val blynk = answer({ BlynkDiscountCallback(it) }, applied(listOf("3", "1"), shipping = listOf("0.5")))
        assertSame(FeatureFlags.getBlynkCurrentOrder(), blynk.order)
        assertEquals("gid://shopify/Checkout/7", FeatureFlags.getBlynkCurrentOrder().blynkCheckoutID)
        assertEquals(3.5f, FeatureFlags.getBlynkCurrentOrder().couponDiscount)
        assertEquals("https://shop.test/checkouts/7", Analytics.getValue("BLYNK_CHECKOUT_URL", ""))
    }
}
