/*
 * Declares the account contract, returning a QR code response and the raw orders body, and a
 * companion factory that builds MyAccountRepositoryImpl. create(args) checks that args[0] is a
 * Context and args[1] a MyAccountApi, in that order, before constructing the implementation.
 */
package app.repository

import android.content.Context
import app.factory.RepositoryFactory
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.model.response.QrCodeResponse
import com.qualaro.robin.kotlin.data.network.MyAccountApi
import okhttp3.ResponseBody

interface MyAccountRepository {
    /**
     * Neither method takes a user argument; the implementation reads the current user itself when
     * the request runs.
     */
    fun getQrCode(): ApiCall<QrCodeResponse>
    fun getOrders(): ApiCall<ResponseBody>

    companion object MyAccountRepositoryFactory : RepositoryFactory<MyAccountRepository>() {
        override fun create(args: Array<Any>): MyAccountRepository {
            try {

                // Extract args
                if (args[0] !is Context)
                    throw IllegalArgumentException("args[0] must be a Context")
                val context: Context = args[0] as Context

                if (args[1] !is MyAccountApi)
                    throw IllegalArgumentException("args[1] must be a MyAccountRepository")
                val api: MyAccountApi = args[1] as MyAccountApi

                return MyAccountRepositoryImpl(context, api)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
