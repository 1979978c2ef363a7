/*
 * Implements LoginService by returning, for each operation, an anonymous ApiCall whose fetchData
 * awaits the matching LoginApi request. Each ApiCall is built with Dispatchers.Default and
 * Dispatchers.Main. Nothing is sent until ApiCall invokes fetchData. Request arguments are
 * captured when the method is called, but the user session is read only when the fetch runs.
 */
package app.repository

import android.content.Context
import app.media.ToastUtils
import app.model.LoginRequest
import app.model.SocialLoginRequest
import app.util.ApiCall
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.data.network.LoginApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

class LoginServiceImpl(private val context: Context, private val loginApi: LoginApi) : LoginService {
    override fun getStoreCredits(): ApiCall<ResponseBody> {
        return object : ApiCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun fetchData(): ResponseBody? {
                // The session user's id goes through ToastUtils.decode before the store-credit
                // request, whereas tagShopifyUser sends the id unchanged.
                val decodedCustId = ToastUtils.decode(UserSession.getCurrentUser().id)
                return loginApi.getStoreCreditsApiAsync(AppConstants.APP_ID, decodedCustId).await()
            }
        }
    }

    override fun tagShopifyUser(): ApiCall<ResponseBody> {
        return object : ApiCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun fetchData(): ResponseBody? {
                // Sends the app id, the current session user's id and email, and
                // AppConstants.QUALARO_VERSION together in one request.
                return loginApi.tagShopifyUserAsync(AppConstants.APP_ID, UserSession.getCurrentUser().id, UserSession.getCurrentUser().email, AppConstants.QUALARO_VERSION).await()
            }
        }
    }

    override fun loginWithSocial(loginWithSocial: SocialLoginRequest): ApiCall<ResponseBody> {
        return object : ApiCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun fetchData(): ResponseBody? {
                // Social and country-list requests are scoped by AppConstants.APP_ID, while
                // qualaroLogin sends only its request body.
                return loginApi.loginWithSocialAsync(AppConstants.APP_ID, loginWithSocial).await()
            }
        }
    }

    /**
     * The request body is captured by the returned object and forwarded unchanged when fetchData
     * runs.
     */
    override fun qualaroLogin(qualaroLoginRequestBody: LoginRequest): ApiCall<ResponseBody> {
        return object : ApiCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun fetchData(): ResponseBody? {
                return loginApi.qualaroLoginAsync(qualaroLoginRequestBody).await()
            }
        }
    }

    override fun getCountryList(): ApiCall<ResponseBody> {
        return object : ApiCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun fetchData(): ResponseBody? {
                // Needs no user session, so this call can run before anyone is logged in.
                return loginApi.getCountryListAsync(AppConstants.APP_ID).await()
            }
        }
    }
}
