package app.livevideo

import app.replay.ReplayVideo

/** The store's live sales on air now, with their audience. */
data class AudienceLiveVideoResponse(val status: String? = null, val data: List<ReplayVideo> = emptyList())
