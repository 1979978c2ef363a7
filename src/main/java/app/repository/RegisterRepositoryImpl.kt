/*
 * Implements account requests by wrapping each RegisterApi call in an anonymous ApiCall.
 * getStoreCredits and tagShopifyUser read the signed-in user from UserSession when fetch runs, so
 * they use whoever is signed in at that moment; getMobileCountryCode needs only the app id, and
 * qualaroRegister forwards the caller's body.
 */
package app.repository

import app.dto.MobileCountryCodeResponse
import app.media.ToastUtils
import app.model.QualaroRegisterRequestBody
import app.util.ApiCall
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.data.network.RegisterApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

internal class RegisterRepositoryImpl(
    private val registerApi: RegisterApi
) : RegisterRepository {

    override fun getStoreCredits(): ApiCall<ResponseBody> {
        return object : ApiCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            @Throws(Exception::class)
            override suspend fun fetch(): ResponseBody {
                // The store-credits endpoint gets the session user's id after
                // ToastUtils.decodeCustomerId, not the id as stored.
                val decodedCustomerId = ToastUtils.decodeCustomerId(UserSession.getCurrentUser().id)
                return registerApi.getStoreCreditsApiAsync(
                    AppConstants.APP_ID,
                    decodedCustomerId
                ).await()
            }
        }
    }

    override fun tagShopifyUser(): ApiCall<ResponseBody> {
        return object : ApiCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            @Throws(Exception::class)
            override suspend fun fetch(): ResponseBody {

                // Here the id is sent as stored, undecoded, next to the email and the
                // QUALARO_VERSION constant; getCurrentUser is called once for each field.
                return registerApi.tagShopifyUserAsync(
                    AppConstants.APP_ID,
                    UserSession.getCurrentUser().id,
                    UserSession.getCurrentUser().email,
                    AppConstants.QUALARO_VERSION
                ).await()
            }
        }
    }

    override fun getMobileCountryCode(): ApiCall<MobileCountryCodeResponse> {
        return object : ApiCall<MobileCountryCodeResponse>(Dispatchers.Default, Dispatchers.Main) {
            @Throws(Exception::class)
            override suspend fun fetch(): MobileCountryCodeResponse {
                return registerApi.getMobileCountryCodeApiAsync(
                    AppConstants.APP_ID
                ).await()
            }
        }
    }

    override fun qualaroRegister(qualaroRegisterRequestBody: QualaroRegisterRequestBody): ApiCall<ResponseBody> {
        return object : ApiCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            @Throws(Exception::class)
            override suspend fun fetch(): ResponseBody {

                // No app id or session data is added; the body goes out exactly as the caller
                // built it.
                return registerApi.qualaroRegisterAsync(qualaroRegisterRequestBody).await()

            }
        }
    }

}
