/*
 * Runs the reservation network calls for checkout, claim, fetch and cancel, and turns their
 * results into success or error callbacks. Each method first checks network availability,
 * reporting "NO INTERNET CONNECTION" through the error callback when it is off, and otherwise
 * enqueues a repository call. Claim, fetch and cancel count a response as a success only when its
 * status equals "success", and on HTTP failures they try to replace the exception with the
 * "message" field of the JSON error body. Three LiveData holders are exposed through getters; none
 * of the four network methods writes to them.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.repository.ReservationService

import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt as networkHelper

import request.ReservationCheckoutRequest
import request.ReservationClaimRequest

import org.json.JSONException
import org.json.JSONObject

import response.CheckoutResponse
import response.ClaimResponse
import response.ReservationResponse

import retrofit2.HttpException

class ReservationViewModel(private val repository: ReservationService) : ViewModel() {

    /**
     * Each holder is created once here and handed out unchanged by its getter, so every caller
     * shares one instance.
     */
    private var reservationResult: MutableLiveData<ReservationResponse> = MutableLiveData()
    private var reservationCount: MutableLiveData<Int> = MutableLiveData()
    private var reservationFlag: MutableLiveData<Boolean> = MutableLiveData()


    /**
     * Unlike the other three methods, this one forwards the CheckoutResponse without checking any
     * status field.
     */
    fun submitCheckout(
        url: String,
        blynkReservationProductCheckoutRequest: ReservationCheckoutRequest,
        onSuccessStatusMessage: (CheckoutResponse) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        try {
            // As in the other methods here, the offline case reports through the error callback.
            if (networkHelper.isNetworkAvailable()) {
                repository.getReservationCheckout(
                    url,
                    blynkReservationProductCheckoutRequest
                ).enqueue(
                    onErrorReturn = {
                        onErrorReturn(it)
                    },
                    onSuccess = {
                        onSuccessStatusMessage(it)
                    }
                )
            } else {
                onErrorReturn(Throwable("NO INTERNET CONNECTION"))
            }
        } catch (e: Exception) {
            // Exceptions raised in the try block are printed and swallowed; neither callback is
            // called from here.
            e.printStackTrace()
        }
    }

    fun claimReservation(
        url: String,
        reservationClaimRequest: ReservationClaimRequest,
        onSuccessReservationResponce: (ClaimResponse) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        try {
            if (networkHelper.isNetworkAvailable()) {

                // Example: an HttpException whose error body is {"message":"Already claimed"}
                // reaches onErrorReturn as Throwable("Already claimed"), while a failure that is
                // not an HttpException is passed on unchanged.
                repository.claimReservation(url, reservationClaimRequest).enqueue(
                    onErrorReturn = { httpException ->
                        try {
                            var message: String
                            // Failures that are not HttpException, or that have no error body, are
                            // passed to onErrorReturn as they are.
                            if (httpException is HttpException) {
                                val errorBody = httpException.response()?.errorBody()
                                if (errorBody != null) {
                                    // string() consumes the error body, so it can be read only
                                    // once; if the text is not JSON or has no "message" key, a
                                    // JSONException is thrown, printed below, and onErrorReturn is
                                    // not called.
                                    val jObjError = JSONObject(errorBody.string())
                                    message = jObjError.getString("message")
                                    onErrorReturn(Throwable(message))
                                } else {
                                    onErrorReturn(httpException)
                                }
                            } else {
                                onErrorReturn(httpException)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    },
                    onSuccess = {
                        if (it.status == "success") {
                            // Only an exact, case-sensitive match reaches here; a status of
                            // "Success" or null takes the else branch.
                            onSuccessReservationResponce(it)
                        } else {
                            // If message is null, toString() yields the text "null", which becomes
                            // the Throwable's message.
                            onErrorReturn(Throwable(it.message.toString()))
                        }
                    }
                )
            } else {
                onErrorReturn(Throwable("NO INTERNET CONNECTION"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun fetchReservation(
        url: String,
        onReservationSuccessResponse: (ReservationResponse) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        try {
            if (networkHelper.isNetworkAvailable()) {

                // The app id and the current user's email are read when the call is built; an
                // exception from UserSession.getCurrentUser() is caught by the outer catch, and
                // then no callback is called.
                repository.getReservationData(
                    url,
                    AppConstants.APP_ID,
                    UserSession.getCurrentUser().email
                ).enqueue(
                    onErrorReturn = { httpException ->
                        var message: String
                        try {
                            // Failures without an HTTP error body are passed on as they are;
                            // otherwise the error body's JSON "message" field is used.
                            val errorBody = (httpException as? HttpException)?.response()?.errorBody()
                            if (errorBody == null) {
                                onErrorReturn(httpException)
                            } else {
                                val jObjError =
                                    JSONObject(errorBody.string())
                                // As in claimReservation, a non-JSON body or a missing "message"
                                // key throws here, is printed below, and leaves onErrorReturn
                                // uncalled.
                                message = jObjError.getString("message")
                                onErrorReturn(Throwable(message))
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    },
                    onSuccess = {
                        if (it.status == "success") {
                            // The status test works as in claimReservation, so any status other
                            // than exactly "success" is reported through onErrorReturn.
                            onReservationSuccessResponse(it)
                        } else {
                            onErrorReturn(Throwable(it.message.toString()))
                        }
                    }
                )
            } else {
                onErrorReturn(Throwable("NO INTERNET CONNECTION"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun cancelReservation(
        url: String,
        onSuccessReservationResponce: (ClaimResponse) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        try {
            if (networkHelper.isNetworkAvailable()) {

                // No request object is passed; removeReservation receives only the url.
                repository.removeReservation(url).enqueue(
                    onErrorReturn = { httpException ->
                        var message: String
                        try {
                            // Error handling matches fetchReservation: failures with no HTTP error
                            // body go on unchanged, and otherwise the JSON "message" replaces the
                            // exception.
                            val errorBody = (httpException as? HttpException)?.response()?.errorBody()
                            if (errorBody == null) {
                                onErrorReturn(httpException)
                            } else {
                                val jObjError =
                                    JSONObject(errorBody.string())
                                message = jObjError.getString("message")
                                onErrorReturn(Throwable(message))
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    },
                    onSuccess = {
                        if (it.status == "success") {
                            // A ClaimResponse with any status other than exactly "success" is
                            // reported as an error instead of reaching here.
                            onSuccessReservationResponce(it)
                        } else {
                            onErrorReturn(Throwable(it.message.toString()))
                        }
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
     * Returns the shared MutableLiveData itself, so callers can both observe it and set values on
     * it.
     */
    fun getReservationCount(): MutableLiveData<Int> {
        return reservationCount
    }

    /**
     * Same shared-instance rule as getReservationCount: every call returns the one holder created
     * at construction.
     */
    fun getReservationFlag(): MutableLiveData<Boolean> {
        return reservationFlag
    }

    /**
     * Returns the one ReservationResponse holder; fetchReservation delivers its result through its
     * callback, not through this holder.
     */
    fun getReservationResult(): MutableLiveData<ReservationResponse> {
        return reservationResult
    }

}
