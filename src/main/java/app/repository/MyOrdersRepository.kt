/*
 * Declares the orders contract: reordering by order id and listing orders by app and customer id,
 * each returning a raw ResponseBody inside an ApiCall. The companion factory validates its
 * positional array and builds MyOrdersRepositoryImpl, so callers must put the Context first and
 * the MyOrdersApi second.
 */
package app.repository

import android.content.Context
import app.factory.RepositoryFactory
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.network.MyOrdersApi
import okhttp3.ResponseBody

interface MyOrdersRepository {
    fun reorder(orderId: String): ApiCall<ResponseBody>
    fun getOrders(appId: String, customerId: String): ApiCall<ResponseBody>

    /**
     * Expects args[0] as a Context and args[1] as a MyOrdersApi, and hands both to
     * MyOrdersRepositoryImpl.
     */
    companion object MyOrdersRepositoryFactory : RepositoryFactory<MyOrdersRepository>() {
        override fun create(args: Array<Any>): MyOrdersRepository {
            try {
                // Extract args
                if (args[0] !is Context)
                    throw IllegalArgumentException("args[0] must be a Context")
                val context: Context = args[0] as Context

                if (args[1] !is MyOrdersApi)
                    throw IllegalArgumentException("args[1] must be a ReorderRepository")
                val api: MyOrdersApi = args[1] as MyOrdersApi

                return MyOrdersRepositoryImpl(context, api)

            } catch (e: Exception) {
                // Any exception in the checks or the constructor becomes a RuntimeException with
                // the message alone, so the original exception type is lost.
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
