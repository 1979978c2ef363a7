/*
 * Forwards four kinds of analytics events to the repository and reports each outcome through
 * callbacks the caller supplies. Every send method follows the same path: check network
 * availability, ask the repository for a call built from the url and request, and enqueue it with
 * handlers that pass the response body or the failure straight through. When no network is
 * reported, the error callback gets a Throwable with the message "NO INTERNET CONNECTION" and no
 * request is built. No state is kept between calls, so the methods can be called in any order.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

import app.repository.BlynkAnalyticsRepository

import com.qualaro.robin.kotlin.MyApplicationKt as networkHelper

import app.model.AnalyticsRequest
import app.model.BlynkAnalyticsCheckoutClickedRequest
import app.model.BlynkAnalyticsMakePaymentRequest
import app.model.BlynkAnalyticsRemoveCartRequest

import okhttp3.ResponseBody

/**
 * The repository comes in through the constructor, and the url given to each method is passed to
 * it unchanged.
 */
class AnalyticsViewModel(private val repository: BlynkAnalyticsRepository) : ViewModel() {

    /**
     * Takes the general AnalyticsRequest; the three methods below differ from it only in the
     * request type and the repository method they call.
     */
    fun sendAnalytics(
        url: String,
        blynkAnalyticsRequest: AnalyticsRequest,
        onSuccessResponce: (ResponseBody) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        try {
            if (networkHelper.isNetworkAvailable()) {
                // On success the ResponseBody is handed over unread, so any reading of it is left
                // to the caller.
                repository.sendRequest(url, blynkAnalyticsRequest).enqueue(
                    onErrorReturn = {
                        onErrorReturn(it)
                    },
                    onSuccess = {
                        onSuccessResponce(it)
                    }
                )
            } else {
                onErrorReturn(Throwable("NO INTERNET CONNECTION"))
            }
        } catch (e: Exception) {
            // Exceptions raised inside the try block are printed and not rethrown, and
            // onErrorReturn is not called for them.
            e.printStackTrace()
        }
    }



    fun sendCheckoutClicked(
        url: String,
        blynkAnalyticsCheckoutClicked: BlynkAnalyticsCheckoutClickedRequest,
        onSuccessResponce: (ResponseBody) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        try {
            if (networkHelper.isNetworkAvailable()) {
                repository.sendCheckoutClicked(url, blynkAnalyticsCheckoutClicked).enqueue(
                    onErrorReturn = {
                        onErrorReturn(it)
                    },
                    onSuccess = {
                        onSuccessResponce(it)
                    }
                )
            } else {
                onErrorReturn(Throwable("NO INTERNET CONNECTION"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendMakePayment(
        url: String,
        blynkAnalyticsMakePayment: BlynkAnalyticsMakePaymentRequest,
        onSuccessResponce: (ResponseBody) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        try {
            if (networkHelper.isNetworkAvailable()) {
                repository.sendMakePayment(url, blynkAnalyticsMakePayment).enqueue(
                    onErrorReturn = {
                        onErrorReturn(it)
                    },
                    onSuccess = {
                        onSuccessResponce(it)
                    }
                )
            } else {
                onErrorReturn(Throwable("NO INTERNET CONNECTION"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as the methods above, but it goes through the repository's sendRemoveCartRequest.
     */
    fun sendRemoveCart(
        url: String,
        blynkAnalyticsRemoveCartRequest: BlynkAnalyticsRemoveCartRequest,
        onSuccessResponce: (ResponseBody) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        try {
            if (networkHelper.isNetworkAvailable()) {
                repository.sendRemoveCartRequest(url, blynkAnalyticsRemoveCartRequest).enqueue(
                    onErrorReturn = {
                        onErrorReturn(it)
                    },
                    onSuccess = {
                        onSuccessResponce(it)
                    }
                )
            } else {
                onErrorReturn(Throwable("NO INTERNET CONNECTION"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
