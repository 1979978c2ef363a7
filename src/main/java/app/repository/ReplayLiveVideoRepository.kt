/*
 * Declares the replay repository and its factory, which takes a Context then a ReplayLiveVideoApi
 * and builds ReplayLiveVideoRepositoryImpl; methods return ApiCalls for a single replay or a
 * replay collection.
 */
package app.repository

import android.content.Context
import app.factory.RepositoryFactory
import app.replay.ReplayCollectionResponse
import app.replay.ReplayLiveVideoResponse
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.network.ReplayLiveVideoApi

interface ReplayLiveVideoRepository {
    fun getReplayLiveVideo(id: String): ApiCall<ReplayLiveVideoResponse>

    /**
     * startTime and videoId bound the fetched window; the implementation sends them as fetchStart
     * and fetchEnd.
     */
    fun getReplayCollection(
        category: String,
        startTime: String,
        videoId: String
    ): ApiCall<ReplayCollectionResponse>

    companion object : RepositoryFactory<ReplayLiveVideoRepository>() {

        // A missing or mistyped argument surfaces as a RuntimeException carrying only the original
        // message.
        override fun create(args: Array<Any>): ReplayLiveVideoRepository {
            try {
                val context: Context = args[0] as? Context
                    ?: throw IllegalArgumentException("args[0] must be a Context")
                val replayLiveVideoApi: ReplayLiveVideoApi = args[1] as? ReplayLiveVideoApi
                    ?: throw IllegalArgumentException("args[1] must be a ReplayLiveVideoRepository")
                return ReplayLiveVideoRepositoryImpl(context, replayLiveVideoApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
