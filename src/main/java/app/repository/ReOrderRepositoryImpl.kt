/*
 * Implements reorder lookups over ReOrderApi, returning raw ResponseBody values for callers to
 * parse. The order-list call is an anonymous ApiCall, while the available-product call uses the
 * nested AvailableProductCall, which reaches the API through a reference back to this repository;
 * both run on the Default and Main dispatchers.
 */
package app.repository

import app.util.ApiCall
import app.util.AppUtils
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.robin.kotlin.data.network.ReOrderApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

internal class ReOrderRepositoryImpl(private val reOrderApi: ReOrderApi) : ReOrderRepository {

    override fun getReOrderList(orderId: String): ApiCall<ResponseBody> =

        object : ApiCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {

            override suspend fun execute(): ResponseBody {
                // The country is sent only when markets are enabled, checked at execution time;
                // otherwise null is passed.
                val marketCountry : String? = if (FeatureFlags.shopifyMarketsEnabled) AppUtils.helpers.getMarketCountry() else null
               return reOrderApi.getReOrderListAsync(
                    AppConstants.APP_ID,
                    orderId,marketCountry
                ).await()
            }
        }

    override fun getAvailableProduct(
        url: String,
        obj: JSONObject,
    ): ApiCall<ResponseBody> = AvailableProductCall(obj,this@ReOrderRepositoryImpl,url,Dispatchers.Default,Dispatchers.Main)

    /**
     * Holds the JSON payload and target url until execute; obj is serialized only then, so edits
     * made to it after creation are what get sent.
     */
    private class AvailableProductCall(
        val obj: JSONObject,
        val repository: ReOrderRepositoryImpl,
        val url: String,
        dispatcher: CoroutineDispatcher,
        mainDispatcher: MainCoroutineDispatcher
        ) : ApiCall<ResponseBody>(dispatcher, mainDispatcher) {
        override suspend fun execute(): ResponseBody {
            val body = RequestBody.create("application/json".toMediaTypeOrNull(), obj.toString())
            return repository.reOrderApi.getAvailableProductAsync(url,body).await()
        }
    }
}
