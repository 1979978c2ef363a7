/*
 * Maps a requested view-model class to a new instance of it. For each one it builds a repository
 * from the kept context and a Retrofit service interface. Every case except LoginViewModel uses
 * the default RetrofitHelper instance, fetched once per call. Repositories are built through
 * either their FACTORY.create or their own create, and each takes its arguments as an array in the
 * order shown. Any class that no branch names, PostsViewModel included, gets a PostsViewModel
 * built without a context.
 */
package factory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.RetrofitHelper
import app.repository.BlynkAnalyticsRepository
import app.repository.GrowaveRewardsRepository
import app.repository.RewardsRepository
import app.repository.MyAddressRepository
import app.repository.MyOrdersRepository
import app.repository.FileUploadRepository
import app.repository.NotificationRepository
import app.repository.OTPLoginRepository
import app.repository.SplashRepository
import app.repository.ProductListRepository
import app.repository.ProductReviewRepository
import app.repository.ZipcodeValidatorRepository
import app.viewmodel.AccountViewModel
import app.viewmodel.AddressViewModel2
import app.viewmodel.CustomerRewardsViewModel
import app.viewmodel.AnalyticsViewModel
import app.viewmodel.OrderViewModel
import app.viewmodel.CheckoutViewModel
import app.viewmodel.DeliveryViewModel
import app.viewmodel.ReservationViewModel
import app.repository.CartRepository
import app.repository.ReservationService
import com.qualaro.robin.kotlin.data.network.CartApi
import com.qualaro.robin.kotlin.data.network.ReservationApi
import app.repository.CartAndPdpRepository
import com.qualaro.robin.kotlin.data.network.CartAndPdpApiCall
import app.viewmodel.FileUploadViewModel
import app.viewmodel.LoginViewModel
import app.viewmodel.NotificationViewModel
import app.viewmodel.ResetPasswordViewModel
import app.viewmodel.SplashViewModel
import app.viewmodel.PostsViewModel
import app.viewmodel.ReviewViewModel
import app.viewmodel.ZipcodeViewModel
import com.qualaro.robin.kotlin.data.network.BlynkAnalyticsApi
import com.qualaro.robin.kotlin.data.network.FileUploadApi
import com.qualaro.robin.kotlin.data.network.GrowaveRewardsApi
import com.qualaro.robin.kotlin.data.network.RewardsApi
import com.qualaro.robin.kotlin.data.network.MyAddressApi
import com.qualaro.robin.kotlin.data.network.MyOrdersApi
import com.qualaro.robin.kotlin.data.network.NotificationApi
import com.qualaro.robin.kotlin.data.network.OTPLoginApi
import com.qualaro.robin.kotlin.data.network.SplashApi
import com.qualaro.robin.kotlin.data.database.RobinDatabase
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.network.ProductListApi
import com.qualaro.robin.kotlin.data.network.ProductReviewApi
import com.qualaro.robin.kotlin.data.network.ZipcodeValidatorApi

/** Builds the screens' view models on the store backend; [context] is the one the repositories keep. */
class ViewModelFactory(private val context: Context? = null) : ViewModelProvider.Factory {
    /**
     * The when compares Class objects by equality, so a subclass of a listed view model falls to
     * the else branch. The result is then cast to the erased T without a check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is fetched before the when, so it is obtained even for ResetPasswordViewModel,
        // which needs no service.
        val retrofit = RetrofitHelper.getInstance()
        return when (modelClass) {
            // context!! throws NullPointerException when the factory was made without a context.
            // Only ResetPasswordViewModel and the else branch work without one.
            ZipcodeViewModel::class.java -> ZipcodeViewModel(
                ZipcodeValidatorRepository.FACTORY.create(arrayOf(context!!, retrofit.create(ZipcodeValidatorApi::class.java)))
            )
            ReviewViewModel::class.java -> ReviewViewModel(
                ProductReviewRepository.FACTORY.create(arrayOf(context!!, retrofit.create(ProductReviewApi::class.java)))
            )
            FileUploadViewModel::class.java -> FileUploadViewModel(
                FileUploadRepository.create(arrayOf(context!!, retrofit.create(FileUploadApi::class.java)))
            )
            NotificationViewModel::class.java -> NotificationViewModel(
                NotificationRepository.FACTORY.create(arrayOf(context!!, retrofit.create(NotificationApi::class.java)))
            )
            AnalyticsViewModel::class.java -> AnalyticsViewModel(
                BlynkAnalyticsRepository.create(arrayOf(context!!, retrofit.create(BlynkAnalyticsApi::class.java)))
            )
            // Besides the context and the service, the array carries RobinDatabase's client DAO.
            // Here context is already smart-cast to non-null by the context!! earlier in the same
            // array.
            SplashViewModel::class.java -> SplashViewModel(
                SplashRepository.create(arrayOf(context!!, retrofit.create(SplashApi::class.java), RobinDatabase.getDatabase(context).clientDao()))
            )
            // Login is the only case with its own base URL, AppConstants.OTP_LOGIN_BASE_API_URL,
            // so its service comes from a separate RetrofitHelper instance.
            LoginViewModel::class.java -> LoginViewModel(
                OTPLoginRepository.FACTORY.create(arrayOf(context!!, RetrofitHelper.getInstance(AppConstants.OTP_LOGIN_BASE_API_URL).create(OTPLoginApi::class.java)))
            )
            // This one is built with no repository and no context.
            ResetPasswordViewModel::class.java -> ResetPasswordViewModel()
            AddressViewModel2::class.java -> AddressViewModel2(
                MyAddressRepository.create(arrayOf(context!!, retrofit.create(MyAddressApi::class.java)))
            )
            AccountViewModel::class.java -> AccountViewModel(
                GrowaveRewardsRepository.create(arrayOf(context!!, retrofit.create(GrowaveRewardsApi::class.java)))
            )
            CustomerRewardsViewModel::class.java -> CustomerRewardsViewModel(
                RewardsRepository.create(arrayOf(context!!, retrofit.create(RewardsApi::class.java)))
            )
            // Checkout uses CartAndPdpRepository over CartAndPdpApiCall.
            CheckoutViewModel::class.java -> CheckoutViewModel(
                CartAndPdpRepository.FACTORY.create(arrayOf(context!!, retrofit.create(CartAndPdpApiCall::class.java)))
            )
            DeliveryViewModel::class.java -> DeliveryViewModel(
                CartRepository.FACTORY.create(arrayOf(context!!, retrofit.create(CartApi::class.java)))
            )
            // ReservationService takes the repository's place here and is built through create
            // with the same array arguments.
            ReservationViewModel::class.java -> ReservationViewModel(
                ReservationService.create(arrayOf(context!!, retrofit.create(ReservationApi::class.java)))
            )
            OrderViewModel::class.java -> OrderViewModel(
                MyOrdersRepository.create(arrayOf(context!!, retrofit.create(MyOrdersApi::class.java)))
            )
            else -> PostsViewModel(ProductListRepository.create(arrayOf(retrofit.create(ProductListApi::class.java))))
        } as T
    }
}
