/*
 * Adapts CartAndPdpApiCall to CartAndPdpRepository by wrapping the OCC post in an ApiCall built
 * with Dispatchers.Default and Dispatchers.Main. The context constructor parameter is not stored.
 */
package app.repository

import android.content.Context
import app.model.ShopFlowOccRequest
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.model.response.CartAndPdpResponse
import com.qualaro.robin.kotlin.data.network.CartAndPdpApiCall
import kotlinx.coroutines.Dispatchers

class CartAndPdpRepositoryImpl constructor(
        context: Context,
        private val cartAndPdpApiCall: CartAndPdpApiCall
) : CartAndPdpRepository {
override fun postShopFlowOcc(shopFloOCCRequestBody: ShopFlowOccRequest): ApiCall<CartAndPdpResponse> =
    object : ApiCall<CartAndPdpResponse>(Dispatchers.Default, Dispatchers.Main){
        // The post is issued only when execute runs, using the request body captured when the call
        // was created.
        override suspend fun execute(): CartAndPdpResponse =
            cartAndPdpApiCall.postShopFlowOCCAsync(shopFloOCCRequestBody).await()
}
}
