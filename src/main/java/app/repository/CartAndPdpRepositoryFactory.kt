/*
 * Builds CartAndPdpRepositoryImpl from an untyped argument array, where args[0] must be a Context
 * and args[1] a CartAndPdpApiCall, checked in that order. A wrong type, or an array with fewer
 * than two elements, throws inside the try.
 */
package app.repository

import android.content.Context
import app.factory.RepositoryFactory
import com.qualaro.robin.kotlin.data.network.CartAndPdpApiCall

object CartAndPdpRepositoryFactory : RepositoryFactory<CartAndPdpRepository>() {
    override fun create(args: Array<Any>): CartAndPdpRepository {
        try {
            if (args[0] !is Context) {
                throw IllegalArgumentException("args[0] must be a Context")
            }
            val context = args[0] as Context
            if (args[1] !is CartAndPdpApiCall) {
                throw IllegalArgumentException("args[1] must be a ClientRepository")
            }
            val clientRepository = args[1] as CartAndPdpApiCall

            return CartAndPdpRepositoryImpl(context, clientRepository)
        } catch (e : Exception){
            // Rethrows with only the original message, not the cause; a null message becomes the
            // text "null".
            throw RuntimeException(e.message.toString())
        }

    }

}
