/*
 * Fetches a customer's orders and requests reorders, each only when the device is online. The
 * order list arrives as a raw body that is parsed here into Order objects, while reorder hands its
 * raw body straight back to the caller.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

import app.config.MagicalFeeFactory

import app.repository.MyOrdersRepository

import com.qualaro.model.Order

import com.qualaro.robin.kotlin.MyApplicationKt as networkStatus

import okhttp3.ResponseBody

import org.json.JSONObject

class OrderViewModel(private val repository: MyOrdersRepository) : ViewModel() {

    fun checkAvailability(
        appId: String,
        customerId: String,
        onAvailSuccess: (orders: List<Order>) -> Unit,
        onErrorReturn: (error: Throwable) -> Unit
    ) {
        return if (networkStatus.isConnected()) {
            repository.getOrders(appId, customerId).subscribe({
                onErrorReturn.invoke(it)
            }, {
                // Reads the whole body as a string, which an OkHttp body allows only once, then
                // parses it as a JSON object and lets MagicalFeeFactory build the Order list.
                val orders = MagicalFeeFactory.parseOrders(JSONObject(it.string()))
                onAvailSuccess(orders)
            })
        } else {
            onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))

        }
    }


    fun reorder(
        orderId: String,
        onReOrderSuccess: (body: ResponseBody) -> Unit,
        onErrorReturn: (error: Throwable) -> Unit
    ) {
        return if (networkStatus.isConnected()) {
            repository.reorder(orderId).subscribe({
                onErrorReturn.invoke(it)
            }, {
                // The body is passed on unread, so the callback decides how to read and close it.
                onReOrderSuccess.invoke(it)
            })
        } else {
            onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }
}
