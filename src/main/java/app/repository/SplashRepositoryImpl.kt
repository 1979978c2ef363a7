/*
 * Implements login by wrapping SplashApi.splashLoginAsync in an ApiCall built with
 * Dispatchers.Default and Dispatchers.Main, returning the raw ResponseBody for the caller to
 * parse.
 */
package app.repository

import android.content.Context
import app.model.LoginRequest
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.model.response.Client
import com.qualaro.robin.kotlin.data.network.SplashApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

internal class SplashRepositoryImpl(
    private val context: Context,
    private val splashApi: SplashApi,
    private val clientDao: Client.Dao
) : SplashRepository {
    override fun login(loginRequestBody: LoginRequest): ApiCall<ResponseBody> {
        return object : ApiCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): ResponseBody {
                // The LoginRequest captured from login() is sent only when execute() runs, and
                // await() suspends until the response arrives.
                val response = splashApi.splashLoginAsync(loginRequestBody).await()
                return response
            }
        }
    }
}
