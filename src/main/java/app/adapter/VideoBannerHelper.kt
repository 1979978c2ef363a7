/*
 * Coordinates video banner players through a list of VideoBanner entries shared by every banner
 * row, matching entries to players by equality. The delegate factory gives each row its own
 * ExoPlayer and volume holder. It wires attach, detach and bind to the BannerDelegateConfig
 * actions, which call back into the focus, pause, volume and replay helpers here. The helpers that
 * walk the list or touch the WebView catch and print exceptions instead of throwing them.
 */
package app.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import app.databinding.VideoBannerBaseBinding
import app.homeitems.VideoBannerItem
import app.items.AdapterItem
import app.media.ToastUtils
import app.videobanner.VideoBanner
import com.google.android.exoplayer2.ExoPlayer
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tamimiprojects.R
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

object VideoBannerHelper {

    /**
     * Only clears the last-played mark on the matching entry and leaves playback unchanged, so a
     * later pauseIfPlaying for that player does nothing.
     */
    fun pauseBannerPlayer(videoBannerList: ArrayList<VideoBanner?>, player: ExoPlayer) {
        try{
            videoBannerList.forEach {
                if(it?.player==player){
                    it.isLastPlayed=false
                }
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Shows the WebView only when the overlay JSON has a non-empty "overlay_strings" value,
     * loading HTML built from that value and overlayString with no base URL; otherwise the WebView
     * is hidden. The transparent background leaves what is drawn beneath it visible.
     */
    fun loadOverlayWebView(overlay: JSONObject, webView: WebView, overlayString: JSONArray?) {
        try {
            if(overlay.has("overlay_strings") && overlay.getString("overlay_strings").isNotEmpty()){
                webView.visibility = View.VISIBLE
                webView.clearCache(true) // clear cache
                webView.setBackgroundColor(Color.TRANSPARENT)
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                webView.loadDataWithBaseURL(
                    null,
                    ToastUtils.buildOverlayHtml(overlayString,overlay.getString("overlay_strings")),
                    "text/html", "UTF-8", null
                )
                webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING

            }else{
                webView.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * MUTE or UNMUTE the playing audio video banner sound
     * **/
    @SuppressLint("NewApi")
    fun setBannerVolume(videoBannerList: ArrayList<VideoBanner?>, player: ExoPlayer, volume: Float) {
        // Records the volume on the matching entry only; the player's own volume is not touched
        // here.
        try{
            videoBannerList.forEach {
                if(it?.player==player){
                    // 2.0f marks a volume that has not been read from the player yet
                    if(volume!=2.0f){
                        it.volume=volume
                    }
                }
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Play the audio video banner sound which is focused
     * USABLE in AUDIO/VIDEO banner Widget
     * **/
    @SuppressLint("NewApi")
    fun focusBannerPlayer(videoBannerList: ArrayList<VideoBanner?>, player: ExoPlayer, currentVolume: Float) {
        // Example: with entries A and B, and B's player passed with volume 1.0, B is marked last
        // played at volume 1.0. A is paused, marked not last played, muted and shown with the
        // volume-off icon. Null entries are skipped.
        try{
            videoBannerList.forEach {
                if(it?.player==player){
                    //keep as it is play
                    it.isLastPlayed=true
                    it.player.volume = currentVolume
                }else{
                    if (it != null) it.player.playWhenReady=false
                    if (it != null) it.isLastPlayed=false
                    it?.player?.apply { volume = 0.0f }
                    it?.volumeIcon?.setImageResource(R.drawable.ic_volume_off_grey_24dp)
                }
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Prepare and Play the audio video banner
     * USABLE in AUDIO/VIDEO banner Widget
     * **/

    fun prepareAndPlayBanner(videoBannerList: ArrayList<VideoBanner?>,exoPlayer: ExoPlayer, currentVolume: Float) {
        // Re-prepares the player, seeks to the start and sets it to play, then focuses it so every
        // other banner is paused and muted.
        try{
            exoPlayer.prepare()
            exoPlayer.seekTo(0L)
            exoPlayer.playWhenReady=true
            focusBannerPlayer(videoBannerList,exoPlayer,currentVolume)
        }catch (ex:Exception){
            ex.printStackTrace()
        }

    }

    /**
     * Pause the audio video banner
     * USABLE in AUDIO/VIDEO banner Widget
     * **/
    private fun pauseIfPlaying(videoBannerList: ArrayList<VideoBanner?>, player: ExoPlayer) {
        try{
            // Pauses only when the matching entry is marked last played. Entries cleared by a
            // banner click or unfocused by another banner are left alone.
            if(videoBannerList.size>0){
                videoBannerList.forEach {
                    if(it?.player==player){
                        if(it.isLastPlayed)
                            it.player.playWhenReady=false
                    }
                }
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Matches only VideoBannerItem rows. Each new holder gets its own ExoPlayer, prepared and set
     * to play before any media is assigned. It also gets one volume holder shared by its attach,
     * detach and bind actions, so a volume change made by one is seen by the others.
     */
    fun createVideoBannerDelegate(context: Context, videoBannerList: ArrayList<VideoBanner?>, activity: Activity?) =
        adapterDelegateViewBinding<VideoBannerItem, AdapterItem, VideoBannerBaseBinding>(
            viewBinding = BannerBindingInflater,
            on = { item, _, _ -> item is VideoBannerItem },
            layoutInflater = BannerInflater,
            block = {
                val currentVolume= Ref.FloatRef()
                // 2.0f marks a volume that has not been read from the player yet
                currentVolume.element=2.0f
                val player=ExoPlayer.Builder(context).build()
                player.prepare()
                player.playWhenReady=true
                val resumeBanner = BannerDelegateConfig.ResumeBannerAction(this,videoBannerList,currentVolume)
                val pauseBanner = BannerDelegateConfig.PauseBannerAction(this,videoBannerList)
                val bannerItemBinder = BannerDelegateConfig.BannerItemBinder(
                    this,
                    player,
                    activity,
                    currentVolume,
                    videoBannerList,
                    context
                )
                onViewAttachedToWindow(resumeBanner)
                onViewDetachedFromWindow(pauseBanner)
                bind(bannerItemBinder)
            }
        )

    /**
     * Public entry point to the private pauseIfPlaying, called by the detach action.
     */
    fun pausePlayingBanner(videoBannerList: ArrayList<VideoBanner?>, player: ExoPlayer) {
        VideoBannerHelper.pauseIfPlaying(videoBannerList,player)
    }

}
