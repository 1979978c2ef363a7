package viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import analytics.Analytics
import app.items.AdapterItem
import app.paging.home.HomeDataSource
import app.repository.HomeRepository
import okhttp3.ResponseBody

/** The home feed's data: the store config and the page's widgets, page by page. */
class HomeViewModel(private val repository: HomeRepository) : ViewModel() {
    /** The number of the last page of widgets asked for. */
    var loadedPages = 1
        /**
         * Written only by the data source's callback, so callers can read it but not set it.
         */
        private set

    /**
     * Replaced, not updated, by loadWidgets, so observers must observe the new LiveData after each
     * call.
     */
    var pages: LiveData<PagedList<AdapterItem>> = MutableLiveData()
        private set

    /** Pages through [pageHandle]'s widgets, [items] being its first page. */
    fun loadWidgets(context: Context, items: List<AdapterItem>, pageHandle: String, hasNextPage: Boolean, onProgress: (Boolean, Boolean) -> Unit) {
        val factory = object : DataSource.Factory<Int, AdapterItem>() {
            // Each invalidation makes a new data source from the same first page and handle; it
            // reports each page number it loads into loadedPages.
            override fun create(): DataSource<Int, AdapterItem> =
                HomeDataSource(context, repository, items, pageHandle, hasNextPage, onProgress) { loadedPages = it }
        }
        // Eight widgets a page and no placeholders, so the list grows only as pages arrive.
        val config = PagedList.Config.Builder().setPageSize(PAGE_SIZE).setEnablePlaceholders(false).build()
        pages = LivePagedListBuilder(factory, config).build()
    }

    /** The store's root config. */
    fun fetchPage(appId: String, onSuccess: (ResponseBody) -> Unit, onError: (Throwable) -> Unit) =
        repository.getHomeSettings(appId).subscribe(onError, onSuccess)

    /** The store's translations. */
    fun fetchTranslations(appId: String, onSuccess: (ResponseBody) -> Unit, onError: (Throwable) -> Unit) =
        repository.getAppSettings(appId).subscribe(onError, onSuccess)

    /** Goes on with the native checkout the user left, if one was saved. */
    fun nativeCheckout(onSuccess: () -> Unit, onError: (Throwable) -> Unit) = resume("CHECKOUT_ID", onSuccess, onError)

    /** Goes on with the web checkout the user left, if one was saved. */
    fun checkout(onSuccess: () -> Unit, onError: (Throwable) -> Unit) = resume("CHECKOUT_URL", onSuccess, onError)

    private fun resume(key: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        // A checkout counts as saved only when the stored value is non-empty; otherwise onError
        // gets an IllegalStateException.
        if (Analytics.getValue(key, "").toString().isNotEmpty()) onSuccess() else onError(IllegalStateException("No checkout to resume"))
    }

    private companion object {
        const val PAGE_SIZE = 8
    }
}
