/*
 * Declares the client-facing data operations, each returning a BackgroundTask wrapper that callers
 * start themselves. The companion factory builds the concrete ClientRepositoryImpl from a
 * positional argument array, so callers obtain the repository through it rather than constructing
 * the implementation.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import app.factory.RepositoryFactory
import app.model.PushNotificationRequest
import app.util.ApiCall as BackgroundTask
import com.qualaro.robin.kotlin.data.model.response.Client
import com.qualaro.robin.kotlin.data.model.response.PushNotificationResponse
import com.qualaro.robin.kotlin.data.network.ClientApi
import okhttp3.ResponseBody

interface ClientRepository {
    // Builds the repository from [Context, ClientApi]
    companion object : RepositoryFactory<ClientRepository>() {
        /**
         * Expects args[0] to be a Context and args[1] a ClientApi, checked in that order. Any
         * failure is rethrown as a RuntimeException that carries only the original message text,
         * whether it is an IllegalArgumentException from a type check or an index error when fewer
         * than two arguments are given.
         */
        override fun create(args: Array<Any>): ClientRepository {
            try {
                if (args[0] !is Context) {
                    throw IllegalArgumentException("args[0] must be a Context")
                }
                val context = args[0] as Context
                if (args[1] !is ClientApi) {
                    throw IllegalArgumentException("args[1] must be a ClientRepository")
                }
                val api = args[1] as ClientApi
                return ClientRepositoryImpl(context, api)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    fun getClientList(query: String): BackgroundTask<LiveData<List<Client>>>
    fun getStoreDetails(appId: String): BackgroundTask<ResponseBody>
    fun sendPushNotification(pushNotification: PushNotificationRequest): BackgroundTask<PushNotificationResponse>


}
