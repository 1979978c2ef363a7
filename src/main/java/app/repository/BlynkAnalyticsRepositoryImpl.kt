/*
 * Wraps each analytics event send in an ApiCall whose execute() calls the matching
 * BlynkAnalyticsApi method with the caller's URL and request body, then awaits the response body.
 * Every method builds a fresh anonymous ApiCall constructed with Dispatchers.Default and
 * Dispatchers.Main. The API method is not invoked when a send method returns, only when execute()
 * runs. The class holds no state beyond the injected context and API, and context is not read
 * here.
 */
package app.repository

import android.content.Context
import app.model.BlynkAnalyticsCheckoutClickedRequest
import app.model.BlynkAnalyticsMakePaymentRequest
import app.model.AnalyticsRequest
import app.model.BlynkAnalyticsRemoveCartRequest
import app.util.ApiCall as NetworkCall
import com.qualaro.robin.kotlin.data.network.BlynkAnalyticsApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

/**
 * Impl of [BlynkAnalyticsRepository]
 */
internal class BlynkAnalyticsRepositoryImpl constructor(
    private var context: Context,
    private var blynkAnalyticsApi: BlynkAnalyticsApi
) : BlynkAnalyticsRepository {

    /**
     * The url is passed through unchanged, so the caller alone chooses the endpoint for the event.
     */
    override fun sendRequest(url: String, blynkAnalyticsRequest: AnalyticsRequest) : NetworkCall<ResponseBody> =
        object : NetworkCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            // Any exception thrown while calling or awaiting the API escapes execute unhandled and
            // reaches whatever runs it.
            override suspend fun execute(): ResponseBody =
                blynkAnalyticsApi.blynkAnalyticsAsync(url, blynkAnalyticsRequest).await()
    }
    /**
     * Follows the same pattern as sendRequest, but targets the make-payment API method with its
     * own body type.
     */
    override fun sendMakePayment(url: String, blynkAnalyticsMakePayment: BlynkAnalyticsMakePaymentRequest) : NetworkCall<ResponseBody> =
        object : NetworkCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): ResponseBody =
                blynkAnalyticsApi.blynkAnalyticsMakePaymentAsync(url, blynkAnalyticsMakePayment).await()
        }
    /**
     * Targets the checkout-clicked API method; the request object is captured and sent only on
     * execute.
     */
    override fun sendCheckoutClicked(url: String, blynkAnalyticsCheckoutClicked: BlynkAnalyticsCheckoutClickedRequest) : NetworkCall<ResponseBody> =
        object : NetworkCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): ResponseBody =
                blynkAnalyticsApi.blynkAnalyticsCheckoutAsync(url, blynkAnalyticsCheckoutClicked).await()
        }

    /**
     * Targets the remove-from-cart API method in the same way.
     */
    override fun sendRemoveCartRequest(url: String, blynkAnalyticsRemoveCartRequest: BlynkAnalyticsRemoveCartRequest): NetworkCall<ResponseBody> =
        object : NetworkCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): ResponseBody =
                blynkAnalyticsApi.blynkAnalyticsRemoveFromCartAsync(url, blynkAnalyticsRemoveCartRequest).await()
        }


}
