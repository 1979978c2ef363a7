/*
 * Posts a checkout request built from a checkout id through the repository and reports the result
 * through a CheckoutCallback, or fails at once when offline.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.model.ShopFlowOccRequest
import app.repository.CartAndPdpRepository
import com.qualaro.robin.kotlin.MyApplicationKt as networkUtils

class CheckoutViewModel(private val repository: CartAndPdpRepository): ViewModel() {
    fun fetchCheckout(
        shopifyCheckoutId:String,
        shopFloOCCInterface: CheckoutCallback
    ) {

        // Offline calls never reach the repository; the callback gets a Throwable instead.
        if (networkUtils.isConnected()) {
            val request = ShopFlowOccRequest(
                shopifyCheckoutId = shopifyCheckoutId
            )
            // This subscribe takes the failure handler first and the success handler second.
            repository.postShopFlowOcc(request)
                .subscribe(
                    {
                        shopFloOCCInterface.onError(it)
                    },
                    {
                        shopFloOCCInterface.onSuccess(it)
                    }
                )
        } else {
            shopFloOCCInterface.onError(Throwable("NO INTERNET CONNECTION"))
        }

    }

}
