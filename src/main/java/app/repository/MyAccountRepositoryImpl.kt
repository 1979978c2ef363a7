/*
 * Implements the account contract with ApiCall objects whose execute() reads the signed-in user
 * from UserSession and calls MyAccountApi. Because UserSession is read inside execute(), the user
 * is whoever is current when the request runs, not when getQrCode() or getOrders() was called.
 */
package app.repository

import android.content.Context
import app.util.ApiCall
import app.util.AppUtils
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.data.model.response.QrCodeResponse
import com.qualaro.robin.kotlin.data.network.MyAccountApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

class MyAccountRepositoryImpl(
    private val context: Context, private val myAccountApi: MyAccountApi
) : MyAccountRepository {
    override fun getQrCode(): ApiCall<QrCodeResponse> {
        return object : ApiCall<QrCodeResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): QrCodeResponse {
                return myAccountApi.getQrCodeAsync(UserSession.getCurrentUser().email).await()
            }
        }
    }

    override fun getOrders(): ApiCall<ResponseBody> {
        return object : ApiCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): ResponseBody {
                return myAccountApi.getOrdersAsync(
                    AppConstants.APP_ID,
                    UserSession.getCurrentUser().id,
                    if (FeatureFlags.shopifyMarketsEnabled) AppUtils.helpers.getMarketCountry() else null
                ).await()
            }
        }
    }
}
