/*
 * Implements the wishlist add request by wrapping a single API call in an ApiCall whose fetch
 * sends the given body and returns the raw response.
 */
package app.repository

import android.content.Context
import app.model.AddProductRequestBody
import app.util.ApiCall
import com.qualaro.robin.kotlin.data.network.GrowaveWishListApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

internal class GrowaveWishlistRepositoryImpl(
	private val context: Context,
	private val growaveWishlistApi: GrowaveWishListApi
) : GrowaveWishlistRepository {


	override fun addToGrowaveWishlist(growaveRequest: AddProductRequestBody): ApiCall<ResponseBody> {

		return object : ApiCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
			@Throws(Exception::class)
			override suspend fun fetch(): ResponseBody {


				// The request body is captured by the anonymous object and sent only when fetch
				// runs.
				return growaveWishlistApi.growavewishlistaddproduct(growaveRequest).await()


			}
		}
	}

}
