/*
 * Declares the reservation operations: checkout, removal, lookup and claim. Each takes a full
 * endpoint url from the caller and returns an ApiCall typed to its response model. The companion
 * factory builds ReservationServiceImpl from a positional array holding a Context and then a
 * ReservationApi.
 */
package app.repository

import android.content.Context
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.network.ReservationApi
import request.ReservationCheckoutRequest
import request.ReservationClaimRequest
import app.factory.RepositoryFactory as ServiceFactory
import response.CheckoutResponse
import response.ClaimResponse
import response.ReservationResponse

interface ReservationService {

    fun getReservationCheckout(url: String, reservationProductCheckoutRequest: ReservationCheckoutRequest): ApiCall<CheckoutResponse>

    fun removeReservation(url: String): ApiCall<ClaimResponse>

    fun getReservationData(url: String, appId: String, email: String): ApiCall<ReservationResponse>

    fun claimReservation(url: String, reservationClaimRequest: ReservationClaimRequest): ApiCall<ClaimResponse>

    companion object ReservationServiceFactory : ServiceFactory<ReservationService>() {

        // Wrong argument types, or an array shorter than two elements, fail here. Every failure is
        // rethrown as a RuntimeException carrying only the original message.
        override fun create(args: Array<Any>): ReservationService {
            try {
                if (args[0] !is Context) {
                    throw IllegalArgumentException("args[0] must be a Context")
                }

                val context = args[0] as Context

                if (args[1] !is ReservationApi) {
                    throw IllegalArgumentException("args[1] must be a ReservationRepository")
                }

                val reservationApi = args[1] as ReservationApi
                return ReservationServiceImpl(context, reservationApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
