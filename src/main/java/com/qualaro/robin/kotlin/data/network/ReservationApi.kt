/*
 * Declares the reservation calls for Retrofit with no fixed paths. Every method takes its address
 * from the caller through @Url, so a full URL replaces the base URL and a relative one resolves
 * against it.
 */
package com.qualaro.robin.kotlin.data.network

import kotlinx.coroutines.Deferred
import request.ReservationCheckoutRequest
import request.ReservationClaimRequest
import response.CheckoutResponse
import response.ClaimResponse
import response.ReservationResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** Reservations of live-sale products, at the URLs ReservationEndpoints builds. */
interface ReservationApi {
    /**
     * The app id and email are added as query parameters to the URL the caller passes.
     */
    @GET
    fun getReservationDataAsync(@Url url: String, @Query("appId") appId: String, @Query("email") email: String): Deferred<ReservationResponse>

    @POST
    fun reservationClaimAsync(@Url url: String, @Body reservationClaimRequest: ReservationClaimRequest): Deferred<ClaimResponse>

    /**
     * The checkout details go in the request body.
     */
    @POST
    fun getReservationCheckoutAsync(@Url url: String, @Body reservationCheckoutRequest: ReservationCheckoutRequest): Deferred<CheckoutResponse>

    /**
     * Sends no body, so the URL alone must identify what is removed.
     */
    @DELETE
    fun getReservationRemoveAsync(@Url url: String): Deferred<ClaimResponse>
}
