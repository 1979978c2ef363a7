/*
 * Declares product-detail operations, each returned as a BackgroundTask: loading a product's
 * questions as LiveData, voting on an answer, asking a question, and looking up a rule by email
 * and rule type. QuestionResponse is imported under the alias ProductDetail, so the question list
 * and the vote result share that response type. The companion factory builds
 * ProductDetailRepositoryImpl.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import app.factory.RepositoryFactory
import app.model.AskQuestionRequestBody
import app.model.VoteAnswerRequestBody
import app.util.ApiCall as BackgroundTask
import com.qualaro.robin.kotlin.data.model.response.QuestionResponse as ProductDetail
import com.qualaro.robin.kotlin.data.model.response.RedeemResponse
import com.qualaro.robin.kotlin.data.network.ProductDetailApi
import okhttp3.ResponseBody

interface ProductDetailRepository {
    // Builds the repository from [Context, ProductDetailApi]
    companion object : RepositoryFactory<ProductDetailRepository>() {
        /**
         * Validates args[0] and then args[1]. A mismatch or a missing element surfaces as a
         * RuntimeException whose message is the original one, or the text "null" when the original
         * had none.
         */
        override fun create(args: Array<Any>): ProductDetailRepository {
            try {
                if (args[0] !is Context) {
                    throw IllegalArgumentException("args[0] must be a Context")
                }
                val context = args[0] as Context
                if (args[1] !is ProductDetailApi) {
                    throw IllegalArgumentException("args[1] must be a ClientRepository")
                }
                val api = args[1] as ProductDetailApi
                return ProductDetailRepositoryImpl(context, api)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    fun getQuestionList(productId: String): BackgroundTask<LiveData<ProductDetail>>
    /**
     * Takes the answer id separately from the request body and returns a parsed ProductDetail
     * rather than a raw body.
     */
    fun voteAnswer(
        answerId: Int,
        voteAnswerRequestBody: VoteAnswerRequestBody
    ): BackgroundTask<ProductDetail>

    fun askQuestion(askQuestionRequestBody: AskQuestionRequestBody): BackgroundTask<ResponseBody>
    fun getRuleByEmail(email: String, ruleType: String): BackgroundTask<RedeemResponse>

}
