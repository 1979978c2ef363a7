/*
 * Success and failure hooks a caller passes to CheckoutViewModel.fetchCheckout.
 */
package app.viewmodel

import com.qualaro.robin.kotlin.data.model.response.CartAndPdpResponse

interface CheckoutCallback{
    fun onSuccess(response: CartAndPdpResponse)
    fun onError(error:Throwable)
}
