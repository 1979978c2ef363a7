/*
 * Result hooks for DeliveryViewModel.requestRoutes, delivering the raw route ResponseBody.
 */
package app.viewmodel

import okhttp3.ResponseBody

interface RouteResponseCallback{
    fun onSuccess(response: ResponseBody)
    fun onError(error:Throwable)
}
