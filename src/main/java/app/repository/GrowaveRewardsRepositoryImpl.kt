/*
 * Implements GrowaveRewardsRepository by wrapping each GrowaveRewardsApi call in a fresh anonymous
 * ApiCall built with Dispatchers.Default and Dispatchers.Main. Every request adds
 * AppConstants.APP_ID to the caller's arguments. The network work happens only when ApiCall
 * invokes execute, which suspends on await of the API result and returns it unchanged.
 */
package app.repository

import com.qualaro.model.AppConstants
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.model.response.AccountResponse
import com.qualaro.robin.kotlin.data.model.response.CustomerResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemResponse
import com.qualaro.robin.kotlin.data.network.GrowaveRewardsApi
import kotlinx.coroutines.Dispatchers

internal class GrowaveRewardsRepositoryImpl(
    private val growaveRewardsApi: GrowaveRewardsApi
):GrowaveRewardsRepository {
    override fun fetchRedeemEarnPoints(email:String,ruleType:String): ApiCall<RedeemResponse> {
        // Both dispatchers are passed positionally, and their roles are set by ApiCall. Every
        // method in this class passes the same pair in the same order.
        return object : ApiCall<RedeemResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): RedeemResponse {
                // APP_ID goes last here, while the other methods pass it first. The position
                // follows each GrowaveRewardsApi signature, so reordering these arguments would
                // send the values into the wrong parameters.
                return growaveRewardsApi.getRedeemEarnPoints(email,ruleType, AppConstants.APP_ID).await()
            }
        }
    }

    override fun loadRedeemRewards(ruleId :Int,email: String): ApiCall<RedeemResponse> {
        return object : ApiCall<RedeemResponse>(Dispatchers.Default,Dispatchers.Main){
            override suspend fun execute(): RedeemResponse {
                return growaveRewardsApi.loadRedeemRewards(AppConstants.APP_ID, ruleId, email).await()
            }
        }
    }

    override fun earnGrowaveRewards(email: String): ApiCall<CustomerResponse> {
        return object : ApiCall<CustomerResponse>(Dispatchers.Default,Dispatchers.Main){
            override suspend fun execute(): CustomerResponse {
                return growaveRewardsApi.EarnGrowaveRewardsAsync(AppConstants.APP_ID, email).await()
            }
        }
    }

    override fun fetchGrowaveRewards(email: String): ApiCall<AccountResponse> {
        return object : ApiCall<AccountResponse>(Dispatchers.Default,Dispatchers.Main){
            override suspend fun execute(): AccountResponse {
                return growaveRewardsApi.getGrowaveRewardsAsync(AppConstants.APP_ID, email).await()
            }
        }
    }

    override fun updateBirthday(email: String, birthdate: String): ApiCall<AccountResponse> {
        return object : ApiCall<AccountResponse>(Dispatchers.Default,Dispatchers.Main){
            override suspend fun execute(): AccountResponse {
                // birthdate is forwarded exactly as given. No format check happens here, so
                // validation is left to the caller or the server.
                return growaveRewardsApi.updateBirthday(AppConstants.APP_ID, email,birthdate).await()
            }
        }
    }

}
