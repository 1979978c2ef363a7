/*
 * Declares the login-related network operations, each returning an ApiCall that wraps a raw
 * response body. The companion factory builds the implementation from a positional argument array,
 * expecting a Context first and a LoginApi second.
 */
package app.repository

import app.model.LoginRequest
import app.model.SocialLoginRequest
import app.util.ApiCall
import android.content.Context
import com.qualaro.robin.kotlin.data.network.LoginApi
import app.factory.RepositoryFactory as ServiceFactory
import okhttp3.ResponseBody

interface LoginService {

    fun getStoreCredits(): ApiCall<ResponseBody>

    fun  tagShopifyUser() : ApiCall<ResponseBody>

    fun  loginWithSocial(loginWithSocial: SocialLoginRequest) : ApiCall<ResponseBody>

    fun  qualaroLogin(qualaroLoginRequestBody: LoginRequest) : ApiCall<ResponseBody>

    fun  getCountryList() : ApiCall<ResponseBody>

    companion object LoginServiceFactory : ServiceFactory<LoginService>() {

        // An array shorter than two elements throws an index exception here, and the catch below
        // rewraps it like the type checks.
        override fun create(args: Array<Any>): LoginService {
            try {
                if (args[0] !is Context) {
                    throw IllegalArgumentException("args[0] must be a Context")
                }

                val context = args[0] as Context

                if (args[1] !is LoginApi) {
                    throw IllegalArgumentException("args[1] must be a LoginRepository")
                }

                val loginRepository = args[1] as LoginApi
                return LoginServiceImpl(context, loginRepository)
            } catch (e: Exception) {
                // Only the message text survives the rewrap: the original exception type and stack
                // trace are dropped, and a null message becomes the string "null".
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
