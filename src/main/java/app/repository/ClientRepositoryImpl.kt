/*
 * Implements ClientRepository by wrapping each ClientApi call in an anonymous BackgroundTask built
 * with Dispatchers.IO and Dispatchers.Main. Each task's executeOnBackground suspends on the API
 * result. A fresh task, and for the client list a fresh LiveData, is created on every call, so
 * requests share no state. Store details pick one of two endpoints from a feature flag.
 */
package app.repository

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import app.model.PushNotificationRequest
import app.media.StringUtils
import app.util.AppUtils
import app.util.ApiCall as BackgroundTask
import com.qualaro.robin.kotlin.data.model.response.Client
import com.qualaro.robin.kotlin.data.model.response.PushNotificationResponse
import com.qualaro.robin.kotlin.data.network.ClientApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

@SuppressLint("CheckResult")
internal class ClientRepositoryImpl(private val context: Context, private val clientApi: ClientApi) :
    ClientRepository {
    override fun getClientList(query: String):
            BackgroundTask<LiveData<List<Client>>> =
        object : BackgroundTask<LiveData<List<Client>>>(Dispatchers.IO, Dispatchers.Main) {

            // Owned by this one task instance. The list is posted, not set, so observers see it
            // only once the post reaches the main thread, which can be after this LiveData has
            // been returned.
            private val data = MutableLiveData<List<Client>>()

            override suspend fun executeOnBackground(): LiveData<List<Client>> {
                // The awaited response's apps list becomes the LiveData value. If the call fails,
                // the exception leaves executeOnBackground and nothing is posted.
                val clientList = clientApi.getClientListAsync(query).await()
                data.postValue(clientList.apps)
                return data
            }
        }

    override fun sendPushNotification(pushNotification: PushNotificationRequest):
            BackgroundTask<PushNotificationResponse> =
        object : BackgroundTask<PushNotificationResponse>(Dispatchers.IO, Dispatchers.Main) {

            override suspend fun executeOnBackground(): PushNotificationResponse =
                clientApi.sendPushNotificationAsync(pushNotification).await()

        }

    override fun getStoreDetails(appId: String):
            BackgroundTask<ResponseBody> =
        object : BackgroundTask<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {


            override suspend fun executeOnBackground(): ResponseBody {
                // The flag is read when the task runs, not when getStoreDetails is called. The
                // normal endpoint sends the version constant; the dev endpoint omits it and sends
                // env = true instead. Both send the language, environment name and market country.
                val language = StringUtils.getselectedLanguage()
                val appUtil = AppUtils.helpers
                // Developer mode loads the store details from the dev endpoint
                if (!FeatureFlags.developerModeEnabled) {
                    return clientApi.getStoreDetailsAsync(
                        app_id = appId, qualaro_version = AppConstants.QUALARO_VERSION,
                        language = language,
                        environment = appUtil.getEnvironmentName(),
                        market_country = appUtil.getMarketCountry()
                    ).await()
                } else {
                    return clientApi.getDevStoreDetailsAsync(
                        app_id = appId, language = language, env = true,
                        environment = appUtil.getEnvironmentName(),
                        market_country = appUtil.getMarketCountry()
                    )
                        .await()
                }

            }
        }

}
