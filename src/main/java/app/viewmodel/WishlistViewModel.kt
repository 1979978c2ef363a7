/*
 * Adds a product to the wishlist through the repository, but only when the application reports a
 * network connection. Offline, the error callback gets a Throwable with a fixed message and no
 * request is made.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.model.AddProductRequestBody
import app.repository.GrowaveWishlistRepository
import com.qualaro.robin.kotlin.MyApplicationKt as appInstance
import okhttp3.ResponseBody

class WishlistViewModel(private val repository: GrowaveWishlistRepository) : ViewModel() {

    fun addProductToWishlist(
        addProductRequestBody: AddProductRequestBody,
        onAddProductInWishlistSuccess: (response: ResponseBody) -> Unit,
        onErrorReturn: (throwable: Throwable) -> Unit
    ) {
        if (appInstance.isNetworkAvailable()) {
            // The success callback receives the raw ResponseBody without any parsing here.
            repository.addToGrowaveWishlist(addProductRequestBody).execute(
                { onErrorReturn(it) },
                { onAddProductInWishlistSuccess(it) }
            )
        } else {
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }
    }

}
