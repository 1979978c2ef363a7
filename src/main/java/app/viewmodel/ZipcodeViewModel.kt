/*
 * Sends a zipcode validation request through the repository when the application reports a network
 * connection, passing the raw ResponseBody to the success callback and failures to the error
 * callback. Offline, the error callback receives a Throwable with a fixed message instead.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.model.ZipcodeRequest
import app.repository.ZipcodeValidatorRepository
import com.qualaro.robin.kotlin.MyApplicationKt as appInstance
import okhttp3.ResponseBody

class ZipcodeViewModel(private val repository: ZipcodeValidatorRepository) : ViewModel() {

    fun validateZipcode(
        zipcodeValidatorRequest: ZipcodeRequest,
        onZipcodeValidatorSuccess: (response: ResponseBody) -> Unit,
        onErrorReturn: (throwable: Throwable) -> Unit
    ) {
        if (appInstance.isNetworkAvailable()) {
            repository.validateZipcode(zipcodeValidatorRequest).execute(
                { onErrorReturn(it) },
                { onZipcodeValidatorSuccess(it) }
            )
        } else {
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }
    }

}
