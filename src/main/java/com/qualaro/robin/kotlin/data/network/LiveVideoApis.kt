package com.qualaro.robin.kotlin.data.network

import app.livevideo.AudienceLiveVideoResponse
import app.replay.ReplayCollectionResponse
import app.replay.ReplayLiveVideoResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

/** The live sales on air now; [marketCountry] narrows them to a market. */
interface LiveVideoApi {
    /**
     * A null marketCountry is left out of the query, so no market narrows the result.
     */
    @GET("api/v1/current_live")
    fun audienceLiveVideoDataAsync(@Query("appid") appId: String, @Query("market") marketCountry: String?): Deferred<AudienceLiveVideoResponse>
}

/** A past live sale, and the ones after it in its row. */
interface ReplayLiveVideoApi {
    @GET("api/v1/live_video/replay")
    fun getReplayLiveVideoAsync(@Query("videoId") videoId: String, @Query("appid") appId: String): Deferred<ReplayLiveVideoResponse>

    /**
     * The fetch_num, fetch_start and fetch_end values are Strings, so callers turn their numbers
     * into text.
     */
    @GET("api/v1/live_video/replays")
    fun getReplayCollectionAsync(
        @Query("type") type: String,
        @Query("appid") appId: String,
        @Query("fetch_num") fetchNum: String,
        @Query("fetch_start") fetchStart: String,
        @Query("fetch_end") fetchEnd: String
    ): Deferred<ReplayCollectionResponse>
}
