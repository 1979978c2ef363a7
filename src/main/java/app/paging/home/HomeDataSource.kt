/*
 * Supplies home-screen adapter items to the Android paging library, one page per integer key,
 * loading forward only. loadInitial either hands back the items passed in at construction or
 * fetches page 1 from the repository, and loadAfter fetches whichever key the paging library asks
 * for. Both launch an IO coroutine stored in loadJob, which invalidate cancels. Both report loader
 * visibility through progressCallback, which posts onProgressBarConfig to the main thread. A
 * response becomes items only when its status is "success"; a "failure" carrying a translationKey
 * shows a translated toast instead.
 */
package app.paging.home

import android.content.Context
import androidx.paging.PageKeyedDataSource
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.robin.kotlin.MyApplicationKt as errorReporter
import app.config.AppJsonParser
import app.media.StringUtils
import app.media.ToastUtils
import app.repository.HomeRepository
import app.util.HomeItemMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject
import app.items.AdapterItem

/**
 * The constructor's displayableItems and hasNextPage are read only by loadInitial. When
 * displayableItems is non-empty, those items serve as page 1 and no network call is made.
 */
class HomeDataSource(
    val context: Context,
    private val repository: HomeRepository,
    private val displayableItems: List<AdapterItem>,
    val pageHandle: String,
    private val hasNextPage: Boolean,
    private val onProgressBarConfig: (Boolean, Boolean) -> Unit, // Callback to show/hide the loader
    private val onLoadingPage: (Int) -> Unit // Called with the key of the page about to be loaded
) : PageKeyedDataSource<Int, AdapterItem>() {
    /**
     * Holds only the most recently launched job, because each load call overwrites it, so
     * invalidate cancels that latest job.
     */
    private var loadJob: Job? = null  // To track the current load job

    override fun invalidate() {
        // The base invalidation runs first, and the running load coroutine is cancelled after it.
        super.invalidate()
        // Cancel the ongoing job when the data source is invalidated
        loadJob?.cancel()
    }

    /**
     * This never calls the callback, and loadInitial always passes null as the previous key, so no
     * page is ever prepended.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, AdapterItem>
    ) {
        // We are only loading data in a forward direction, so no need to handle 'loadBefore'
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, AdapterItem>
    ) {
        // Runs synchronously on the caller's thread, before the coroutine starts, with the key
        // being requested, for example 2.
        onLoadingPage(params.key)
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                // Show the loader while fetching new data
                progressCallback(true, true)

                // The first lambda receives the error and the second the ResponseBody; both paths
                // hide the loader.
                repository.getHomePage(AppConstants.APP_ID, params.key)
                    .fold({ responseError ->
                        progressCallback(false, false)
                        errorReporter.reportError(responseError, true)
                    }) { response: ResponseBody ->
                        val json = JSONObject(response.string())

                        // The server's translationKey picks the message, and the
                        // network_blocked_by_vpn string is passed to getTranslation as the
                        // fallback. The callback is then never called for this key.
                        if (json.optString("status", AppConstants.EMPTY_STRING) == "failure" && json.has("translationKey")) {
                            progressCallback(false, false)
                            ToastUtils.showMessage(
                                context,
                                StringUtils.getTranslation(
                                    json.optString("translationKey"),
                                    context.getString(R.string.network_blocked_by_vpn)
                                )
                            )
                            return@fold
                        }

                        // Parsing runs before the status check below, so any exception it throws
                        // reaches the catch block even for responses that would be rejected.
                        val page = AppJsonParser.parseHomePageInfo(pageHandle, json)
                        val lastAdapterItems = HomeItemMapper.buildAdapterItems(context, page)
                        val pages = json.optJSONObject("pages")
                        val pageData = pages?.optJSONObject(pageHandle)
                        // Read from pages.<pageHandle>.hasNextPage, and it is false if either
                        // object is missing. This local shadows the constructor property.
                        val hasNextPage: Boolean = if (pages != null && pageData != null) {
                            pageData.optBoolean("hasNextPage", false)
                        } else {
                            false
                        }

                        // With any status other than "success", or none at all, onResult is
                        // skipped and paging gets no data for this key.
                        if (!json.has("status") || json.getString("status") != "success") {
                            progressCallback(false, false)
                            return@fold
                        }

                        // Load more items for pagination
                        callback.onResult(
                            lastAdapterItems,
                            if (hasNextPage) params.key + 1 else null
                        )
                        // Example: when key 2 is loaded with
                        // {"pages":{"home":{"hasNextPage":true}}} and pageHandle "home", the next
                        // key passed above is 3. Without that flag it is null, which ends paging.
                        progressCallback(false, false)

                    }
            } catch (e: Exception) {
                // Catches failures from response.string(), JSON construction and parsing, so the
                // loader is always hidden.
                progressCallback(false, false)
                errorReporter.reportException(e, true)
            }
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, AdapterItem>
    ) {
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                if (displayableItems.size > 0) {
                    // Preloaded items chain to page 2 only when the flag is on, pageHandle is
                    // "home" and the constructor's hasNextPage is true. Otherwise the null next
                    // key means loadAfter is never requested.
                    if (FeatureFlags.homePaginationEnabled && pageHandle == "home" && hasNextPage == true) {
                        callback.onResult(displayableItems, null, 2)
                    } else {
                        callback.onResult(displayableItems, null, null)
                    }
                    progressCallback(false, false)
                } else {
                    progressCallback(true, false)
                    // Fetches page 1, so when the response reports hasNextPage the next key is 2,
                    // matching the preloaded case.
                    repository.getHomePage(AppConstants.APP_ID, 1).fold({ responseError ->
                        progressCallback(false, false)
                        errorReporter.reportError(responseError, true)
                    }) { response: ResponseBody ->
                        val resJson = JSONObject(response.string())

                        if (resJson.optString("status", AppConstants.EMPTY_STRING) == "failure" && resJson.has("translationKey")) {
                            progressCallback(false, false)
                            ToastUtils.showMessage(
                                context,
                                StringUtils.getTranslation(
                                    resJson.optString("translationKey"),
                                    context.getString(R.string.network_blocked_by_vpn)
                                )
                            )
                            return@fold
                        }

                        val parsedPage = AppJsonParser.parseHomePageInfo(pageHandle, resJson)
                        val lastAdapterItems = HomeItemMapper.buildAdapterItems(context, parsedPage)

                        val pages = resJson.optJSONObject("pages")
                        val pageData = pages?.optJSONObject(pageHandle)
                        val hasNextPage: Boolean = if (pages != null && pageData != null) {
                            pageData.optBoolean("hasNextPage", false)
                        } else {
                            false
                        }

                        if (!resJson.has("status") || resJson.getString("status") != "success") {
                            progressCallback(false, false)
                            return@fold
                        }

                        // Load more items for pagination
                        callback.onResult(
                            lastAdapterItems,
                            null,
                            if (hasNextPage) 2 else null
                        )
                        progressCallback(false, false)
                    }
                }
            } catch (e: Exception) {
                progressCallback(false, false)
                errorReporter.reportException(e, true)
            }
        }
    }

    // Reports the progress bar state on the main thread
    private fun progressCallback(show: Boolean, isNextPage: Boolean) {
        // Each call launches its own main-thread coroutine and is not awaited, so the UI update
        // can run after the IO work continues.
        CoroutineScope(Dispatchers.Main).launch {
            onProgressBarConfig(show, isNextPage)
        }
    }
}
