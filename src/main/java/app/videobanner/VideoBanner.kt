/*
 * Groups an ExoPlayer with the context, campaign id, URL, play and volume state, and volume icon
 * of one video banner.
 */
package app.videobanner

import android.content.Context
import android.widget.ImageView
import com.google.android.exoplayer2.ExoPlayer

data class VideoBanner(
    val player: ExoPlayer,
    private val context: Context,
    private val campaignId: String,
    private val url: String,
    private var playWhenReady: Boolean,
    var isLastPlayed: Boolean,
    var volume: Float,
    val volumeIcon: ImageView
)
