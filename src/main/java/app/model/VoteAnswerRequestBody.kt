/*
 * Wraps one nullable vote type under the JSON key "voteType", null unless given at construction.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class VoteAnswerRequestBody(
    @SerializedName("voteType")
    val voteType: String? = null,
) {
    override fun toString(): String {
        return "VoteAnswerRequestBody(voteType=$voteType)"
    }
}
