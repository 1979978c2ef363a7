/*
 * Declares the audience live-video repository and its factory, which takes a Context then a
 * LiveVideoApi and returns LiveVideoRepositoryImpl.
 */
package app.repository

import android.content.Context
import app.factory.RepositoryFactory
import app.livevideo.AudienceLiveVideoResponse
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.network.LiveVideoApi

interface LiveVideoRepository {
    fun getAudienceLiveVideoData(): ApiCall<AudienceLiveVideoResponse>
    companion object : RepositoryFactory<LiveVideoRepository>() {

        // Fewer than two arguments or a wrong type at either index ends in a RuntimeException
        // holding only the underlying message.
        override fun create(args: Array<Any>): LiveVideoRepository {
            try {
                val context: Context = args[0] as? Context
                    ?: throw IllegalArgumentException("args[0] must be a Context")
                val liveVideoApi: LiveVideoApi = args[1] as? LiveVideoApi
                    ?: throw IllegalArgumentException("args[1] must be a LiveVideoRepository")
                return LiveVideoRepositoryImpl(context,liveVideoApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
