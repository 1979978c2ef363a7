/*
 * Sends GET and JSON POST requests through one shared OkHttpClient, copying a JSONObject of header
 * names and values onto each request. send enqueues the call, reads the body on OkHttp's thread
 * and posts the outcome to the main looper. onSuccess gets the parsed object for a 2xx answer, and
 * onError gets network failures, other statuses and bodies that are not a JSON object.
 * fetchProductDetails builds on request and AppJsonParser and falls back to the product it was
 * given.
 */
package app.config

import android.os.Handler
import android.os.Looper
import com.qualaro.model.AppConstants
import com.qualaro.model.Product
import com.qualaro.robin.kotlin.MyApplicationKt
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.URLEncoder

/** JSON requests to the store backend; the outcome reaches the callback on the main thread. */
object ApiClient {
    /**
     * A single client for all requests, so OkHttp pools connections and threads across calls.
     */
    private val client = OkHttpClient()
    /**
     * Callbacks run on the main thread, so they may touch views.
     */
    private val main = Handler(Looper.getMainLooper())

    /**
     * No body is set, so Request.Builder sends a GET.
     */
    @JvmStatic
    fun request(url: String, headers: JSONObject, callback: ApiCallback<JSONObject>) =
        send(Request.Builder().url(url).withHeaders(headers).build(), callback)

    /**
     * The body is the JSON text, sent with content type application/json.
     */
    @JvmStatic
    fun post(url: String, headers: JSONObject, body: JSONObject, callback: ApiCallback<JSONObject>) =
        send(
            Request.Builder().url(url).withHeaders(headers)
                .post(body.toString().toRequestBody("application/json".toMediaType())).build(),
            callback
        )

    /** The product list URL of a search: [page] of [handle]'s products in [sort] order, narrowed by [filter], from [cursor]. */
    @JvmStatic
    fun buildSearchUrl(page: Int, handle: String, sort: String, filter: String, cursor: Any?): String {
        val url = StringBuilder(AppConstants.BASE_API_URL)
            .append("/api/v3/products?appid=").append(AppConstants.APP_ID)
            .append("&page=").append(page).append("&sort=").append(sort)
        // Empty handle and filter values and a null cursor leave their parameters out. For page 2,
        // handle "new in", sort "price" and nothing else, the URL ends with
        // appid=ID&page=2&sort=price&handle=new+in.
        if (handle.isNotEmpty()) url.append("&handle=").append(URLEncoder.encode(handle, AppConstants.UTF_8))
        if (filter.isNotEmpty()) url.append("&filter=").append(URLEncoder.encode(filter, AppConstants.UTF_8))
        if (cursor != null) url.append("&cursor=").append(URLEncoder.encode(cursor.toString(), AppConstants.UTF_8))
        return url.toString()
    }

    /** Loads the product's variants and options; [onLoaded] gets the product as the backend describes it, or the given one when that fails. */
    @JvmStatic
    fun fetchProductDetails(product: Product, onLoaded: (Product) -> Unit) {
        val url = AppConstants.BASE_API_URL + "/api/shopifyProduct?appid=" + AppConstants.APP_ID + "&productid=" + product.productID
        request(url, JSONObject(), object : ApiCallback<JSONObject> {
            override fun onSuccess(response: JSONObject) {
                // A missing or non-object "product" gives null, which returns the given product.
                val details = response.optJSONObject("product")
                // The details are wrapped in a one-element array so that parseProducts can read
                // them, and firstOrNull covers an empty result.
                val parsed = details?.let { AppJsonParser.parseProducts(JSONArray().put(it), MyApplicationKt.appContext) }
                onLoaded(parsed?.firstOrNull() ?: product)
            }

            // Network, HTTP and parse failures all reach this method through onError's default, so
            // the caller gets back the product it passed in.
            override fun onFailure(message: String) = onLoaded(product)
        })
    }

    private fun Request.Builder.withHeaders(headers: JSONObject): Request.Builder {
        // Each key becomes a header, and header() replaces any earlier value with the same name.
        headers.keys().forEach { header(it, headers.getString(it)) }
        return this
    }

    private fun send(request: Request, callback: ApiCallback<JSONObject>) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Covers failures with no HTTP answer, such as a lost connection or a timeout. The
                // callback gets the message, or the exception's text when the message is null.
                main.post { callback.onError(e.message ?: e.toString()) }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read here, off the main thread, and string() also closes it.
                val text = response.body?.string() ?: ""
                main.post {
                    try {
                        // Parsing runs inside the try, so a 2xx body that is not a JSON object
                        // goes to onError. A 404 with body "nf" gives "HTTP 404: nf".
                        if (response.isSuccessful) callback.onSuccess(JSONObject(text))
                        else callback.onError("HTTP ${response.code}: $text")
                    } catch (e: Exception) {
                        // This also catches exceptions thrown by the callback's own onSuccess,
                        // which then calls onError as well.
                        callback.onError(e.message ?: e.toString())
                    }
                }
            }
        })
    }
}
