package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.RetrofitHelper
import app.repository.ProductListRepository
import app.viewmodel.PostsViewModel
import com.qualaro.robin.kotlin.data.network.ProductListApi

/** Builds the product list's view model on the store backend. */
class ViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        PostsViewModel(ProductListRepository.create(arrayOf(RetrofitHelper.getInstance().create(ProductListApi::class.java)))) as T
}
