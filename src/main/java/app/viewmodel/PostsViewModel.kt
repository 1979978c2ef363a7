/*
 * Exposes product posts as a paged LiveData list and wraps a few one-off repository calls in
 * callbacks. loadPosts builds a PagedList config and a LivePagedListBuilder whose data source
 * factory creates a ProductListDataSource for the given request, passing its five progress values
 * on to the caller's lambda. The result is stored in postsLiveData, which getPostsLiveData
 * returns, so loadPosts must run first. The remaining methods subscribe to repository calls and
 * route each outcome to a callback or a toast.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.media.ToastUtils
import app.listitem.PostItem
import app.model.PostRequest
import app.paging.home.ProductListDataSource
import app.repository.ProductListRepository
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import okhttp3.ResponseBody
import org.json.JSONObject

class PostsViewModel(private val repository: ProductListRepository) : ViewModel() {

    private lateinit var postsLiveData: LiveData<PagedList<PostItem>>
    private var loadingState = MutableLiveData<Boolean>()
    private var lastQuery: String = AppConstants.EMPTY_STRING

    /**
     * Each DataSource the factory creates is bound to the same request, so a fresh one created
     * after invalidation reloads with identical parameters.
     */
    private fun createPagedListBuilder(
        request: PostRequest,
        config: PagedList.Config,
        onProgressBarConfig: (isPrepend: Boolean, isAppend: Boolean, isClear: Boolean, title: String, categoryId: String) -> Unit
    ): LivePagedListBuilder<Int, PostItem> {
        val dataSourceFactory = object : DataSource.Factory<Int, PostItem>() {
            override fun create(): DataSource<Int, PostItem> {
                // The lambda only relays the data source's five values to onProgressBarConfig,
                // unchanged and in the same order.
                return ProductListDataSource(repository, request) { state, emptyState, clear, title, categoryId ->
                    onProgressBarConfig(state, emptyState, clear, title, categoryId)
                }
            }
        }
        return LivePagedListBuilder(dataSourceFactory, config)
    }

    // Builds the paged posts live data for the provided request parameters
    fun loadPosts(
        request: PostRequest,
        onProgressBarConfig: (isPrepend: Boolean, isAppend: Boolean, isClear: Boolean, title: String, categoryId: String) -> Unit
    ) {
        // Pages hold 10 items, and the next load starts when 2 items remain before the end.
        // Placeholders are off, so the list holds only items that have loaded.
        val config = PagedList.Config.Builder()
            .setPageSize(10)
            .setPrefetchDistance(2)
            .setEnablePlaceholders(false)
            .build()

        val pagedDataSource = createPagedListBuilder(
            request,
            config,
            onProgressBarConfig
        ).build()

        // Each call replaces the stored LiveData, so observers of an earlier instance keep the old
        // list and must fetch the new one through getPostsLiveData.
        postsLiveData = pagedDataSource
    }

    fun getPostsLiveData(): LiveData<PagedList<PostItem>> {
        // Throws UninitializedPropertyAccessException if loadPosts has not been called yet,
        // because postsLiveData is lateinit.
        return postsLiveData
    }

    // Function to fetch the collection URL
    fun fetchCollection(
        collectionId: String,
        onSuccess: (String) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        // The first subscribe lambda receives the failure and the second receives the response
        // body.
        repository.fetchCollectionUrl(collectionId).subscribe({
            onErrorReturn(it)
        }, {
            val jsonObject = JSONObject(it.string())
            // Falls back to AppConstants.EMPTY_STRING when the JSON has no url key. A body that is
            // not valid JSON makes the JSONObject constructor throw a JSONException.
            val url: String = jsonObject.optString("url", AppConstants.EMPTY_STRING)
            onSuccess(url)
        })
    }

    fun fetchProduct(
        productId: String,
        onSuccess: (ResponseBody) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        repository.fetchProductForVariantBottom(productId).subscribe({
            onErrorReturn(it)
        }, {
            onSuccess(it)
        })
    }

    fun sendShareEmail(context: Context, keyword: String, email: String) {
        // Both outcomes end in a toast: the first lambda shows a fixed string resource, and the
        // second shows the message carried by its value.
        repository.subscribeProduct(keyword, email).subscribe({
            ToastUtils.showToast(context, context.getString(R.string.error_while_fetching_json))
        }, {
            ToastUtils.showToast(context, it.message)
        })
    }


}
