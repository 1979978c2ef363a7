/*
 * Declares the preview screen's data operations: two remote lookups that yield LiveData lists of
 * Client, and local history reads and inserts through Client.Dao. The companion factory builds
 * PreviewRepositoryImpl, which needs the DAO as a third argument besides the Context and API.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import app.factory.RepositoryFactory
import app.util.ApiCall as BackgroundTask
import com.qualaro.robin.kotlin.data.model.response.Client
import com.qualaro.robin.kotlin.data.network.PreviewApi

interface PreviewRepository {
    // Builds the repository from [Context, PreviewApi, Client.Dao]
    companion object : RepositoryFactory<PreviewRepository>() {
        /**
         * Checks arguments in order, so later ones are never inspected once an earlier check
         * fails. Any exception, including an index error for an array shorter than three, is
         * rewrapped as a RuntimeException keeping only the message.
         */
        override fun create(args: Array<Any>): PreviewRepository {
            try {
                if (args[0] !is Context) {
                    throw IllegalArgumentException("args[0] must be a Context")
                }
                val context = args[0] as Context
                if (args[1] !is PreviewApi) {
                    throw IllegalArgumentException("args[1] must be a ClientRepository")
                }
                val api = args[1] as PreviewApi
                if (args[2] !is Client.Dao) {
                    throw IllegalArgumentException("args[2] must be a Client.Dao")
                }
                val clientDao = args[2] as Client.Dao
                return PreviewRepositoryImpl(context, api, clientDao)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    fun getClientList(query: String): BackgroundTask<LiveData<List<Client>>>
    fun getQrCodeApp(appId: String): BackgroundTask<LiveData<List<Client>>>
    fun getClientHistory(): BackgroundTask<List<Client>>
    fun insertClient(client: Client): BackgroundTask<Unit>


}
