/*
 * Binds product reviews into list rows. Each row shows a review's date, text, location, author,
 * rating and votes, an optional nested comment and one media preview, and passes taps outward.
 * Data flows from the reviews list through onBindViewHolder into the views that ReviewViewHolder
 * caches. Taps on either "view more" link start ReviewDetailActivity with productId and the review
 * id. A tap on the preview hands the review's images and videos to onLoadImages, and vote taps
 * work out a vote type and pass it with the review to voteReview, which does the actual voting.
 */
package review

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.media.ToastUtils
import app.styleables.ViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.tamimiprojects.R
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import com.qualaro.robin.kotlin.data.model.response.ProductReview
import com.qualaro.robin.kotlin.data.model.response.ReviewVideo
import com.qualaro.robin.kotlin.ui.reviewdetail.activity.ReviewDetailActivity
import com.qualaro.widget.other.AspectRatioImageView
import com.qualaro.widget.other.CustomRatingBar
import com.qualaro.widget.other.FontTextView

/**
 * All outgoing actions go through the two callbacks, and productId is used only as an intent extra
 * for the detail screen.
 */
class ReviewAdapter (private val mContext: Context,private val onLoadImages : (images: List<String>,videos : List<ReviewVideo>?) -> Unit,private val voteReview:
(reviewId : String,voteType :String,reviewData : ProductReview) -> Unit,private val productId : String): RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder>() {
  /**
   * The setter is private but the list is mutable, so callers change rows by editing its contents,
   * and no notify method is called here.
   */
  var reviews: MutableList<ProductReview> = mutableListOf()
    private set


  @SuppressLint("SetTextI18n")
  override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
    // The click listeners below capture this review object, so a tap acts on the review bound at
    // bind time and writes vote state to that same instance.
    val review = reviews[position]
    holder.viewMore.setOnClickListener {
      val intent = Intent(mContext, ReviewDetailActivity::class.java)
      intent.putExtra("productId",productId)
      intent.putExtra("reviewId",review.id)
      mContext.startActivity(intent)
    }

    holder.commentViewMore.setOnClickListener {
      val intent = Intent(mContext, ReviewDetailActivity::class.java)
      intent.putExtra("productId",productId)
      intent.putExtra("reviewId",review.id)
      mContext.startActivity(intent)
    }

    // Any exception in this block is printed and stops the binding of the remaining fields, for
    // example a !! on a null read_more, content, location or rating. The listeners set after the
    // block are still attached.
    try {

      if (review.read_more!!)
        holder.viewMore.visibility = View.VISIBLE

      holder.date.text = review.date

      if (review.content!!.isEmpty()) holder.content.visibility = View.GONE
      else {
        holder.content.text = review.content
        holder.content.visibility = View.VISIBLE
      }
      if (review.location!!.isEmpty()) holder.location.visibility = View.GONE
      else {
        holder.location.text = review.location
        holder.location.visibility = View.VISIBLE
      }

      holder.customerName.text = review.customerName
      holder.ratingBar.setScore(review.rating!!)

      if (position == reviews.size) holder.loader.visibility = View.VISIBLE
      else holder.loader.visibility = View.GONE

      review.votesUp?.let {
        holder.votesLayout.visibility = View.VISIBLE
        holder.votesUpView.text = review.votesUp.toString()
        holder.votesDownView.text = review.votesDown.toString()
      }

      review.comment?.let {
        holder.commentLayout.visibility = View.VISIBLE
        holder.commentContent.text = it.content
        holder.commentCustomerName.text = it.customer_name

        if (it.read_more)
          holder.commentViewMore.visibility = View.VISIBLE

      }

      // A null isVerifiedBuyer counts as false.
      if (review.isVerifiedBuyer == true) holder.verifiedBuyerIcon.visibility =
        View.VISIBLE

      try {
        // A null images or videos list throws at the !! and lands in the outer catch, which hides
        // the media layout. With images empty and videos null, the layout is hidden just as it is
        // when both are empty.
        if (review.images!!.isEmpty() && review.videos!!.isEmpty()) {
          holder.layout.visibility = View.GONE
        }else{
          try {
           // With no aspectRatio nothing here runs, so the image's ratio and the video icon stay
           // as they were.
           review.aspectRatio?.let { ratio ->
             holder.reviewImage.setAspectRatioEnabled(true)
              holder.reviewImage.setAspectRatio(ratio)
             if (review.videos.isNullOrEmpty()){
                holder.videoIcon.visibility = View.GONE

              }else{
              // When videos exist, the review's own ratio is replaced by 0.8 and the play icon is
              // shown.
              holder.reviewImage.setAspectRatio(0.8f)
              holder.videoIcon.visibility = View.VISIBLE}
            }
              } catch (ex : Exception) {
                ex.printStackTrace()
              }

        // Glide caches both the source and the transformed result on disk and loads at high
        // priority, showing the ToastUtils placeholder until the image arrives.
        val options = RequestOptions()
            .placeholder(ToastUtils.placeholder())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)


          // The first image is used if there is one, and otherwise the first video's thumbnail.
          // With images empty and one video, src becomes videos[0].thumbnail.
          val src = if (review.images.isEmpty()) {
            review.videos?.get(0)?.thumbnail
          } else {
            review.images[0]
          }

          Glide.with(mContext)
              .load(src)
              .transition(DrawableTransitionOptions.withCrossFade())
              .apply(options)
              .into(holder.reviewImage)
        }
    }catch (ex : Exception) {
        ex.printStackTrace()
        holder.layout.visibility = View.GONE
      }

      // With four images the label reads "+3" followed by the str_more string. With zero or one
      // image the count card is hidden.
      if (review.images!!.size > 1){
        holder.imageCount.text = "+" + (review.images.size - 1) + mContext.resources.getString(R.string.str_more)
      } else holder.cardLayout.visibility = View.GONE


    } catch (ex : Exception) {
      ex.printStackTrace()
    }

    // The gallery callback fires only when there is at least one image or video. A null image list
    // is passed as empty, but videos may be passed as null.
    holder.reviewImage.setOnClickListener {
      if (review.images.isNullOrEmpty() && review.videos.isNullOrEmpty()) {
        return@setOnClickListener
      }
      onLoadImages(review.images.orEmpty(), review.videos)
    }

    holder.upvoteLayout.setOnClickListener {
      // The vote type follows the current state: cancel if already upvoted, swap if downvoted, and
      // otherwise a fresh upvote.
      if (review.isUpVoted) {
        holder.getVoteType = "upvote-cancel"
        review.isUpVoted = true
      } else if (review.isDownVoted) {
        holder.getVoteType = "swap-to-upvote"
      } else {
        holder.getVoteType = "upvote"
      }

      // A review without an id sends no vote.
      review.id?.let {
        voteReview(it,holder.getVoteType,review)
      }
    }

    holder.downvoteLayout.setOnClickListener {
      // This mirrors the upvote logic: cancel if already downvoted, swap from an upvote, or a
      // fresh downvote.
      holder.getVoteType = if (review.isDownVoted) {
        "downvote-cancel"
      } else if (review.isUpVoted) {
        "swap-to-downvote"
      } else {
        "downvote"
      }

      review.id?.let {
        voteReview(it,holder.getVoteType,review)
      }
    }

  }


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.activity_review_adapter_kt, parent, false)
    return ReviewViewHolder(view)
  }

   override fun getItemCount() = reviews.size


  /**
   * Returning the position gives every row its own view type, so a holder is reused only for the
   * same position.
   */
  override fun getItemViewType(position: Int): Int {
    return position
  }

   /**
    * Looks up every child view once, when the row is created, so binding only reads these fields.
    */
   inner class ReviewViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val content: FontTextView = itemView.findViewById(ViewIds.tvContent)
    val viewMore: FontTextView = itemView.findViewById(ViewIds.tvViewMore)
    val commentViewMore: FontTextView = itemView.findViewById(ViewIds.tvCommentViewMore)
    val location: FontTextView = itemView.findViewById(ViewIds.tvLocation)
    val imageCount: FontTextView = itemView.findViewById(ViewIds.tvImageCount)
    val customerName: FontTextView = itemView.findViewById(ViewIds.tvCustomerName)
    val date: FontTextView = itemView.findViewById(ViewIds.tvDate)
    val ratingBar: CustomRatingBar = itemView.findViewById(ViewIds.ratingBar)
    val layout: RelativeLayout = itemView.findViewById(ViewIds.rlLayout)
    val reviewImage: AspectRatioImageView = itemView.findViewById(ViewIds.ivReviewImage)
     val verifiedBuyerIcon: ImageView = itemView.findViewById(ViewIds.ivVerifiedBuyer)
     val cardLayout: CardView = itemView.findViewById(ViewIds.cvLayout)
     val loader: ProgressBar = itemView.findViewById(ViewIds.reviewListLoader)
     val votesUpView: CustomTextView = itemView.findViewById(ViewIds.tvVotesUp)
     val votesDownView: CustomTextView = itemView.findViewById(ViewIds.tvVotesDown)
     val upvoteLayout: LinearLayoutCompat = itemView.findViewById(ViewIds.llUpvote)
     val downvoteLayout: LinearLayoutCompat = itemView.findViewById(ViewIds.llDownvote)
     val commentContent: CustomTextView = itemView.findViewById(ViewIds.tvCommentContent)
     val commentCustomerName : CustomTextView = itemView.findViewById(ViewIds.tvCommentCustomerName)
     val commentLayout: LinearLayout = itemView.findViewById(ViewIds.llComment)
     val votesLayout : LinearLayout = itemView.findViewById(ViewIds.llVotes)
     val videoIcon: AppCompatImageView=itemView.findViewById(ViewIds.ivVideoIcon)
     /**
      * Each vote click sets this just before reading it, so it is initialised whenever voteReview
      * receives it.
      */
     lateinit var getVoteType: String
  }
}
