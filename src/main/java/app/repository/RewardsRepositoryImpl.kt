/*
 * Implements the store-credit contract by wrapping two RewardsApi requests in ApiCall objects
 * built with Dispatchers.Default and Dispatchers.Main. getStoreCredits2 forwards to
 * rewardsApi.getStoreCredits, and retriveStoreCredit passes its request body on unchanged. Each
 * captures its arguments and contacts the API only when ApiCall runs call().
 */
package app.repository

import android.content.Context
import app.model.RetrieveStoreCreditsRequest
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.model.response.StoreCreditsResponse
import com.qualaro.robin.kotlin.data.network.RewardsApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

internal class RewardsRepositoryImpl(
    private val context: Context,
    private val rewardsApi: RewardsApi
) : RewardsRepository {

    override fun getStoreCredits2(appId: String, addressId: String): ApiCall<StoreCreditsResponse> {
        return object : ApiCall<StoreCreditsResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun call(): StoreCreditsResponse {
                // await() suspends until the deferred response completes and rethrows its
                // exception if the request failed.
                return rewardsApi.getStoreCredits(appId, addressId).await()
            }
        }
    }

    override fun retriveStoreCredit(
        appId: String,
        addressId: String,
        retriveStoreCredits: RetrieveStoreCreditsRequest
    ): ApiCall<ResponseBody> {
        return object : ApiCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun call(): ResponseBody {
                return rewardsApi.retriveStoreCredit(appId, addressId, retriveStoreCredits).await()
            }
        }
    }

}
