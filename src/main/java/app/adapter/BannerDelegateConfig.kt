/*
 * Binds video banner rows and keeps each row's player in step with a list of banner entries that
 * all rows share. BannerItemBinder sets up the holder's reused ExoPlayer on each bind, registers
 * the row's entry and a BannerPlayerListener, and wires the click handlers. ResumeBannerAction and
 * PauseBannerAction run when the row is attached and detached. All three share one Ref.FloatRef
 * volume per holder, which the click handlers and the listener rewrite and copy into the matching
 * list entry through VideoBannerHelper.
 */
package app.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.databinding.VideoBannerBaseBinding
import app.analytics.LogCategory as ErrorType
import app.homeitems.VideoBannerItem
import app.analytics.PageType
import app.logging.LogLevel as RiskLevel
import app.media.ToastUtils
import app.util.AppUtils
import app.util.ErrorLogger
import app.util.setViewVisibility
import app.videobanner.VideoBanner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.tamimiprojects.R
import com.qualaro.model.DeepLinkMapping
import com.qualaro.model.FeatureFlags
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class BannerDelegateConfig {

    /**
     * Runs when the row is attached: it resumes the row's player and, through focusBannerPlayer,
     * makes it the only audible banner, pausing and muting every other entry in the shared list.
     */
    class ResumeBannerAction(
        private val binding: AdapterDelegateViewBindingViewHolder<VideoBannerItem, VideoBannerBaseBinding>,
        private val videoBannerList: ArrayList<VideoBanner?>,
        private val currentVolume: Ref.FloatRef
    ): () -> Unit {
        @SuppressLint("SetTextI18n")
        override fun invoke() {
            // Does nothing while the view has no player, as is the case before any bind that
            // reaches the isShow branch.
            binding.binding.playerView.player?.also {
                (it as ExoPlayer).playWhenReady =
                    true
                VideoBannerHelper.focusBannerPlayer(videoBannerList, it, currentVolume.element)
            }
        }
    }
    /**
     * Runs when the row is detached; the player is paused only if its list entry is marked as last
     * played (see pauseIfPlaying).
     */
    class PauseBannerAction(
        private val binding: AdapterDelegateViewBindingViewHolder<VideoBannerItem, VideoBannerBaseBinding>,
        private val videoBannerList: ArrayList<VideoBanner?>
    ) : () -> Unit {
        override fun invoke() {
            (binding.binding.playerView.player)?.also {
                VideoBannerHelper.pausePlayingBanner(videoBannerList, it as ExoPlayer)
            }
        }
    }

    // banner code
    class BannerItemBinder(
        private val binding: AdapterDelegateViewBindingViewHolder<VideoBannerItem, VideoBannerBaseBinding>,
        private val player: ExoPlayer,
        private val activity: Activity?,
        private val currentVolume: Ref.FloatRef,
        private val videoBannerList: ArrayList<VideoBanner?>,
        private val context: Context
    ) : (List<@kotlin.jvm.JvmSuppressWildcards Any>) -> Unit {
        /**
         * Entry this holder last added to the shared list. It is null when the item had no
         * campaign id, so bannerAdded tracks separately whether anything was added.
         */
        private var addedBanner: VideoBanner? = null
        private var bannerAdded = false
        /**
         * Listener currently registered on the player, kept so that a rebind can detach it before
         * adding a new one and callbacks do not pile up.
         */
        private var bannerListener: BannerPlayerListener? = null
        /**
         * Stops playback and clears the entry's last-played mark, so the later detach will not
         * pause it again. It then hands the deep link to the widget click handler, but only when
         * both an activity and a home widget exist.
         */
        private fun onBannerClick(
            binding: AdapterDelegateViewBindingViewHolder<VideoBannerItem, VideoBannerBaseBinding>,
            videoBannerList: ArrayList<VideoBanner?>,
            activity: Activity?, dynamicObject: DeepLinkMapping,
            context: Context, it: View?
        ) {
            (binding.binding.playerView.player).also {
                (it as ExoPlayer).playWhenReady =
                    false
            }
            VideoBannerHelper.pauseBannerPlayer(
                videoBannerList,
                (binding.binding.playerView.player) as ExoPlayer
            )
            activity?.let {
                binding.item.homeWidget?.also { homeWidget ->
                    AppUtils.helpers.handleWidgetClick(
                        dynamicObject,
                        context,
                        homeWidget,
                        it,
                        "Banner",
                        true
                    )
                }
            }
        }
        /**
         * Toggles mute. Only an exact 0.0 turns sound on at 1.0; any other value, including the
         * 2.0 unread marker, mutes. The value is read back from the player into currentVolume and
         * copied into the list entry; for example, 1.0 becomes 0.0 with the volume-off icon.
         */
        @SuppressLint("NewApi", "SetTextI18n")
        private fun onMuteClick(
            currentVolume: Ref.FloatRef,
            binding: AdapterDelegateViewBindingViewHolder<VideoBannerItem, VideoBannerBaseBinding>,
            videoBannerList: ArrayList<VideoBanner?>, it: View
        ) {
            currentVolume.element = if(currentVolume.element==0.0f){
                binding.binding.muteImage.setImageResource(R.drawable.ic_volume_up_grey_24dp)
                (binding.binding.playerView.player as ExoPlayer).volume=1.0f
                (binding.binding.playerView.player as ExoPlayer).volume
            }
            else{
                binding.binding.muteImage.setImageResource(R.drawable.ic_volume_off_grey_24dp)
                (binding.binding.playerView.player as ExoPlayer).volume=0f
                (binding.binding.playerView.player as ExoPlayer).volume
            }
            VideoBannerHelper.setBannerVolume(videoBannerList,(binding.binding.playerView.player) as ExoPlayer,currentVolume.element)
        }
        /**
         * Replays from the start and focuses this banner. When the audio feature flag is on and
         * the banner was muted, it is also raised to 1.0 after focusing, and that volume is stored
         * in the entry. A banner with a nonzero volume keeps its volume.
         */
        private fun onRefreshClick(
            binding: AdapterDelegateViewBindingViewHolder<VideoBannerItem, VideoBannerBaseBinding>,
            videoBannerList: ArrayList<VideoBanner?>,
            currentVolume: Ref.FloatRef, it: View?
        ) {
            (binding.binding.playerView.player as? ExoPlayer)?.apply {
                VideoBannerHelper.prepareAndPlayBanner(videoBannerList, this, currentVolume.element)
                if(FeatureFlags.playAudioVideoBannerWidget){
                    if(currentVolume.element == 0.0f){
                        binding.binding.muteImage.setImageResource(R.drawable.ic_volume_up_grey_24dp)
                        volume = 1.0f
                        currentVolume.element = this.volume
                        VideoBannerHelper.setBannerVolume(videoBannerList, this, currentVolume.element)
                    }
                }
            }
        }


        /**
         * Each bind with isShow reconfigures the reused player and replaces this holder's entry in
         * videoBannerList and its listener.
         */
        @SuppressLint("ClickableViewAccessibility")
        override fun invoke(it: List<Any>) {
            binding.item.homeWidget?.let { homeWidget ->
                if(homeWidget.isShow){
                    //bind title widget
                    binding.binding.twTitleWidget.configure(
                        homeWidget.title,
                        homeWidget.addOnConfig,
                        homeWidget.isShowTitle
                    )
                    // Padding comes from the addOnConfig "padding" value in dp converted to
                    // pixels, or 0 when absent. It is reused for the root view and for the player
                    // view's bottom edge.
                    val pad = if(homeWidget.addOnConfig.has("padding")) AppUtils.helpers.dpToPx(homeWidget.addOnConfig.getInt("padding")) else 0
                    // Root padding and layout params change only when showTopBottomPadding is
                    // present. True keeps the top padding with 0 at the bottom; false pads the
                    // sides only.
                    if (homeWidget.addOnConfig.has("showTopBottomPadding")) {
                        if(homeWidget.addOnConfig.getBoolean("showTopBottomPadding")){
                            binding.binding.rootView.setPadding(
                                pad,
                                pad,
                                pad,
                                0
                            )
                        }else{
                            binding.binding.rootView.setPadding(pad, 0, pad, 0)
                        }
                        binding.binding.rootView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    }
                    val campaignID = homeWidget.campaignId
                    val dynamicObject = binding.item.dynamicObject
                    // The starting volume follows the audio feature flag: 1 with the volume-up
                    // icon, or 0 with the volume-off icon. It is copied into currentVolume below,
                    // replacing the 2.0 marker.
                    if(FeatureFlags.playAudioVideoBannerWidget){
                        player.volume = 1f
                        binding.binding.muteImage.setImageResource(R.drawable.ic_volume_up_grey_24dp)
                    }else{
                        player.volume = 0.0f
                        binding.binding.muteImage.setImageResource(R.drawable.ic_volume_off_grey_24dp)
                    }
                    // The same player created for this holder is reattached on every bind.
                    // Repeat-all loops the video, and the built-in controls are hidden because the
                    // row has its own mute and replay buttons.
                    binding.binding.playerView.player = player
                    binding.binding.playerView.useController=false
                    player.repeatMode=Player.REPEAT_MODE_ALL
                    // Holds one item when videoUrl is set and none otherwise, so setMediaItems
                    // replaces whatever the previous bind loaded.
                    val mediaItems = mutableListOf<MediaItem>()
                    dynamicObject.videoUrl?.also {
                        mediaItems.add(MediaItem.fromUri(it))
                    }
                    player.setMediaItems(mediaItems)
                    ToastUtils.applyAspectRatio(activity, binding.binding.playerView,dynamicObject.aspectRatio.toFloat())
                    binding.binding.playerView.setPadding(
                        0,
                        0,
                        0,
                        pad
                    )
                    currentVolume.element = (binding.binding.playerView.player as ExoPlayer).volume
                    // No entry is built without a campaign id, so null is added to the list in
                    // that case. isLastPlayed copies the player's current playWhenReady, which
                    // starts as true from the delegate's setup.
                    val videoBanner=campaignID?.let {
                        VideoBanner(
                            player,
                            context = context,
                            campaignId = it,
                            url = dynamicObject.videoUrl ?: "",
                            isLastPlayed = (binding.binding.playerView.player as ExoPlayer).playWhenReady,
                            playWhenReady = false,
                            volume = 0.0f,
                            volumeIcon = binding.binding.muteImage
                        )
                    }
                    // Removes this holder's previous entry before adding the new one, so repeated
                    // binds keep a single entry per holder.
                    if (bannerAdded) videoBannerList.remove(addedBanner)
                    videoBannerList.add(videoBanner)
                    addedBanner = videoBanner
                    bannerAdded = true
                    // Drops the old listener first. The new one closes over this bind's
                    // dynamicObject, so error logs report the current video url.
                    bannerListener?.also { player.removeListener(it) }
                    bannerListener = BannerPlayerListener(binding, currentVolume, videoBannerList, dynamicObject).also { player.addListener(it) }
                    binding.binding.rootView.setOnClickListener {
                        onBannerClick(binding,videoBannerList,activity,dynamicObject,context,it)
                    }
                    binding.binding.muteImage.setOnClickListener { onMuteClick(currentVolume,binding,videoBannerList, it) }
                    binding.binding.refreshImage.setOnClickListener { onRefreshClick(binding,videoBannerList,currentVolume, it) }
                    // The overlay WebView is set up only when overlayString is non-null; otherwise
                    // it keeps whatever state an earlier bind left.
                    dynamicObject.overlayString?.also {
                            //webView
                        VideoBannerHelper.loadOverlayWebView(dynamicObject.jsonObject,binding.binding.webViewBanner,dynamicObject.overlayString)
                    }
                    binding.itemView.setViewVisibility(true)
                }else{
                    binding.itemView.setViewVisibility(false)
                }
                // Button visibility is applied for shown and hidden widgets alike, defaulting to
                // visible when the key is missing.
                binding.binding.muteImage.isVisible = homeWidget.addOnConfig.optBoolean("showMuteButton", true)
                binding.binding.refreshImage.isVisible = homeWidget.addOnConfig.optBoolean("showReplayButton", true)
            }
        }
        /**
         * Keeps the row's icons and the shared volume in step with the player; only one instance
         * per holder is registered at a time.
         */
        class BannerPlayerListener(
            private val binding: AdapterDelegateViewBindingViewHolder<VideoBannerItem, VideoBannerBaseBinding>,
            private val currentVolume: Ref.FloatRef,
            private val videoBannerList: ArrayList<VideoBanner?>,
            private val dynamicObject: DeepLinkMapping
        ) : Player.Listener {
            @SuppressLint("NewApi")
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason:
            Int) {
                // Shows the refresh icon while playing and the play-arrow icon while paused. The
                // mute icon is then redrawn from the player's actual volume.
                if (playWhenReady) {
                    binding.binding.refreshImage.setImageResource(R.drawable.ic_baseline_refresh_24)
                } else {
                    binding.binding.refreshImage.setImageResource(R.drawable.ic_baseline_play_arrow_24)
                }
                (binding.binding.playerView.player as ExoPlayer).volume.also {
                    if(it==0.0f){
                        binding.binding.muteImage.setImageResource(R.drawable.ic_volume_off_grey_24dp)
                    } else{
                        binding.binding.muteImage.setImageResource(R.drawable.ic_volume_up_grey_24dp)
                    }
                }
                // Syncs currentVolume and the list entry with the player, so the stored value
                // follows the player each time playback starts or stops.
                currentVolume.element = (binding.binding.playerView.player as ExoPlayer).volume
                VideoBannerHelper.setBannerVolume(videoBannerList,(binding.binding.playerView.player) as ExoPlayer,currentVolume.element)
            }
            /**
             * A failed video hides the whole row. The failure is logged with the video url only
             * when the exception has a message.
             */
            override fun onPlayerError(error: PlaybackException) {
                binding.binding.rootView.isVisible=false
                error.message?.also {
                    ErrorLogger.logEvent(
                        type = PageType.HOME.value,
                        class_name = "videoBannerFailure",
                        data = JSONObject().apply {
                            put("videoUrl", dynamicObject.videoUrl)
                            put("errorMessage", it)
                        },
                        riskLevel = RiskLevel.ERROR,
                        errorType = ErrorType.ERROR_TRACKER,
                    )
                }
            }
        }
    }
}
