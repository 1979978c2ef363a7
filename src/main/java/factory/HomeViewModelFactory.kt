/*
 * Ignores the requested class and always returns a HomeViewModel, whose HomeRepository calls
 * HomeApi on the default Retrofit instance.
 */
package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.RetrofitHelper
import app.repository.HomeRepository
import com.qualaro.robin.kotlin.data.network.HomeApi
import viewmodel.HomeViewModel

/** Builds the home feed's view model on the store backend. */
class HomeViewModelFactory : ViewModelProvider.Factory {
    /**
     * The cast is unchecked because T is erased, so callers must ask for HomeViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        HomeViewModel(HomeRepository.FACTORY.create(arrayOf(RetrofitHelper.getInstance().create(HomeApi::class.java)))) as T
}
