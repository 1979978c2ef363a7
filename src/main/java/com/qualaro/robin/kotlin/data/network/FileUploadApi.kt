/*
 * Sends a FileUploadRequest as the body to the upload path and removes a stored file by app id and
 * path. Both return a Deferred raw body.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.FileUploadRequest
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query

interface FileUploadApi {


    @POST("/file-upload")
    fun uploadFile(
        @Body fileUploadRequest: FileUploadRequest
    ): Deferred<ResponseBody>

    /**
     * The app id and the file path travel as URL query parameters, not in a request body.
     */
    @HTTP(method = "DELETE", path = "/file-remove", hasBody = true)
    fun deleteFile(
        @Query("appId") appId: String,
        @Query("filePath") filePath: String
    ): Deferred<ResponseBody>
}
