/*
 * Adapts ProductDetailApi calls for rule lookup, question lists, answer voting and question
 * posting into ApiCall objects run with Dispatchers.Default and Dispatchers.Main. Most methods
 * return the awaited API result directly. The question list is the exception: its result is posted
 * into a MutableLiveData owned by that ApiCall instance, and that LiveData is what gets returned.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.AskQuestionRequestBody
import app.model.VoteAnswerRequestBody
import app.util.ApiCall
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.QuestionResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemResponse
import com.qualaro.robin.kotlin.data.network.ProductDetailApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

internal class ProductDetailRepositoryImpl(
        private val context: Context,
        private val productDetailApi: ProductDetailApi
):ProductDetailRepository {

    override fun getRuleByEmail(email:String,ruleType:String): ApiCall<RedeemResponse> {
        return object : ApiCall<RedeemResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): RedeemResponse {
                return productDetailApi.getRedeemEarnPoints(email,ruleType, AppConstants.APP_ID).await()
            }
        }
    }

    override fun getQuestionList(productId: String): ApiCall<LiveData<QuestionResponse>> {
        return object : ApiCall<LiveData<QuestionResponse>>(Dispatchers.Default, Dispatchers.Main) {
            /**
             * Created once for each ApiCall, so running execute again on the same instance updates
             * this same LiveData rather than producing a new one.
             */
            private val liveData = MutableLiveData<QuestionResponse>()

            override suspend fun execute(): LiveData<QuestionResponse> {
                val result = productDetailApi.getQuestionsListAsync(productId, AppConstants.APP_ID).await()
                // postValue hands the value to the main thread asynchronously, so the returned
                // LiveData may not hold result yet when execute returns. Observers receive it once
                // it is delivered.
                liveData.postValue(result)
                return liveData
            }
        }
    }

    override fun voteAnswer(answerId:Int,voteAnswerRequestBody: VoteAnswerRequestBody): ApiCall<QuestionResponse> {
        return object : ApiCall<QuestionResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): QuestionResponse {
                // The vote body is sent together with APP_ID and the answerId path value.
                return productDetailApi.postVoteAsync(AppConstants.APP_ID,answerId, voteAnswerRequestBody).await()
            }
        }
    }

    override fun askQuestion(askQuestionRequestBody: AskQuestionRequestBody): ApiCall<okhttp3.ResponseBody> {
       return object : ApiCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
           override suspend fun execute(): okhttp3.ResponseBody {
               // Unlike the other methods here, no APP_ID is passed, so the request body alone
               // must carry whatever identifies the app.
               return productDetailApi.postQuestionAsync(askQuestionRequestBody).await()
           }
       }
    }
}
