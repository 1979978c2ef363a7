/*
 * Declares the login contract and a companion factory that builds SplashRepositoryImpl from a
 * three-element argument array. It is the only factory here that needs args[2]. The order is
 * Context, SplashApi, then Client.Dao, and each slot is type-checked before its cast.
 */
package app.repository

import android.content.Context
import app.factory.RepositoryFactory as ServiceFactory
import app.model.LoginRequest
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.model.response.Client
import com.qualaro.robin.kotlin.data.network.SplashApi
import okhttp3.ResponseBody

interface SplashRepository {
    fun login(loginRequestBody: LoginRequest): ApiCall<ResponseBody>

    companion object SplashRepositoryFactory : ServiceFactory<SplashRepository>() {
        override fun create(args: Array<Any>): SplashRepository {
            try {

                // Extract args
                if (args[0] !is Context)
                    throw IllegalArgumentException("args[0] must be a Context")
                val context: Context = args[0] as Context

                if (args[1] !is SplashApi)
                    throw IllegalArgumentException("args[1] must be a SplashRepository")
                val api: SplashApi = args[1] as SplashApi

                // A two-element array passes the first two checks and then fails here with an
                // index error, which the catch turns into a RuntimeException.
                if (args[2] !is Client.Dao)
                    throw IllegalArgumentException("args[2] must be a Client.Dao")
                val clientDao: Client.Dao = args[2] as Client.Dao

                return SplashRepositoryImpl(context, api, clientDao)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
