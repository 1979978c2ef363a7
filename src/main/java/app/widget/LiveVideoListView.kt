/*
 * Shows videos in a horizontal RecyclerView placed inside this LinearLayout, filled by a fresh
 * adapter on each bind. Each row shows the translated name, a status label that appears only for
 * videos starting later than the given time, and a thumbnail. A tap reports the row's position to
 * the single listener set through setOnVideoClickListener.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.StringUtils
import com.qualaro.image.QualaroImageView
import com.qualaro.model.DeepLinkMapping
import com.tamimiprojects.R
import org.json.JSONObject

/** The store's live and replayed videos as a row of thumbnails with their names. */
class LiveVideoListView(
    context: Context,
    private val title: JSONObject,
    private val isViewAll: Boolean,
    private val showViewerCount: Boolean
) : LinearLayout(context) {

    interface OnVideoClickListener {
        fun onVideoClick(position: Int)
    }

    /**
     * Only one listener is held; setting another replaces it.
     */
    private var listener: OnVideoClickListener? = null
    private val list = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    init {
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnVideoClickListener(listener: OnVideoClickListener) {
        this.listener = listener
    }

    /** Shows [videos]; a video that starts after [now] (epoch seconds) is marked as upcoming. */
    fun bind(videos: List<DeepLinkMapping>, config: JSONObject, now: String) {
        // A missing, zero or negative video_count shows every video. A count of 3 with five videos
        // shows the first three.
        val limit = config.optInt("video_count", 0)
        val shown = if (limit > 0) videos.take(limit) else videos
        // Each bind replaces the previous adapter. The new adapter reads the captured list, so
        // later changes to the caller's list are not seen until the next bind.
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.template_live_video_item, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val video = shown[position]
                // Both times are compared as whole numbers, and a value that does not parse counts
                // as 0. With start 200 and now 100 the video is upcoming, while a missing start
                // time is upcoming only when now is negative.
                val upcoming = (video.startTime?.toLongOrNull() ?: 0) > (now.toLongOrNull() ?: 0)
                holder.itemView.findViewById<TextView>(R.id.itemName).text =
                    StringUtils.fetchTranslation(video.translateKey, video.name)
                holder.itemView.findViewById<TextView>(R.id.itemStatus).visibility = if (upcoming) View.VISIBLE else View.GONE
                holder.itemView.findViewById<QualaroImageView>(R.id.itemImage).loadImage(video.thumbnailImage)
                // The position is read when the tap happens, so the listener gets the row's
                // current position. With no listener set, the tap does nothing.
                holder.itemView.setOnClickListener { listener?.onVideoClick(holder.bindingAdapterPosition) }
            }

            override fun getItemCount() = shown.size
        }
    }
}
