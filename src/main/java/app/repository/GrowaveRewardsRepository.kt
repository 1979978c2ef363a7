/*
 * Declares the Growave rewards operations as methods returning ApiCall objects, plus a companion
 * factory that builds GrowaveRewardsRepositoryImpl from an untyped argument array. The factory
 * expects a Context at index 0 and a GrowaveRewardsApi at index 1. Any failure, whether a wrong
 * type or an array that is too short, is rethrown as a RuntimeException that carries only the
 * original message.
 */
package app.repository

import android.content.Context
import app.util.ApiCall
import app.factory.RepositoryFactory as Factory
import com.qualaro.robin.kotlin.data.model.response.AccountResponse
import com.qualaro.robin.kotlin.data.model.response.CustomerResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemResponse
import com.qualaro.robin.kotlin.data.network.GrowaveRewardsApi

interface GrowaveRewardsRepository {
    fun fetchRedeemEarnPoints(email:String,ruleType:String): ApiCall<RedeemResponse>
    fun loadRedeemRewards(ruleId : Int,email: String): ApiCall<RedeemResponse>
    fun earnGrowaveRewards(email:String): ApiCall<CustomerResponse>
    fun fetchGrowaveRewards(email:String): ApiCall<AccountResponse>
    fun updateBirthday(email:String,birthdate:String):ApiCall<AccountResponse>


    companion object GrowaveRewardsRepositoryFactory : Factory<GrowaveRewardsRepository>() {
        override fun create(args: Array<Any>): GrowaveRewardsRepository {
            return try {
                // The context is only validated; the implementation does not use it
                val context :Context?
                if (args[0] is Context) {
                    context = args[0] as Context?
                } else {
                    throw IllegalArgumentException("args[0] must be a Context")
                }
                val api :GrowaveRewardsApi?
                if (args[1] is GrowaveRewardsApi) {
                    api = args[1] as GrowaveRewardsApi?
                } else {
                    throw IllegalArgumentException("args[1] must be a LoginRepository")
                }

                // api cannot be null here, because the is-check above is false for null, so the !!
                // cannot throw.
                GrowaveRewardsRepositoryImpl(api!!)
            } catch (e: Exception) {
                // Only the message survives; a null message becomes the text "null" through
                // toString.
                throw RuntimeException(e.message.toString())
            }

        }
    }
}
