/*
 * Loads a product listing one page at a time for the Paging library. Each page is fetched from the
 * repository on an IO coroutine, and the mapped items go to the paging callbacks. The cursor from
 * each server response is stored in a field and copied into the shared request before the next
 * fetch, so loadAfter continues from the cursor that the previous load saved. Progress is reported
 * to an optional UI callback when a load starts, when it ends and when it fails. After a
 * successful first page, listing attributes are recorded for analytics according to the request's
 * API type.
 */
package app.paging.home

import androidx.paging.PageKeyedDataSource
import app.model.PostRequest
import app.repository.ProductListRepository
import app.media.AnalyticsInitializer
import app.media.AnalyticsRecorder
import app.util.HomeItemMapper
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.MyApplicationKt as errorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.listitem.PostItem
import org.json.JSONObject
import api.ApiType

class ProductListDataSource(
    private val repository: ProductListRepository,
    val request: PostRequest,
    private val onProgressBarConfig: ((show: Boolean, config: Boolean, loadAfter: Boolean, collectionName: String, collectionId: String) -> Unit)?
) : PageKeyedDataSource<Int, PostItem>() {

    /**
     * Holds the cursor from the latest successful response. It falls back to empty when the
     * response has no "cursor" field.
     */
    var cursor = AppConstants.EMPTY_STRING
    /**
     * productCategory, fallbackCategory, sort and filter are set only in loadInitial, and only
     * buildParams reads them.
     */
    var productCategory = AppConstants.EMPTY_STRING
    var fallbackCategory = AppConstants.EMPTY_STRING
    var sort = AppConstants.EMPTY_STRING
    var filter = AppConstants.EMPTY_STRING

    // Analytics attributes describing the current listing
    private fun buildParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        // The first non-empty category wins. For example, if productCategory is "" and
        // fallbackCategory is "shoes", then "prod-category" is "shoes".
        when {
            productCategory.isNotEmpty() -> params["prod-category"] = productCategory
            fallbackCategory.isNotEmpty() -> params["prod-category"] = fallbackCategory
        }
        if (sort.isNotEmpty()) params["sort-applied"] = sort
        if (filter.isNotEmpty()) params["filter-applied"] = filter
        return params
    }

    /**
     * Only the most recently launched load is kept here, because loadInitial and loadAfter each
     * overwrite it. Invalidating the source cancels just that load.
     */
    private var job: Job? = null
    override fun invalidate() {
        super.invalidate()
        job?.cancel()
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, PostItem>
    ) {
        // Stays "0" unless a successful response supplies a "count" field.
        var productCount = "0"
        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                // show=true with config=false marks an initial load. loadAfter passes config=true
                // instead.
                progressCallback(true, false, false, "", "")
                request.cursor = cursor
                repository.fetchProductList(AppConstants.APP_ID, 1, request).subscribe(
                    { error -> progressCallback(false, false, false, "", "").also { errorLogger.logError(error, true) } },
                    { res ->
                        val json = JSONObject(res.string())
                        // The second value of the pair is passed on as the loadAfter argument of
                        // the progress callback.
                        val (items, isStaleProductListResponse) = HomeItemMapper.mapItems(json, true)
                        // Results are delivered only when status is exactly "success". Otherwise
                        // the callback never receives items, and only the progress indicator is
                        // hidden.
                        if (json.has("status") && json.getString("status") == "success") {
                            productCount = json.optString("count", "0")
                            cursor = json.optString("cursor", AppConstants.EMPTY_STRING)
                            // The previous key is null because nothing loads before the first
                            // page. The next key is 2 when hasNextPage is true, and null ends
                            // paging.
                            callback.onResult(items, null, if (json.optBoolean("hasNextPage", false)) 2 else null)
                            if (request.apiType == ApiType.BY_SEARCH_STRING) {
                                // For searches, the search string itself becomes the analytics
                                // category.
                                productCategory = request.requstString
                                AnalyticsInitializer.trackSearch(
                                    request.requstString, 1, productCount
                                )
                                AnalyticsInitializer.trackEvent("search-result", buildParams())
                            } else if (request.apiType == ApiType.BY_HANDLE || request.apiType == ApiType.BY_COLLECTION_ID) {
                                sort = request.sort
                                filter = request.filter
                                val collection = JSONObject().apply {
                                    if (json.has("title")) {
                                        put("title", json["title"])
                                        // The response title takes precedence over the handle,
                                        // which is stored below as fallbackCategory.
                                        productCategory = json.getString("title")
                                    }
                                    if (json.has("collectionid")) put(
                                        "collection_id",
                                        json["collectionid"]
                                    )
                                    put("count", productCount)
                                    put("handle", request.requstString)
                                    fallbackCategory = request.requstString
                                }
                                AnalyticsRecorder.recordMostVisitedCollection(collection)
                                AnalyticsInitializer.trackEvent("product-listing", buildParams())
                            }
                            // Both default to empty, so responses without a title or collection id
                            // pass empty strings to the UI.
                            val collectionName = json.optString("title", AppConstants.EMPTY_STRING)
                            val collectionId = json.optString("collectionid", AppConstants.EMPTY_STRING)
                            progressCallback(
                                false,
                                false,
                                isStaleProductListResponse,
                                collectionName,
                                collectionId
                            )
                        } else progressCallback(false, false, isStaleProductListResponse, "", "")
                    }
                )
            } catch (e: Exception) {
                // Exceptions raised while this block runs, such as invalid JSON, hide the progress
                // indicator and are logged instead of propagating.
                progressCallback(false, false, false, "", "")
                errorLogger.logException(e, true)
            }
        }
    }

    private fun progressCallback(
        show: Boolean,
        config: Boolean,
        loadAfter: Boolean,
        collectionName: String,
        collectionId: String
    ) {
        // Switches to the main dispatcher so the UI callback runs there even though loads run on
        // IO. If no callback was supplied, nothing happens.
        CoroutineScope(Dispatchers.Main).launch {
            onProgressBarConfig?.invoke(show, config, loadAfter, collectionName, collectionId)
        }
    }


    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PostItem>
    ) {
        // Pages are only appended; nothing is loaded before the first page.
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, PostItem>) {
        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                // config=true lets the UI tell a next-page load apart from the initial one.
                progressCallback(true, true, false, "", "")
                request.cursor = cursor
                // params.key is the page number. The first loadAfter receives 2 from loadInitial,
                // and each successful page with hasNextPage passes key + 1, so 2 leads to 3.
                repository.fetchProductList(AppConstants.APP_ID, params.key, request).subscribe(
                    { error -> progressCallback(false, false, false, "", "").also { errorLogger.logError(error, true) } },
                    { res ->
                        val json = JSONObject(res.string())
                        val (items, isStaleProductListResponse) = HomeItemMapper.mapItems(json, false)
                        if (json.has("status") && json.getString("status") == "success") {
                            // The cursor is saved before the result is delivered, so the next
                            // loadAfter copies it into the request.
                            cursor = json.optString("cursor", AppConstants.EMPTY_STRING)
                            callback.onResult(
                                items,
                                if (json.optBoolean(
                                        "hasNextPage",
                                        false
                                    )
                                ) params.key + 1 else null
                            )
                            // Both branches end with the same call, hiding progress and forwarding
                            // the stale flag from mapItems.
                            progressCallback(false, false, isStaleProductListResponse, "", "")
                        } else progressCallback(false, false, isStaleProductListResponse, "", "")
                    }
                )
            } catch (e: Exception) {
                progressCallback(false, false, false, "", "")
                errorLogger.logException(e, true)
            }
        }
    }


}
