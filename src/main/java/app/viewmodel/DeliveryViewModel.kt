/*
 * Wraps CartRepository calls for custom delivery, delivery slots, routes, custom delivery checkout
 * and stack discount validation. Each method first checks connectivity; offline it calls the error
 * handler with a Throwable whose message is NO INTERNET CONNECTION and sends nothing. Online it
 * subscribes to the repository result, passing the error handler before the success handler. No
 * state is shared between calls.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.model.CustomDeliveryCheckoutData
import app.model.CustomDeliveryRequest
import com.qualaro.robin.kotlin.data.model.response.DeliverySlotsResponse as PrivateDeliveryResponse
import app.model.RouteProductRequest
import app.model.StackDiscountRequest
import com.qualaro.robin.kotlin.data.model.response.StackDiscountResponse
import app.repository.CartRepository
import com.qualaro.robin.kotlin.MyApplicationKt as networkUtils
import okhttp3.ResponseBody

class DeliveryViewModel(private val repository: CartRepository):
    ViewModel() {

    /**
     * Success delivers the raw ResponseBody, left unparsed for the caller.
     */
    fun createCustomDelivery(
        customDeliveryRequest: CustomDeliveryRequest,
        onGetCustomDeliverySuccess: ((ResponseBody) -> Unit),
        onErrorReturn: ((Throwable) -> Unit)
    ) {

        if (networkUtils.isConnected()) {
            repository.customDelivery(customDeliveryRequest)
                .subscribe(
                    onErrorReturn,
                    onGetCustomDeliverySuccess
                )
        } else {
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }

    }

    /**
     * Loads delivery slots for the given appId and serviceOption, typed as DeliverySlotsResponse
     * through the alias.
     */
    fun fetchPrivateDelivery(
        appId: String,
        serviceOption: String,
        onPrivateDeliverySuccess: ((PrivateDeliveryResponse) -> Unit),
        onErrorReturn: ((Throwable) -> Unit),
    ) {

        if (networkUtils.isConnected()) {
            repository.getDeliverySlots(appId, serviceOption)
                .subscribe(
                    onErrorReturn,
                    onPrivateDeliverySuccess
                )
        } else {
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }

    }

    /**
     * Unlike the other methods, this reports through a RouteResponseCallback object rather than
     * two lambdas; its lambdas just forward to onError and onSuccess.
     */
    fun requestRoutes(appId:String,routeProductRequest: RouteProductRequest, routeResponse: RouteResponseCallback){

        if (networkUtils.isConnected()) {
            repository.routeProduct(appId,routeProductRequest)
                .subscribe(
                    {
                        routeResponse.onError(it)
                    },
                    {
                        routeResponse.onSuccess(it)
                    }
                )
        } else {
            routeResponse.onError(Throwable("NO INTERNET CONNECTION"))
        }

    }


    /**
     * Sends the custom delivery checkout data without an appId and passes the raw ResponseBody to
     * the success lambda.
     */
    fun submitCustomDeliveryCheckout(customDeliveryCheckoutData:CustomDeliveryCheckoutData,
                                     onGetCustomDeliverySuccess: ((ResponseBody) -> Unit),
                                     onErrorReturn: ((Throwable) -> Unit)) {
        if (networkUtils.isConnected()) {
            repository.customDeliveryCheckout(customDeliveryCheckoutData)
                .subscribe(
                    onErrorReturn,
                    onGetCustomDeliverySuccess
                )
        } else {
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }
    }

    /**
     * Validates a stack discount request for appid and returns the parsed StackDiscountResponse.
     */
    fun fetchStackDiscount(
        appid: String,
        stackDiscountRequest: StackDiscountRequest,
        onStackDiscountSuccess: ((StackDiscountResponse) -> Unit),
        onErrorReturn: ((Throwable) -> Unit)
    ) {
        if (networkUtils.isConnected()) {
            repository.validateStackDiscount(appid, stackDiscountRequest)
                .subscribe(
                    onErrorReturn,
                    onStackDiscountSuccess
                )
        } else {
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }
    }


}
