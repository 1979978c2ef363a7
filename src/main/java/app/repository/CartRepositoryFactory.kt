/*
 * Builds CartRepositoryImpl from args[1], which must be a CartApi; args[0] is not read. Any
 * failure, including an array with fewer than two elements, is rethrown as a RuntimeException
 * carrying only the original message.
 */
package app.repository

import app.factory.RepositoryFactory
import com.qualaro.robin.kotlin.data.network.CartApi

object CartRepositoryFactory : RepositoryFactory<CartRepository>() {
    override fun create(args: Array<Any>): CartRepository {
        try {
            if (args[1] !is CartApi) {
                throw IllegalArgumentException("args[1] must be a CartRepository")
            }
            val cartApi = args[1] as CartApi
            return CartRepositoryImpl(cartApi = cartApi)
        }catch (e : Exception){
            throw RuntimeException(e.message.toString())
        }
    }

}
