/*
 * Posts a ZipcodeRequest body to the zip code validation path and returns a Deferred raw body to
 * await.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.ZipcodeRequest
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ZipcodeValidatorApi {
    @POST("/zipcode_validator")
    fun validateZipcode(
        @Body zipcodeValidatorRequest: ZipcodeRequest
    ): Deferred<ResponseBody>
}
