/*
 * Keeps the state an order-summary screen observes: the summary, a loading flag, an error message,
 * a coupon code, a points balance and a discount rate. Each request method launches its own
 * coroutine on the IO dispatcher and calls one endpoint of the API built at construction. Results
 * are published with postValue, so observers receive them on the main thread. Failures from all
 * three requests post to the same error stream, so an observer cannot tell which call failed.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.CouponRequest
import app.model.OrderSummaryResponse
import app.network.RetrofitHelper
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.data.network.OrderSummaryApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderSummaryViewModel : ViewModel() {

    /**
     * Built once per view model from the shared Retrofit instance, so every request below goes
     * through the same client.
     */
    private val api: OrderSummaryApi = RetrofitHelper.getInstance().create(OrderSummaryApi::class.java)

    private val _orderSummary = MutableLiveData<OrderSummaryResponse?>()
    private val _isLoading = MutableLiveData<Boolean>()
    private val _error = MutableLiveData<String?>()
    private val _couponCode = MutableLiveData<String?>()
    private val _userPoints = MutableLiveData<Int>()
    /**
     * Filled by fetchData from the first summary entry; no public getter exposes it.
     */
    private val _discountRate = MutableLiveData<Int>()

    val orderSummary: LiveData<OrderSummaryResponse?> get() = _orderSummary
    val isLoading: LiveData<Boolean> get() = _isLoading
     val error: LiveData<String?> get() = _error

    /**
     * Sets loading before the coroutine starts, so the flag is already true when observers first
     * see the request. A successful response with a null body posts no summary and no error.
     */
    fun fetchData(appID: String) {
        _isLoading.postValue(true)


        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    // The path ending in "?" is appended to the base URL here, and appID is passed
                    // as a separate argument.
                    api.getYotpoRedemptionOptions(AppConstants.BASE_API_URL + "/yotpo-redemption-options?", appID).execute()
                }
                if (response.isSuccessful) {
                    val summary = response.body()
                    summary?.let {
                        _orderSummary.postValue(summary)
                        // Uses only the first entry. For example, data [{discountRateCents=500},
                        // {discountRateCents=200}] posts 500, while an empty or null list posts 0.
                        val discount = summary.data?.firstOrNull()?.discountRateCents ?: 0
                        _discountRate.postValue(discount)
                        _isLoading.postValue(false)
                    }
                } else {
                    // handle error
                    _error.postValue(response.message())
                }
            } catch (e: Exception) {
                // handle exception
                e.printStackTrace()
                _error.postValue(e.message)
            } finally {
                // Runs after success, HTTP failure and exception alike, so loading always ends
                // false, even when the body was null.
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Only the overload below fills this stream.
     */
    fun getCouponCode(): LiveData<String?> {
        return _couponCode
    }

    fun getCouponCode(
        url: String,
        discountRateCents: Int,
        redemptionOptionId: Int
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val user = UserSession.getCurrentUser()
                // With no current user, the request goes out with an empty email.
                val email = user?.email.orEmpty()

                val response = api.getCouponWithTheRedemptionId(
                    baseUrl = url,
                    request = CouponRequest(
                        customerEmail = email,
                        discountRateCents = discountRateCents,
                        fkStoresId = AppConstants.APP_ID,
                        redemptionOptionId = redemptionOptionId
                    )
                )

                if (response.isSuccessful) {
                    response.body()?.let { couponRes ->
                        _couponCode.postValue(couponRes.data?.code ?: "")
                        _isLoading.postValue(false)
                    }
                } else {
                    _isLoading.postValue(false)
                    _error.postValue(response.message())
                }
            } catch (e: Exception) {
                _error.postValue(e.message)
                _isLoading.postValue(false)
                e.printStackTrace()
            }
        }
    }

    fun getUserPoints(): LiveData<Int> {
        return _userPoints
    }

    /**
     * A missing data object or balance posts 0. HTTP failures reach the error stream, but
     * exceptions are only printed and leave the points and error values unchanged.
     */
    fun getUserPoints(
        url: String,
        email: String
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val pointsResponse = api.getYotpoUserCreditPoints(
                    baseUrl = url,  // Use dynamic base URL
                    storeId = AppConstants.APP_ID,
                    currentUserEmail = email
                ).execute()

                if (pointsResponse.isSuccessful) {
                    pointsResponse.body()?.let { pointsRes ->
                        val points = pointsRes.data?.pointsBalance ?: 0
                        _userPoints.postValue(points)
                    }
                } else {
                    _error.postValue(pointsResponse.message())  // Update error with points fetch failure
                }
            } catch (e: Exception) {
                e.printStackTrace()  // Handle exceptions
            }
        }
    }

}
