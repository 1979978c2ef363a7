package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.ClientListResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

/** Preview mode's store lookups: by name, or by app id. */
interface PreviewApi {
    /**
     * Same endpoint, query and reply type as ClientApi.getClientListAsync.
     */
    @GET("api/v1/apps")
    fun getClientListAsync(@Query("query") query: String): Deferred<ClientListResponse>

    /**
     * Looking up a single app id still returns a ClientListResponse.
     */
    @GET("api/v1/apps/byid")
    fun getAppByAppIdAsync(@Query("appid") appId: String): Deferred<ClientListResponse>
}
