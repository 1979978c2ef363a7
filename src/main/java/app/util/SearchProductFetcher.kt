/*
 * Runs debounced product suggestion searches and passes the parsed JSON to the given
 * SearchCallback. Each search call cancels the job from the previous call, so only text left
 * unchanged for 300 ms gets a request. The coroutine builds the URL on the main dispatcher,
 * encodes the query on the IO dispatcher, and calls AccountService.get. It parses the response
 * body into a JSONObject before calling onResult.
 */
package app.util

import app.config.ApiClient
import app.media.StringUtils
import app.shopify.account.AccountService
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

open class SearchProductFetcher(val callback: SearchCallback) {

    private var searchJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    interface SearchCallback {
        fun onResult(result: JSONObject)
    }

    fun search(text: String) {
        try {
            // Cancelling during the delay drops the earlier query before any URL is built.
            searchJob?.cancel()
            searchJob = scope.launch {
                // Debounce typing before querying
                delay(300L)
                var jsonObjectUrl: String = ApiClient.buildSearchUrl(
                    1, AppConstants.EMPTY_STRING, AppConstants.RELEVANCE, AppConstants.EMPTY_STRING, null
                )
                try {
                    // If encoding throws, the query and language parts are skipped, but the
                    // suggestion suffix is still added and the request is still sent.
                    jsonObjectUrl += AppConstants.SEARCH_QUERY +
                            withContext(Dispatchers.IO) {
                                URLEncoder.encode(text, AppConstants.UTF_8)
                            }
                    if (FeatureFlags.multiLanguageEnabled && StringUtils.currentLanguage().isNotEmpty()) {
                        jsonObjectUrl += AppConstants.LANGUAGE_CODE + StringUtils.currentLanguage()
                    }
                } catch (ex: UnsupportedEncodingException) {
                    ex.printStackTrace()
                }
                jsonObjectUrl += AppConstants.SUGGESTION_CALL

                AccountService.get(
                    jsonObjectUrl,
                    object : AccountService.ResponseCallback {
                        override fun onResponse(responseBody: ResponseBody) {
                            try {
                                // A body that is not valid JSON is only logged, and onResult is
                                // not called.
                                val responseObj = JSONObject(responseBody.string())
                                callback.onResult(responseObj)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                        // Failures are ignored, so the callback hears nothing for them.
                        override fun onFailure(responseBody: ResponseBody) {
                        }
                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getSearchJob(): Job? = searchJob
}
