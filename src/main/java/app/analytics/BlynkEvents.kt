/*
 * Each public call names its event and passes a send action to post. post checks that Blynk is
 * configured and a context exists, gets an AnalyticsViewModel from ViewModelFactory, and runs the
 * action with the full event URL.
 */
package app.analytics

import android.content.Context
import app.model.BlynkAnalyticsCheckoutClickedRequest
import app.model.BlynkAnalyticsMakePaymentRequest
import app.model.BlynkAnalyticsRemoveCartRequest
import app.viewmodel.AnalyticsViewModel
import com.qualaro.model.FeatureFlags
import factory.ViewModelFactory
import okhttp3.ResponseBody

/** Blynk's shopper events, posted under the store's Blynk URL when it has Blynk; a failed post is dropped. */
object BlynkEvents {
    private fun post(context: Context?, event: String, send: AnalyticsViewModel.(String) -> Unit) {
        // Without Blynk settings or a context, the event is skipped silently.
        if (FeatureFlags.blynk == null || context == null) return
        // For example, makePayment posts to RESERVATION_BASE_URL followed by
        // /api/v1/mobile/analytics/make_payment.
        ViewModelFactory(context).create(AnalyticsViewModel::class.java).send(FeatureFlags.RESERVATION_BASE_URL + "/api/v1/mobile/analytics/" + event)
    }

    /**
     * The response handler only closes the body, and the trailing empty lambda does nothing.
     */
    fun checkoutClicked(context: Context?) =
        post(context, "checkout_clicked") { sendCheckoutClicked(it, BlynkAnalyticsCheckoutClickedRequest(), ResponseBody::close) {} }

    fun makePayment(context: Context?) =
        post(context, "make_payment") { sendMakePayment(it, BlynkAnalyticsMakePaymentRequest(), ResponseBody::close) {} }

    fun removeCart(context: Context?) =
        post(context, "remove_cart") { sendRemoveCart(it, BlynkAnalyticsRemoveCartRequest(), ResponseBody::close) {} }
}
