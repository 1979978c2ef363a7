/*
 * Builds OTPLoginRepositoryImpl after checking that args[0] is a Context and args[1] an
 * OTPLoginApi, in that order. Type mismatches and arrays with fewer than two elements throw inside
 * the try.
 */
package app.repository

import android.content.Context
import app.factory.RepositoryFactory
import com.qualaro.robin.kotlin.data.network.OTPLoginApi

object OTPLoginRepositoryFactory : RepositoryFactory<OTPLoginRepository>() {
    override fun create(args: Array<Any>): OTPLoginRepository {
        try {
            if (args[0] !is Context) {
                throw IllegalArgumentException("args[0] must be a Context")
            }
            val context = args[0] as Context
            if (args[1] !is OTPLoginApi) {
                throw IllegalArgumentException("args[1] must be a OTPLoginRepository")
            }
            val otpLoginApi = args[1] as OTPLoginApi
            return OTPLoginRepositoryImpl(context, otpLoginApi)
        } catch (e : Exception){
            // Only the message survives the rethrow, and a null message turns into the text
            // "null".
            throw RuntimeException(e.message.toString())
        }

    }

}
