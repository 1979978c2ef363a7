/*
 * Holds a question with the asker's email and name, an app id and a product id; Gson writes each
 * under its @SerializedName key, so appId becomes "appid".
 */
package app.model

import com.google.gson.annotations.SerializedName

data class AskQuestionRequestBody(
    @SerializedName("question")
    val question: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("appid")
    val appId: String,
    @SerializedName("product_id")
    val product_id: String

) {
    /**
     * Replaces the generated toString but lists the same five fields by property name.
     */
    override fun toString(): String {
        return "AskQuestionRequestBody(question=$question, email=$email, name=$name, appId=$appId, product_id=$product_id)"
    }

}
