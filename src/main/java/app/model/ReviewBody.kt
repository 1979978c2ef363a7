package app.model

import com.qualaro.robin.kotlin.data.model.response.ReviewFile

/** A review the user writes for a product, with the files uploaded for it. */
data class ReviewBody(
    val appid: String,
    val product_id: String,
    val rating: Int,
    val title: String,
    val content: String,
    val name: String,
    val email: String,
    val files: List<ReviewFile>
)

/** A file to upload, its bytes in Base64. */
data class FileUploadRequest(val appid: String, val fileName: String, val data: String)
