/*
 * Gives callers a catch-all POST of a JSON object and a GET to any URL they pass. Both suspend and
 * return the raw response with its status.
 */
package com.qualaro.robin.kotlin.data.network

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface GenericApiCall {

    @POST
    suspend fun postApiCall(
        @Url url: String,
        @Body checkoutRequest: JsonObject
    ): Response<ResponseBody>

    @GET
    suspend fun getApiCall(@Url url: String): Response<ResponseBody>

}
