/*
 * Posts an AddProductRequestBody to the wishlist add-products path and returns a Deferred raw body
 * for the caller to await.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.AddProductRequestBody
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface GrowaveWishListApi {
    @POST("/v4/wishlist/addproducts")
    fun growavewishlistaddproduct(
        @Body growavewishlistRequest: AddProductRequestBody
    ): Deferred<ResponseBody>
}
