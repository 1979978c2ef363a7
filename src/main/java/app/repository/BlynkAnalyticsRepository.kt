/*
 * Declares the contract for posting analytics events: a generic AnalyticsRequest plus
 * remove-from-cart, checkout-clicked and make-payment payloads. Each is sent to a url supplied by
 * the caller, and the raw ResponseBody comes back wrapped in an ApiCall. The companion factory,
 * imported as ServiceFactory, builds BlynkAnalyticsRepositoryImpl from args[0] as a Context and
 * args[1] as a BlynkAnalyticsApi.
 */
package app.repository

import android.content.Context
import com.qualaro.robin.kotlin.data.network.BlynkAnalyticsApi
import app.model.AnalyticsRequest
import app.model.BlynkAnalyticsCheckoutClickedRequest
import app.model.BlynkAnalyticsMakePaymentRequest
import app.model.BlynkAnalyticsRemoveCartRequest
import app.util.ApiCall
import app.factory.RepositoryFactory as ServiceFactory
import okhttp3.ResponseBody

interface BlynkAnalyticsRepository {
    fun sendRequest(
        url: String,
        blynkAnalyticsRequest: AnalyticsRequest
    ): ApiCall<ResponseBody>

    fun sendRemoveCartRequest(
        url: String,
        blynkAnalyticsRemoveCartRequest: BlynkAnalyticsRemoveCartRequest
    ): ApiCall<ResponseBody>

    fun sendCheckoutClicked(
        url: String,
        blynkAnalyticsCheckoutClicked: BlynkAnalyticsCheckoutClickedRequest
    ): ApiCall<ResponseBody>

    fun sendMakePayment(
        url: String,
        blynkAnalyticsMakePayment: BlynkAnalyticsMakePaymentRequest
    ): ApiCall<ResponseBody>

    companion object BlynkAnalyticsRepositoryFactory : ServiceFactory<BlynkAnalyticsRepository>() {
        override fun create(args: Array<Any>): BlynkAnalyticsRepository {
            try {
                // Extract args
                if (args[0] !is Context) throw IllegalArgumentException("args[0] must be a Context")
                val context = args[0] as Context

                if (args[1] !is BlynkAnalyticsApi)
                    throw IllegalArgumentException("args[1] must be a BlynkAnalyticsRepository")
                val api = args[1] as BlynkAnalyticsApi

                return BlynkAnalyticsRepositoryImpl(context, api)
            } catch (e: Exception) {
                // Wrapping drops the original exception type; a caller sees only a
                // RuntimeException with the message, such as "args[0] must be a Context".
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
