package app.replay

import com.google.gson.JsonArray

/** A live sale's video: its id, where it plays, its times, its audience and the products it sells (in the store's product form). */
data class ReplayVideo(
    val live_video_name: String? = null,
    val name: String? = null,
    val url: String? = null,
    val start_time: String? = null,
    val end_time: String? = null,
    val viewer_count: Int = 0,
    val products: JsonArray? = null
)

/**
 * Every field is optional, so a reply carrying only a status still parses. Check data before using
 * it.
 */
data class ReplayLiveVideoResponse(val status: String? = null, val message: String? = null, val data: ReplayVideo? = null)

/** The replays that follow one in its row. */
data class ReplayCollectionResponse(val status: String? = null, val data: List<ReplayVideo> = emptyList())
