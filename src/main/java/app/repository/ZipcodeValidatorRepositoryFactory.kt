/*
 * Builds ZipcodeValidatorRepositoryImpl after checking args[0] is a Context and args[1] a
 * ZipcodeValidatorApi, in that order. A wrong type, or an array shorter than two elements, throws
 * inside the try.
 */
package app.repository

import android.content.Context
import app.factory.RepositoryFactory
import com.qualaro.robin.kotlin.data.network.ZipcodeValidatorApi

object ZipcodeValidatorRepositoryFactory : RepositoryFactory<ZipcodeValidatorRepository>() {
    override fun create(args: Array<Any>): ZipcodeValidatorRepository {
        try {
            if (args[0] !is Context) {
                throw IllegalArgumentException("args[0] must be a Context")
            }
            val context = args[0] as Context
            if (args[1] !is ZipcodeValidatorApi) {
                throw IllegalArgumentException("args[1] must be a ZipcodeValidatorRepository")
            }
            val zipcodeValidatorApi = args[1] as ZipcodeValidatorApi
            return ZipcodeValidatorRepositoryImpl(context, zipcodeValidatorApi = zipcodeValidatorApi)
        }catch (e : Exception){
            // The rethrown RuntimeException keeps only the message, which becomes "null" if the
            // original had none.
            throw RuntimeException(e.message.toString())
        }
    }

}
