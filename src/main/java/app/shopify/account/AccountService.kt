/*
 * Sends GET requests through one shared OkHttpClient and reports each outcome to a
 * ResponseCallback. The callback runs on OkHttp's background thread, so callers must move to the
 * main thread before touching views.
 */
package app.shopify.account

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException

/** Plain GET requests whose body goes to the caller, on OkHttp's threads. */
object AccountService {
    interface ResponseCallback {
        fun onResponse(responseBody: ResponseBody)
        fun onFailure(responseBody: ResponseBody)
    }

    private val client = OkHttpClient()

    @JvmStatic
    fun get(url: String, callback: ResponseCallback) {
        client.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
            // A network failure has no response body, so the exception's message, or "" when it
            // has none, is wrapped as one.
            override fun onFailure(call: Call, e: IOException) = callback.onFailure((e.message ?: "").toResponseBody())

            override fun onResponse(call: Call, response: Response) {
                // A non-2xx reply still hands its body to onFailure; either way the callback
                // receives the body and must read or close it.
                val body = response.body ?: "".toResponseBody()
                if (response.isSuccessful) callback.onResponse(body) else callback.onFailure(body)
            }
        })
    }
}
