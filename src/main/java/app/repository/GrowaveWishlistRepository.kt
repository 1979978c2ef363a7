/*
 * Declares the wishlist repository contract and a factory that builds it from an untyped argument
 * array: FACTORY exposes the factory, and create expects a Context then a GrowaveWishListApi,
 * checking each by type before constructing GrowaveWishlistRepositoryImpl.
 */
package app.repository

import android.content.Context
import app.factory.RepositoryFactory as BaseFactory
import app.model.AddProductRequestBody
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.network.GrowaveWishListApi
import okhttp3.ResponseBody

interface GrowaveWishlistRepository {
	fun addToGrowaveWishlist(growaveRequest: AddProductRequestBody): ApiCall<ResponseBody>

	companion object {
		val FACTORY = GrowaveWishlistRepositoryFactory
	}


	object GrowaveWishlistRepositoryFactory : BaseFactory<GrowaveWishlistRepository>() {
		@Throws(IllegalArgumentException::class)
		override fun create(args: Array<Any>): GrowaveWishlistRepository {
			try {
				if (args[0] !is Context) {
					throw IllegalArgumentException("args[0] must be a Context")
				}
				val context: Context = args[0] as Context
				if (args[1] !is GrowaveWishListApi) {
					throw IllegalArgumentException("args[1] must be a GrowaveWishlistRepository")
				}

				val productReviewApi: GrowaveWishListApi = args[1] as GrowaveWishListApi
				return GrowaveWishlistRepositoryImpl(context, productReviewApi)
			} catch (e: java.lang.Exception) {
				// Any failure, including a failed type check or an array shorter than two, is
				// rethrown as a RuntimeException holding only the message text.
				throw RuntimeException(e.message.toString())
			}

		}
	}
}
