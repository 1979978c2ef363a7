/*
 * Loads a replay by the "liveVideoName" argument through ReplayLiveVideoRepository and passes the
 * answer into a StatusViewModel, whose observer either draws the video or shows an error. show()
 * fills in the audience count and the product card, rebuilds the ExoPlayer for the video's URL,
 * and asks the live audience data whether the same video is on air. The row's replays, loaded
 * alongside from "replayWidgetType" and "startTime", feed onPlaybackStateChanged, which calls
 * show() again for the next replay when playback ends. The player is released on every new video
 * and when the view is destroyed.
 */
package com.qualaro.robin.kotlin.blynk.blynkliveVideo.blynkReplayLiveVideo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.config.AppJsonParser
import app.databinding.ReplayLiveVideoBindingBase
import app.media.PriceFormatter
import app.media.StringUtils
import app.media.ToastUtils
import app.network.RetrofitHelper
import app.replay.ReplayVideo
import app.repository.LiveVideoRepository
import app.repository.ReplayLiveVideoRepository
import app.result.LoadResult
import app.viewmodel.StatusViewModel
import cart.CartHelper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.qualaro.image.QualaroImageView
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Product
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.data.network.LiveVideoApi
import com.qualaro.robin.kotlin.data.network.ReplayLiveVideoApi
import com.qualaro.robin.kotlin.integration.nickNamesInLiveSellingBottomSheet.NicknameBottomSheetFragment
import com.tamimiprojects.R
import interfaces.NameInterface
import labels.AddToCartLabels
import org.json.JSONArray
import retrofit2.HttpException

/**
 * A live sale's video (arguments "liveVideoName", "replayWidgetType", "startTime"): it plays with
 * its audience count and a card of its first product, which Buy puts in the cart. A video on air
 * shows its live count instead of the "Replay" label; at its end the next replay of its row plays.
 */
class BlynkReplayLiveVideoFragment : Fragment(), NameInterface, Player.Listener {
    private lateinit var binding: ReplayLiveVideoBindingBase
    /**
     * Null between views; each show() replaces it.
     */
    private var player: ExoPlayer? = null
    private var product: Product? = null
    /**
     * The video now shown; late audience answers are compared against it.
     */
    private var video: ReplayVideo? = null
    /**
     * The row of replays, empty until its request succeeds.
     */
    private var nextReplays = listOf<ReplayVideo>()
    private var nickname: NicknameBottomSheetFragment? = null
    /**
     * Lazy, because it needs the context, which is available only once the fragment is attached.
     */
    private val replays by lazy {
        ReplayLiveVideoRepository.create(arrayOf(requireContext(), RetrofitHelper.getInstance().create(ReplayLiveVideoApi::class.java)))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_replay_live_video, container, false)
        binding.setFragment(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An empty listener makes the root clickable, so taps on its blank space stop here.
        view.setOnClickListener { }
        // The close button hides only the product card; the video keeps playing.
        view.findViewById<View>(R.id.btnPlayerClose).setOnClickListener { view.findViewById<View>(R.id.clProductCardView).visibility = View.GONE }
        if (FeatureFlags.nickNamesInLiveSellingEnabled) {
            // After recreation, the sheet already shown under the tag is reused instead of showing
            // a second one.
            nickname = childFragmentManager.findFragmentByTag("nickname") as? NicknameBottomSheetFragment
                ?: NicknameBottomSheetFragment(this).also { it.show(childFragmentManager, "nickname") }
        }
        val status = ViewModelProvider(this)[StatusViewModel::class.java]
        status.result.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LoadResult.Success -> show(result.data as ReplayVideo)
                is LoadResult.Error -> ToastUtils.showToast(context, errorMessage(result.error))
            }
        }
        val id = arguments?.getString("liveVideoName") ?: ""
        // A response without data becomes an error carrying the response's message.
        replays.getReplayLiveVideo(id).subscribe({ status.result.value = LoadResult.Error(it) }) { response ->
            status.result.value = response.data?.let { LoadResult.Success(it) } ?: LoadResult.Error(Exception(response.message))
        }
        // A failed row request is only logged, which leaves no next replay to play.
        replays.getReplayCollection(arguments?.getString("replayWidgetType") ?: "", arguments?.getString("startTime") ?: "", id)
            .subscribe({ MyApplicationKt.logException(it, false) }) { nextReplays = it.data }
    }

    private fun show(replay: ReplayVideo) {
        video = replay
        val view = requireView()
        view.findViewById<TextView>(R.id.tvViewerCount).text = replay.viewer_count.toString()
        // The Replay label starts out visible and is hidden only if the audience data finds this
        // video live.
        view.findViewById<TextView>(R.id.tvReplayLabel).visibility = View.VISIBLE
        // Missing products become "[]" and so an empty list, which hides the card.
        val products = AppJsonParser.parseProducts(JSONArray(replay.products?.toString() ?: "[]"), requireContext())
        view.findViewById<TextView>(R.id.tvReplayLiveVideoProductCount).text = products.size.toString()
        product = products.firstOrNull()
        view.findViewById<View>(R.id.clProductCardView).visibility = if (product == null) View.GONE else View.VISIBLE
        product?.let {
            view.findViewById<TextView>(R.id.tvPlayerProductName).text = it.name
            view.findViewById<TextView>(R.id.tvPlayerSellingPrice).text = PriceFormatter.formatPrice(it.sellingPrice)
            view.findViewById<QualaroImageView>(R.id.imgPlayerProduct).loadImage(it.imageUrl)
        }
        showCartCount()
        // The earlier player is released before the next one is built, so only one plays.
        player?.release()
        player = ExoPlayer.Builder(requireContext()).build().also { exo ->
            exo.addListener(this)
            binding.playerView.player = exo
            exo.setMediaItem(MediaItem.fromUri(replay.url ?: ""))
            exo.prepare()
            exo.playWhenReady = true
        }
        LiveVideoRepository.create(arrayOf(requireContext(), RetrofitHelper.getInstance().create(LiveVideoApi::class.java)))
            .getAudienceLiveVideoData().subscribe({ MyApplicationKt.logException(it, false) }) { audience ->
                val live = audience.data.firstOrNull { it.live_video_name == replay.live_video_name } ?: return@subscribe
                // The answer is dropped if another video has been shown since or the view is gone.
                if (video != replay || getView() == null) return@subscribe
                view.findViewById<TextView>(R.id.tvReplayLabel).visibility = View.GONE
                view.findViewById<TextView>(R.id.tvViewerCount).text = live.viewer_count.toString()
            }
    }

    /** At the end of a video the next replay of its row plays. */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState != Player.STATE_ENDED) return
        // indexOfFirst gives -1 when the video is not in the row, so the row's first replay plays;
        // after the last one nothing plays. For example, index 2 plays index 3.
        val current = nextReplays.indexOfFirst { it.live_video_name == video?.live_video_name }
        nextReplays.getOrNull(current + 1)?.let { show(it) }
    }

    /** Buy: the card's product goes into the cart. */
    fun onViewClicked() {
        val item = product ?: return
        // Buy always adds one unit, whatever quantity the product held.
        item.quantity = 1
        // A false result from addToCart picks the quantity-limit message instead of the added
        // message.
        val added = CartHelper.addToCart(item, null, context)
        ToastUtils.showToast(context, if (added) {
            StringUtils.fetchTranslation(AddToCartLabels.productAddedToast(), getString(R.string.toast_cart_product_added))
        } else {
            StringUtils.fetchTranslation(AddToCartLabels.restrictedLimitToast(), getString(R.string.toast_cart_quantity_limit_restricted))
        })
        showCartCount()
    }

    private fun showCartCount() {
        // The badge shows units, not lines: quantities of 2 and 1 show 3.
        val count = CartHelper.getCartProducts(MyApplicationKt.dependencies().sqliteHelper()).sumOf { it.quantity }
        requireView().findViewById<TextView>(R.id.tvReplayLiveVideoCartCount).text = count.toString()
    }

    override fun onNameDone() {
        nickname?.dismiss()
    }

    /**
     * Uses the JSON "message" from the HTTP error body when it is present and not empty. Anything
     * else, including a non-HTTP error or a body that does not parse, gives the generic message.
     */
    private fun errorMessage(error: Throwable): String =
        (error as? HttpException)?.response()?.errorBody()?.string()
            ?.let { runCatching { org.json.JSONObject(it).optString("message") }.getOrNull() }
            ?.takeIf { it.isNotEmpty() } ?: getString(R.string.generic_error_message)

    override fun onDestroyView() {
        // Released with the view and cleared, so a later show() starts with no player.
        player?.release()
        player = null
        super.onDestroyView()
    }
}
