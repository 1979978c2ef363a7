/*
 * Declares the cart's network operations: delivery-slot lookup and checkout validation,
 * stacked-discount validation, custom delivery and product routing. Each returns an ApiCall, and
 * FACTORY points to CartRepositoryFactory.
 */
package app.repository

import app.model.CustomDeliveryCheckoutData
import app.model.CustomDeliveryRequest
import app.model.RouteProductRequest
import app.model.StackDiscountRequest
import app.util.ApiCall as NetworkCall
import com.qualaro.robin.kotlin.data.model.response.DeliverySlotsResponse
import com.qualaro.robin.kotlin.data.model.response.StackDiscountResponse
import okhttp3.ResponseBody

interface CartRepository {

    /**
     * Implemented by CustomDeliverySlotsCall, which picks the delivery or pickup validation
     * endpoint from the checkout data's service option.
     */
    fun customDeliveryCheckout (customDeliveryCheckoutData: CustomDeliveryCheckoutData): NetworkCall<ResponseBody>
    fun getDeliverySlots (appId: String, serviceOption: String): NetworkCall<DeliverySlotsResponse>
    fun validateStackDiscount(appid : String, stackDiscountRequest : StackDiscountRequest) : NetworkCall<StackDiscountResponse>
    fun customDelivery(customDeliveryRequest: CustomDeliveryRequest) : NetworkCall<ResponseBody>
    fun routeProduct(appId: String,routeProductRequest: RouteProductRequest): NetworkCall<ResponseBody>
    companion object {
        val FACTORY = CartRepositoryFactory
    }
}
