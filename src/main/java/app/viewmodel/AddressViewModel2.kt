/*
 * Deletes a saved address by id through the shared account API, and passes the API's success
 * string or its error to the caller's callbacks.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

import app.repository.MyAddressRepository

import app.shopify.account.AccountApi

import com.qualaro.robin.kotlin.MyApplicationKt as networkStatus

class AddressViewModel2(private val repository: MyAddressRepository) : ViewModel() {

    fun deleteAddress(
        addressId: String,
        onSuccessString: (address: String) -> Unit,
        onErrorReturn: (error: Throwable) -> Unit
    ) {
        return if (networkStatus.isConnected()) {
            AccountApi.instance.deleteAddress(addressId, {
                onSuccessString(it)
            }, {
                onErrorReturn(it)
            })
        } else {
            // When offline, no request is sent and the error callback runs at once with a plain
            // Throwable.
            onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }


}
