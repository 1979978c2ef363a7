/*
 * Implements replay lookups by wrapping ReplayLiveVideoApi requests in ApiCalls on the Default and
 * Main dispatchers, each sending AppConstants.APP_ID with the caller's values.
 */
package app.repository

import android.content.Context
import app.replay.ReplayCollectionResponse
import app.replay.ReplayLiveVideoResponse
import app.util.ApiCall
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.network.ReplayLiveVideoApi
import kotlinx.coroutines.Dispatchers

class ReplayLiveVideoRepositoryImpl(
    private val context: Context,
    private val replayLiveVideoAPI: ReplayLiveVideoApi
) : ReplayLiveVideoRepository {
    override fun getReplayLiveVideo(id: String): ApiCall<ReplayLiveVideoResponse> =
        object : ApiCall<ReplayLiveVideoResponse>(Dispatchers.Default, Dispatchers.Main) {

            // videoId is passed by name and APP_ID positionally after it, so the app ID lands in
            // the parameter that follows videoId.
            override suspend fun execute(): ReplayLiveVideoResponse =
                replayLiveVideoAPI.getReplayLiveVideoAsync(
                    videoId = id,
                    AppConstants.APP_ID
                ).await()
        }

    override fun getReplayCollection(
        category: String,
        startTime: String,
        videoId: String
    ): ApiCall<ReplayCollectionResponse> =
        object : ApiCall<ReplayCollectionResponse>(Dispatchers.Default, Dispatchers.Main) {

            // Each request asks for a fixed batch of 20 items; category maps to type, startTime to
            // fetchStart and videoId to fetchEnd.
            override suspend fun execute(): ReplayCollectionResponse {
                return replayLiveVideoAPI.getReplayCollectionAsync(
                    type = category,
                    appId = AppConstants.APP_ID,
                    fetchNum = "20",
                    fetchStart = startTime,
                    fetchEnd = videoId
                ).await()
            }
        }
}
