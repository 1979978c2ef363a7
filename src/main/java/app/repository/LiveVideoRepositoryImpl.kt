/*
 * Fetches audience live-video data through LiveVideoApi inside an ApiCall built with the Default
 * and Main dispatchers.
 */
package app.repository

import android.content.Context
import app.livevideo.AudienceLiveVideoResponse
import app.util.ApiCall
import app.util.AppUtils
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.robin.kotlin.data.network.LiveVideoApi
import kotlinx.coroutines.Dispatchers

internal class LiveVideoRepositoryImpl(
    private val context:Context,
    private val liveVideoApi: LiveVideoApi
): LiveVideoRepository {
    override fun getAudienceLiveVideoData(): ApiCall<AudienceLiveVideoResponse> =
        object : ApiCall<AudienceLiveVideoResponse>(Dispatchers.Default, Dispatchers.Main) {

            override suspend fun execute(): AudienceLiveVideoResponse {
                // The flag is read on each execution, so toggling it affects later calls; with
                // markets disabled the market lookup is skipped and null is passed instead of a
                // country.
                val marketCountry : String? = if (FeatureFlags.shopifyMarketsEnabled) AppUtils.helpers.getMarketCountry() else null
                return liveVideoApi.audienceLiveVideoDataAsync(AppConstants.APP_ID, marketCountry).await()
            }
        }
}
