/*
 * Implements CartRepository over CartApi with one ApiCall per request, each built with
 * Dispatchers.Default and Dispatchers.Main. Four methods use anonymous ApiCall subclasses.
 * customDeliveryCheckout hands off to CustomDeliverySlotsCall, which reads cartApi back through
 * this repository. The markets flag and the current language are read when execute runs, not when
 * the call object is created.
 */
package app.repository

import app.model.CustomDeliveryCheckoutData
import app.model.CustomDeliveryRequest
import app.model.RouteProductRequest
import app.model.StackDiscountRequest
import app.util.AppUtils
import app.util.ApiCall as NetworkCall
import app.media.StringUtils
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.robin.kotlin.data.model.response.DeliverySlotsResponse
import com.qualaro.robin.kotlin.data.model.response.StackDiscountResponse
import com.qualaro.robin.kotlin.data.network.CartApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

/**
 * cartApi is internal rather than private because CustomDeliverySlotsCall reaches it through its
 * repository reference.
 */
class CartRepositoryImpl constructor(
         internal val cartApi: CartApi
        ) : CartRepository {
    override fun routeProduct(appId: String,routeProductRequest: RouteProductRequest): NetworkCall<ResponseBody> =
        object : NetworkCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main){
            // The Shopify Markets parameter is sent only while FeatureFlags.shopifyMarketsEnabled
            // is true at execution time; otherwise null goes in its place.
            override suspend fun execute(): ResponseBody=
               cartApi.getRouteProductAsync(appId,routeProductRequest,if (FeatureFlags.shopifyMarketsEnabled) AppUtils.helpers.getShopifyMarketsParam() else null).await()

    }

    /**
     * Passes this repository so the call can use cartApi. The choice between delivery and pickup
     * validation happens inside CustomDeliverySlotsCall.execute.
     */
    override fun customDeliveryCheckout(customDeliveryCheckoutData: CustomDeliveryCheckoutData): NetworkCall<ResponseBody> =
            CustomDeliverySlotsCall(customDeliveryCheckoutData,this, Dispatchers.Default, Dispatchers.Main)

    override fun getDeliverySlots(appId: String, serviceOption: String): NetworkCall<DeliverySlotsResponse> =
            object : NetworkCall<DeliverySlotsResponse>(Dispatchers.Default, Dispatchers.Main) {
                // StringUtils.currentLanguage() is evaluated per execution, so a language change
                // between creating and running the call affects the request.
                override suspend fun execute(): DeliverySlotsResponse =
                        cartApi.getPrivateDelivertSlotsAsync(appId, serviceOption, StringUtils.currentLanguage()).await()
            }
    override fun validateStackDiscount(appid: String, stackDiscountRequest : StackDiscountRequest) : NetworkCall<StackDiscountResponse> =
        object: NetworkCall<StackDiscountResponse>(Dispatchers.Default, Dispatchers.Main){
            override suspend fun execute(): StackDiscountResponse =
                cartApi.validateStackDiscountCoupon(appid,stackDiscountRequest).await()
    }

    override fun customDelivery(customDeliveryRequest: CustomDeliveryRequest): NetworkCall<ResponseBody> =
        object: NetworkCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            // Only methodName from the request is sent, paired with AppConstants.APP_ID rather
            // than a caller-supplied id.
            override suspend fun execute(): ResponseBody =
                cartApi.getCustomDeliveryAsync(AppConstants.APP_ID, customDeliveryRequest.methodName).await()

        }
}
