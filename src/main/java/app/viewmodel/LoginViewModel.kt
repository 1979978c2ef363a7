/*
 * Covers three login steps, email login, phone login and OTP verification. Each step runs only
 * when the device reports a connection and hands its request to the OTP login repository. Each
 * method turns the repository result into one of two caller callbacks, so callers never touch the
 * repository directly. Verification is a separate call, and nothing here stores state that ties a
 * login to its OTP check.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

import app.model.LoginWithEmailRequest as EmailLoginRequest
import app.model.OtpVerifyRequest
import app.model.LoginWithPhoneRequest as PhoneLoginRequest

import com.qualaro.robin.kotlin.data.model.response.LoginResponse
import com.qualaro.robin.kotlin.data.model.response.OtpVerifyResponse

import app.repository.OTPLoginRepository

import com.qualaro.robin.kotlin.MyApplicationKt as networkStatus

class LoginViewModel(private val repository: OTPLoginRepository) : ViewModel() {

    fun loginWithEmail(
        loginWithEmailRequest: EmailLoginRequest,
        loginWithEmailResponse: (response: LoginResponse) -> Unit,
        onErrorReturn: (error: Throwable) -> Unit
    ) {
        return if (networkStatus.isConnected()) {
            repository.loginWithEmail(loginWithEmailRequest)
                .subscribe({ onErrorReturn.invoke(it) }) {
                    loginWithEmailResponse.invoke(it)
                }
        } else {
            // Offline, the request is skipped and the error callback fires synchronously; the
            // phone and OTP methods below follow the same pattern.
            onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun loginWithPhone(
        loginWithPhoneRequest: PhoneLoginRequest,
        loginWithPhone: (response: LoginResponse) -> Unit,
        onErrorReturn: (error: Throwable) -> Unit
    ) {
        return if (networkStatus.isConnected()) {
            repository.loginWithPhone(loginWithPhoneRequest)
                .subscribe({ onErrorReturn.invoke(it) }) {
                    loginWithPhone.invoke(it)
                }
        } else {
            onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun verifyOtp(
        otpVerifyRequest: OtpVerifyRequest,
        verifyOTPResponse: (response: OtpVerifyResponse) -> Unit,
        onErrorReturn: (error: Throwable) -> Unit
    ) {
        return if (networkStatus.isConnected()) {
            repository.verifyOtp(otpVerifyRequest)
                .subscribe({ onErrorReturn.invoke(it) }) {
                    verifyOTPResponse.invoke(it)
                }
        } else {
            onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }
}
