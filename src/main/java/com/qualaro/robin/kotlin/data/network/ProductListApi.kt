/*
 * Queries the v3 products path by handle, collection id, vendor or search text, and also covers a
 * collection lookup, a single-product fetch and a keyword subscription. Retrofit leaves out any
 * query parameter whose value is null. Because of this, the defaulted filter, deviceid and market
 * parameters are absent unless the caller passes them. Results come back as Deferred raw bodies,
 * except the subscription, which is parsed into a MessageResponse.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.SubscribeRequest as SubscribeProductRequest
import com.qualaro.robin.kotlin.data.model.response.MessageResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ProductListApi {
    /**
     * cursor is non-nullable and always sent, unlike filter, deviceid and market.
     */
    @GET("/api/v3/products?")
    fun fetchProductsByHandleAsync(
        @Query(value = "appid") appId: String,
        @Query(value = "language_code") languageCode: String,
        @Query(value = "handle") handle: String,
        @Query(value = "page") page: Int,
        @Query(value = "sort") sort: String,
        @Query(value = "filter") filter: String? = null,
        @Query(value = "cursor") cursor: String,
        @Query(value = "deviceid") deviceId: String? = null,
        @Query(value = "market") market: String? = null
    ): Deferred<ResponseBody>

    /**
     * Sends the id in the lowercase collectionid parameter and is otherwise built like
     * fetchProductsByHandleAsync.
     */
    @GET("/api/v3/products?")
    fun fetchProductsByCollectionIdAsync(
        @Query(value = "appid") appId: String,
        @Query(value = "language_code") languageCode: String,
        @Query(value = "collectionid") collectionid: String,
        @Query(value = "page") page: Int,
        @Query(value = "sort") sort: String,
        @Query(value = "filter") filter: String? = null,
        @Query(value = "cursor") cursor: String,
        @Query(value = "deviceid") deviceId: String? = null,
        @Query(value = "market") market: String? = null
    ): Deferred<ResponseBody>

    @GET("/api/v3/products?")
    fun fetchProductsByVendorIdAsync(
        @Query(value = "appid") appId: String,
        @Query(value = "language_code") languageCode: String,
        @Query(value = "vendor") vendor: String,
        @Query(value = "page") page: Int,
        @Query(value = "sort") sort: String,
        @Query(value = "filter") filter: String? = null,
        @Query(value = "cursor") cursor: String,
        @Query(value = "deviceid") deviceId: String? = null,
        @Query(value = "market") market: String? = null
    ): Deferred<ResponseBody>

    /**
     * The search text goes in q. suggestion_call is sent only when a non-null Boolean is passed.
     */
    @GET("/api/v3/products?")
    fun fetchProductsSearchStringAsync(
        @Query(value = "appid") appId: String,
        @Query(value = "language_code") languageCode: String,
        @Query(value = "q") searchString: String,
        @Query(value = "page") page: Int,
        @Query(value = "sort") sort: String,
        @Query(value = "filter") filter: String? = null,
        @Query(value = "cursor") cursor: String,
        @Query(value = "deviceid") deviceId: String? = null,
        @Query(value = "suggestion_call") suggestionCall: Boolean? = null,
        @Query(value = "market") market: String? = null
    ): Deferred<ResponseBody>

    /**
     * The request object goes in the body while appid and type go in the query string. The reply
     * is converted to MessageResponse rather than returned raw.
     */
    @POST("/api/v4/addkeywords")
    fun subscribeProductAsync(
        @Body subscribeProductRequest: SubscribeProductRequest,
        @Query(value = "appid") appId: String,
        @Query(value = "type") type: String
    ): Deferred<MessageResponse>

    /**
     * Looks up by id on the same products path. market is nullable but has no default, so callers
     * must pass it, and passing null omits it.
     */
    @GET("/api/v3/products?")
    fun getCollectionUrlAsync(
        @Query(value = "appid") appId: String,
        @Query(value = "id") collectionId: String,
        @Query(value = "market") market: String?
    ): Deferred<ResponseBody>

    /**
     * Fetches one product by productid from a separate path, with the same nullable market
     * handling.
     */
    @GET("/api/shopifyProduct")
    fun getShopifyProductForVariantBottomAsync(
        @Query(value = "appid") appId: String,
        @Query(value = "productid") productId: String,
        @Query(value = "market") market: String?
    ):Deferred<ResponseBody>

}
