/*
 * Declares the shop-flow OCC post and exposes CartAndPdpRepositoryFactory through FACTORY.
 */
package app.repository

import app.model.ShopFlowOccRequest
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.model.response.CartAndPdpResponse

interface CartAndPdpRepository {
    fun postShopFlowOcc(shopFloOCCRequestBody: ShopFlowOccRequest) : ApiCall<CartAndPdpResponse>
    companion object {
        val FACTORY = CartAndPdpRepositoryFactory
    }

}
