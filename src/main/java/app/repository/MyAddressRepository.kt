/*
 * Declares an address repository contract with no methods, plus a companion factory that turns an
 * untyped argument array into MyAddressRepositoryImpl.
 */
package app.repository

import android.content.Context
import app.factory.RepositoryFactory
import com.qualaro.robin.kotlin.data.network.MyAddressApi

interface MyAddressRepository {

    companion object MyAddressRepositoryFactory : RepositoryFactory<MyAddressRepository>() {
        override fun create(args: Array<Any>): MyAddressRepository {
            try {

                // Extract args
                if (args[0] !is Context)
                    throw IllegalArgumentException("args[0] must be a Context")
                val context: Context = args[0] as Context

                if (args[1] !is MyAddressApi)
                    throw IllegalArgumentException("args[1] must be a MyAddressRepository")
                val api: MyAddressApi = args[1] as MyAddressApi

                return MyAddressRepositoryImpl(context, api)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
