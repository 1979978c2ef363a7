/*
 * Declares the reorder repository and its factory; create requires a Context at index 0 and a
 * ReOrderApi at index 1, though only the API reaches ReOrderRepositoryImpl.
 */
package app.repository

import android.content.Context
import app.factory.RepositoryFactory
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.network.ReOrderApi
import okhttp3.ResponseBody
import org.json.JSONObject

interface ReOrderRepository {

    fun getReOrderList(orderId: String) : ApiCall<ResponseBody>

    fun getAvailableProduct(url: String, obj : JSONObject) : ApiCall<ResponseBody>

    companion object : RepositoryFactory<ReOrderRepository>() {

        // Both casts use as?, so a wrong type becomes an IllegalArgumentException that is then
        // rewrapped as a RuntimeException with its message.
        override fun create(args: Array<Any>): ReOrderRepository {
            try {
                val context: Context = args[0] as? Context
                    ?: throw IllegalArgumentException("args[0] must be a Context")
                val reOrderApi: ReOrderApi = args[1] as? ReOrderApi
                    ?: throw IllegalArgumentException("args[1] must be a ReorderRepository")
                return ReOrderRepositoryImpl(reOrderApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
