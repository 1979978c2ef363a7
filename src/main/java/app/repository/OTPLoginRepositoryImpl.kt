/*
 * Maps each OTPLoginRepository method to one OTPLoginApi method, wrapped in an ApiCall built with
 * Dispatchers.Default and Dispatchers.Main. No state is kept between calls, so nothing here ties a
 * verifyOtp call to an earlier login. The context parameter is stored but not read.
 */
package app.repository

import android.content.Context
import app.model.LoginWithEmailRequest
import app.model.LoginWithPhoneRequest
import app.model.OtpVerifyRequest
import app.util.ApiCall as NetworkCall
import com.qualaro.robin.kotlin.data.model.response.LoginResponse
import com.qualaro.robin.kotlin.data.model.response.OtpVerifyResponse
import com.qualaro.robin.kotlin.data.network.OTPLoginApi
import kotlinx.coroutines.Dispatchers

class OTPLoginRepositoryImpl constructor(
        private val context: Context,
        private val otpLoginApi: OTPLoginApi

) : OTPLoginRepository {
    /**
     * The email request is captured as given and sent only when execute runs. Failures from the
     * API or from await propagate out of execute.
     */
    override fun loginWithEmail(loginWithEmailRequest : LoginWithEmailRequest): NetworkCall<LoginResponse> =
        object : NetworkCall<LoginResponse>(Dispatchers.Default, Dispatchers.Main){
            override suspend fun execute(): LoginResponse =
                otpLoginApi.loginWithEmailAsync(loginWithEmailRequest).await()
    }

    /**
     * Phone logins go to loginWithPhoneNumberAsync but yield the same LoginResponse type as email
     * logins.
     */
    override fun loginWithPhone(loginWithPhoneRequest: LoginWithPhoneRequest): NetworkCall<LoginResponse> =
        object : NetworkCall<LoginResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): LoginResponse =
                otpLoginApi.loginWithPhoneNumberAsync(loginWithPhoneRequest).await()
        }

    /**
     * Sends whatever the caller puts in OtpVerifyRequest; matching it to a prior login is left
     * outside this class.
     */
    override fun verifyOtp(otpVerifyRequest: OtpVerifyRequest): NetworkCall<OtpVerifyResponse> =
        object : NetworkCall<OtpVerifyResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): OtpVerifyResponse =
                otpLoginApi.verifyOTPAsync(otpVerifyRequest).await()
        }

}
