package com.qualaro.robin.kotlin.data.model.response

/** A product review as the reviews API sends it; its text is cut when [read_more] is set. */
data class ProductReview(
    val id: String? = null,
    val customerName: String? = null,
    val date: String? = null,
    val rating: Float? = null,
    val title: String? = null,
    val content: String? = null,
    val location: String? = null,
    val read_more: Boolean? = null,
    val votesUp: Int? = null,
    val votesDown: Int? = null,
    val isVerifiedBuyer: Boolean? = null,
    val comment: ReviewComment? = null,
    val images: List<String>? = null,
    val videos: List<ReviewVideo>? = null,
    val aspectRatio: Float? = null,
    var isUpVoted: Boolean = false,
    var isDownVoted: Boolean = false
)

/** The store's reply to a review. */
data class ReviewComment(val content: String? = null, val customer_name: String? = null, val read_more: Boolean = false)

/**
 * Only a review video's thumbnail is read; its other fields are ignored.
 */
data class ReviewVideo(val thumbnail: String? = null)

/** A photo or video uploaded for a review being written, and the path that removes it. */
data class ReviewFile(val imageSrc: String? = null, val videoSrc: String? = null, val videoThumbnail: String? = null, val path: String? = null)

/** A page of reviews; [cursor] asks for the next one while [hasNextPage]. */
data class ReviewListResponse(
    val status: String? = null,
    val message: String? = null,
    val reviews: List<ProductReview> = emptyList(),
    val cursor: String? = null,
    val hasNextPage: Boolean = false
)

/**
 * The single review an answer returns; null when the answer holds none.
 */
data class ReviewResponse(val review: ProductReview? = null)
