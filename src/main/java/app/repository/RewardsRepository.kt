/*
 * Declares the store-credit contract: reading credits for an app and address id, and posting a
 * RetrieveStoreCreditsRequest for them. A companion factory, imported as ServiceFactory, builds
 * RewardsRepositoryImpl. create(args) needs args[0] as a Context and args[1] as a RewardsApi, and
 * both are type-checked first so the casts that follow cannot fail.
 */
package app.repository

import android.content.Context
import app.factory.RepositoryFactory as ServiceFactory
import app.model.RetrieveStoreCreditsRequest
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.model.response.StoreCreditsResponse
import com.qualaro.robin.kotlin.data.network.RewardsApi
import okhttp3.ResponseBody

interface RewardsRepository {
    fun getStoreCredits2(appId: String, addressId: String): ApiCall<StoreCreditsResponse>
    fun retriveStoreCredit(
        appId: String,
        addressId: String,
        retriveStoreCredits: RetrieveStoreCreditsRequest
    ): ApiCall<ResponseBody>

    companion object RewardsRepositoryFactory : ServiceFactory<RewardsRepository>() {
        override fun create(args: Array<Any>): RewardsRepository {
            try {
                // Extract args
                if (args[0] !is Context)
                    throw IllegalArgumentException("args[0] must be a Context")
                val context: Context = args[0] as Context

                if (args[1] !is RewardsApi)
                    throw IllegalArgumentException("args[1] must be a RewardsRepository")
                val api: RewardsApi = args[1] as RewardsApi

                return RewardsRepositoryImpl(context, api)
            } catch (e: Exception) {
                // e.message may be null, in which case the RuntimeException's message is the
                // string "null".
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
