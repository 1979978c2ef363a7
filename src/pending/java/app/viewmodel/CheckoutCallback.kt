package app.viewmodel

import com.qualaro.robin.kotlin.data.model.response.CheckoutResponse

/**
 * One listener for the checkout request outcome. It receives either the parsed response or a
 * Throwable.
 */
interface CheckoutCallback{
    fun onSuccess(response: CheckoutResponse)
    fun onError(error:Throwable)
}
