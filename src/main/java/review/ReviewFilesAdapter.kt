/*
 * Shows thumbnails of a review's files, at most the first three entries. Each row loads either the
 * video thumbnail or the image source into its image view through Glide. It shows a play icon for
 * video entries and reports taps to the callback with the row's current adapter position.
 */
package review

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ReviewFileBinding
import app.media.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.qualaro.robin.kotlin.data.model.response.ReviewFile

class ReviewFilesAdapter(private val context: Context,
                         private val reviewFilesList: ArrayList<ReviewFile>,
                         private val callback: (position: Int) -> Unit) :
        RecyclerView.Adapter<ReviewFilesAdapter.ReviewFileViewHolder>(){

    override fun onBindViewHolder(holder: ReviewFileViewHolder, position: Int) {
        // An exception is printed and leaves the row partly bound.
        try {
            val binding = holder.binding
            val v = reviewFilesList[position]

            // Only a placeholder is set, so Glide's default caching applies, unlike the review
            // list's preview.
            val options: RequestOptions = RequestOptions()
                    .placeholder(ToastUtils.placeholder())

            Glide.with(context)
                    .load(    if (v.videoSrc?.isNotEmpty() == true) {
                                 v.videoThumbnail
                        } else {
                                 v.imageSrc
                        }
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .centerCrop()
                    .into(binding.image)

            // The play icon depends on videoThumbnail, not on videoSrc, so an entry that has only
            // a thumbnail still shows it.
            binding.ivPlayVideo.visibility = if (v.videoThumbnail?.isNotEmpty() == true) View.VISIBLE else View.GONE

            binding.image.setOnClickListener {
                // The position is read at tap time, so it reflects moves made since binding. It
                // can be RecyclerView.NO_POSITION if the row has been removed.
                callback(holder.absoluteAdapterPosition)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewFileViewHolder {
        val binding = ReviewFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReviewFileViewHolder(binding)
    }

    // Shows at most three files
    override fun getItemCount() =  if (reviewFilesList.size <= 3 ) reviewFilesList.size else 3

    class ReviewFileViewHolder( val binding: ReviewFileBinding): RecyclerView.ViewHolder(binding.root)

}
