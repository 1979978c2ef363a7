/*
 * Implements PreviewRepository with a new anonymous BackgroundTask per call. Network lookups go
 * through PreviewApi with Dispatchers.IO, while history reads and inserts go through Client.Dao
 * with Dispatchers.Default. All tasks pass Dispatchers.Main as the second dispatcher. Remote
 * results are delivered by posting the response's apps list into a LiveData created for that task.
 */
package app.repository

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.ApiCall as BackgroundTask
import com.qualaro.robin.kotlin.data.model.response.Client
import com.qualaro.robin.kotlin.data.network.PreviewApi
import kotlinx.coroutines.Dispatchers

@SuppressLint("CheckResult")
internal class PreviewRepositoryImpl(private val context: Context, private val previewApi: PreviewApi, val clientDao: Client.Dao) :
    PreviewRepository {
    override fun getClientList(query: String):
            BackgroundTask<LiveData<List<Client>>> = object : BackgroundTask<LiveData<List<Client>>>(Dispatchers.IO, Dispatchers.Main) {

        private val data = MutableLiveData<List<Client>>()

        override suspend fun executeOnBackground(): LiveData<List<Client>> {
            val clientList = previewApi.getClientListAsync(query).await()
            data.postValue(clientList.apps)
            return data
        }
    }

    /**
     * Same flow as getClientList but keyed by app id. Whatever apps list the response holds,
     * including an empty one, is posted unchanged.
     */
    override fun getQrCodeApp(appId: String): BackgroundTask<LiveData<List<Client>>> =
        object : BackgroundTask<LiveData<List<Client>>>(Dispatchers.IO, Dispatchers.Main) {

            private val data = MutableLiveData<List<Client>>()

            override suspend fun executeOnBackground(): LiveData<List<Client>> {
                val clientList = previewApi.getAppByAppIdAsync(appId).await()
                data.postValue(clientList.apps)
                return data
            }
        }

    override fun getClientHistory(): BackgroundTask<List<Client>> =
        object : BackgroundTask<List<Client>>(Dispatchers.Default, Dispatchers.Main) {

            // toList() returns the DAO result as a List built for this call.
            override suspend fun executeOnBackground(): List<Client> =
                clientDao.getAllClientHistory().toList()
        }

    override fun insertClient(client: Client): BackgroundTask<Unit> =
        object : BackgroundTask<Unit>(Dispatchers.Default, Dispatchers.Main) {

            // The task's result type is Unit, so callers learn only that the insert finished. How
            // a duplicate client is handled is left to the DAO.
            override suspend fun executeOnBackground() =
                clientDao.insert(client)


        }
}
