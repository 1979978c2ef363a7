/*
 * Declares product-list operations as methods returning ApiCall objects, plus a companion factory
 * that builds ProductListRepositoryImpl from an argument array. Index 0 of that array must be a
 * ProductListApi.
 */
package app.repository

import app.model.PostRequest
import app.util.ApiCall
import app.factory.RepositoryFactory as Factory
import com.qualaro.robin.kotlin.data.network.ProductListApi
import com.qualaro.robin.kotlin.data.model.response.MessageResponse
import okhttp3.ResponseBody

interface ProductListRepository {
    fun fetchProductForVariantBottom(productId: String): ApiCall<ResponseBody>
    fun fetchProductList(appId : String, pageNo : Int,  request : PostRequest): ApiCall<ResponseBody>
    fun fetchCollectionUrl(collectionId: String):ApiCall<ResponseBody>
    fun subscribeProduct(keyword:String,email:String):ApiCall<MessageResponse>

    companion object ProductListRepositoryFactory : Factory<ProductListRepository>() {
        override fun create(args: Array<Any>): ProductListRepository {
            return try {
                val productApi: ProductListApi
                if (args[0] is ProductListApi) {
                    productApi = args[0] as ProductListApi
                } else {
                    throw IllegalArgumentException("args[1] must be a ProductListRepository")
                }

                ProductListRepositoryImpl(productApi)
            } catch (e: Exception) {
                // Any exception is rethrown as a RuntimeException that keeps only its message.
                // This includes the index error raised by an empty array.
                throw RuntimeException(e.message.toString())
            }

        }
    }
}
