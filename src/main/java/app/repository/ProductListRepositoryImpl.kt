/*
 * Implements ProductListRepository over ProductListApi, running each request with Dispatchers.IO
 * and Dispatchers.Main. Single-resource calls are anonymous ApiCall objects, while paged product
 * listing goes through the private ProductListPageCall, which picks one ProductListApi fetch
 * method based on the request's apiType. When FeatureFlags.shopifyMarketsEnabled is true, requests
 * carry AppUtils.getMarketCountry() as a market argument; otherwise that argument is null. Listing
 * calls also send the language from StringUtils. Both the flag and the language are read when
 * execute runs, not when the call is created.
 */
package app.repository

import app.media.StringUtils
import api.ApiType
import app.model.PostRequest
import app.model.SubscribeRequest
import app.util.ApiCall
import app.util.AppUtils
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.robin.kotlin.data.model.response.MessageResponse
import com.qualaro.robin.kotlin.data.network.ProductListApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

class ProductListRepositoryImpl (private val productListApi: ProductListApi): ProductListRepository{


    override fun fetchProductForVariantBottom(productId: String): ApiCall<ResponseBody> {
        return object : ApiCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main){
            override suspend fun execute(): ResponseBody {
                // The flag and the market country are read inside execute, so a change made
                // between creating and running the call takes effect.
                return productListApi.getShopifyProductForVariantBottomAsync(AppConstants.APP_ID, productId,
                    if (FeatureFlags.shopifyMarketsEnabled) AppUtils.getMarketCountry() else null
                )
                    .await()
            }
        }
    }


    override fun fetchProductList(appId : String, pageNo : Int, request: PostRequest): ApiCall<ResponseBody> {
        // Passing this gives the nested class access to the private productListApi. appId comes
        // from the caller here, whereas the other methods use AppConstants.APP_ID.
        return ProductListPageCall(request, this, appId, pageNo, Dispatchers.IO, Dispatchers.Main)
    }

    override fun fetchCollectionUrl(collectionId: String): ApiCall<ResponseBody> {
        return object : ApiCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main){
            override suspend fun execute(): ResponseBody {
                return productListApi.getCollectionUrlAsync(AppConstants.APP_ID, collectionId,
                    if (FeatureFlags.shopifyMarketsEnabled) AppUtils.getMarketCountry() else null
                ).await()
            }
        }
    }

    override fun subscribeProduct(keyword: String, email: String): ApiCall<MessageResponse> {
        return  object : ApiCall<MessageResponse>(Dispatchers.IO, Dispatchers.Main){
            override suspend fun execute(): MessageResponse {
                // The keyword and email travel in the request body, with APP_ID and the literal
                // "subscribe" passed alongside.
                return productListApi.subscribeProductAsync(SubscribeRequest(keyword, email), AppConstants.APP_ID, "subscribe").await()
            }
        }
    }


    /**
     * Because this class is nested and private, it can read the enclosing repository's private
     * productListApi through the passed instance. dispatcher and scope are handed straight to
     * ApiCall.
     */
    private class ProductListPageCall(
        private val request: PostRequest, private val repository : ProductListRepositoryImpl, private val appId: String,
        private val pageNo : Int, dispatcher: CoroutineDispatcher,
        scope : CoroutineDispatcher) : ApiCall<ResponseBody>(dispatcher, scope){
        override suspend fun execute(): ResponseBody {
            // Example: apiType BY_VENDOR with pageNo 2 calls fetchProductsByVendorIdAsync for page
            // 2, passing requstString, sort, filter and cursor from the request.
            return when (request.apiType) {
                ApiType.BY_HANDLE -> {
                    repository.productListApi.fetchProductsByHandleAsync(
                        appId, StringUtils.getselectedLanguage(), request.requstString,
                        pageNo, request.sort, request.filter, request.cursor,
                        null, if(FeatureFlags.shopifyMarketsEnabled) AppUtils.getMarketCountry() else null )
                        .await()
                }
                ApiType.BY_SEARCH_STRING -> {
                    // This branch sends two nulls before the market argument, while the other
                    // branches send one. That matches the longer search signature.
                    repository.productListApi.fetchProductsSearchStringAsync(
                        appId, StringUtils.getselectedLanguage(),request.requstString, pageNo,
                        request.sort, request.filter, request.cursor,
                        null,null, if(FeatureFlags.shopifyMarketsEnabled) AppUtils.getMarketCountry() else null
                    ).await()
                }
                ApiType.BY_VENDOR -> {
                    repository.productListApi.fetchProductsByVendorIdAsync(
                        appId,StringUtils.getselectedLanguage(),request.requstString, pageNo,
                        request.sort, request.filter, request.cursor,null, if(FeatureFlags.shopifyMarketsEnabled) AppUtils.getMarketCountry() else null
                    ).await()
                }
                ApiType.BY_COLLECTION_ID -> {

                    repository.productListApi.fetchProductsByCollectionIdAsync(appId, StringUtils.getselectedLanguage(),request.requstString,
                        pageNo, request.sort, request.filter, request.cursor,null, if(FeatureFlags.shopifyMarketsEnabled) AppUtils.getMarketCountry() else null
                    ).await()
                }
                else -> {
                    // Any apiType not listed above falls back to the collection-id fetch with
                    // exactly the same arguments as BY_COLLECTION_ID.
                    repository.productListApi.fetchProductsByCollectionIdAsync(
                        appId , StringUtils.getselectedLanguage(),request.requstString, pageNo,
                        request.sort, request.filter, request.cursor,null, if(FeatureFlags.shopifyMarketsEnabled) AppUtils.getMarketCountry() else null)
                        .await()
                }
            }
        }
    }
}
