/*
 * Implements ReservationService by wrapping each ReservationApi request in an anonymous ApiCall
 * whose fetchData awaits the deferred result, built with Dispatchers.Default and Dispatchers.Main.
 * The url and request arguments are captured when the method is called, but they are sent only
 * once ApiCall invokes fetchData, so the method itself makes no request.
 */
package app.repository

import android.content.Context
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.network.ReservationApi
import kotlinx.coroutines.Dispatchers
import request.ReservationCheckoutRequest
import request.ReservationClaimRequest
import response.CheckoutResponse
import response.ClaimResponse
import response.ReservationResponse

class ReservationServiceImpl(private val context: Context,private val reservationApi: ReservationApi) : ReservationService {

    override fun getReservationCheckout(url: String, reservationProductCheckoutRequest: ReservationCheckoutRequest): ApiCall<CheckoutResponse> {
        return object : ApiCall<CheckoutResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun fetchData(): CheckoutResponse? {
                return reservationApi.getReservationCheckoutAsync(url,reservationProductCheckoutRequest).await()
            }
        }
    }

    /**
     * Takes only the url, maps to getReservationRemoveAsync, and shares the ClaimResponse result
     * type with claimReservation.
     */
    override fun removeReservation(url: String): ApiCall<ClaimResponse> {
        return object : ApiCall<ClaimResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun fetchData(): ClaimResponse? {
                return reservationApi.getReservationRemoveAsync(url).await()
            }
        }
    }

    /**
     * The app id and email come from the caller here, unlike the login calls, which read them from
     * AppConstants and UserSession.
     */
    override fun getReservationData(url: String, appId: String, email: String): ApiCall<ReservationResponse> {
        return object : ApiCall<ReservationResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun fetchData(): ReservationResponse? {
                return reservationApi.getReservationDataAsync(url,appId,email).await()
            }
        }
    }

    /**
     * The claim request object is held by reference and sent in whatever state it is in when
     * fetchData runs.
     */
    override fun claimReservation(url: String, reservationClaimRequest: ReservationClaimRequest): ApiCall<ClaimResponse> {
        return object : ApiCall<ClaimResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun fetchData(): ClaimResponse? {
                return reservationApi.reservationClaimAsync(url,reservationClaimRequest).await()
            }
        }
    }
}
