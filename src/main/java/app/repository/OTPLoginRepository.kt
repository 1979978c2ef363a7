/*
 * Declares two ways to start an OTP login, by email or by phone, both returning LoginResponse,
 * plus a separate OTP verification that returns OtpVerifyResponse. FACTORY points to
 * OTPLoginRepositoryFactory.
 */
package app.repository

import app.model.LoginWithEmailRequest
import app.model.LoginWithPhoneRequest
import app.model.OtpVerifyRequest
import app.util.ApiCall as NetworkCall
import com.qualaro.robin.kotlin.data.model.response.LoginResponse
import com.qualaro.robin.kotlin.data.model.response.OtpVerifyResponse

interface OTPLoginRepository {

    fun loginWithEmail(loginWithEmailRequest : LoginWithEmailRequest): NetworkCall<LoginResponse>

    fun loginWithPhone(loginWithPhoneRequest: LoginWithPhoneRequest): NetworkCall<LoginResponse>

    fun verifyOtp(otpVerifyRequest: OtpVerifyRequest): NetworkCall<OtpVerifyResponse>

    companion object {
        val FACTORY = OTPLoginRepositoryFactory
    }


}
