/*
 * Wraps order-history and reorder requests to MyOrdersApi in ApiCall objects built with
 * Dispatchers.Default and Dispatchers.Main. Both add the market country only while
 * FeatureFlags.shopifyMarketsEnabled is true when execute runs, and pass null otherwise.
 */
package app.repository

import android.content.Context
import app.util.AppUtils
import app.util.ApiCall
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.robin.kotlin.data.network.MyOrdersApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

class MyOrdersRepositoryImpl constructor(
        private val context: Context,
        private val ordersApi: MyOrdersApi
) : MyOrdersRepository{
    /**
     * Uses AppConstants.APP_ID, whereas getOrders takes the app id from its caller.
     */
    override fun reorder(orderId: String): ApiCall<ResponseBody> =
        object : ApiCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main){
            override suspend fun execute(): ResponseBody =
                ordersApi.getReOrderListAsync(AppConstants.APP_ID,orderId,if (FeatureFlags.shopifyMarketsEnabled) AppUtils.helpers.getMarketCountry() else null).await()

    }
    override fun getOrders(appId: String,customerId : String): ApiCall<ResponseBody> =
        object : ApiCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main){
            override suspend fun execute(): ResponseBody =
                ordersApi.getOrdersAsync(appId,customerId,if (FeatureFlags.shopifyMarketsEnabled) AppUtils.helpers.getMarketCountry() else null).await()

        }
}
