/*
 * Validates a chosen checkout slot by calling one of two CartApi endpoints through the
 * repository's cartApi. Both calls send AppConstants.APP_ID along with the checkout data's service
 * option and date.
 */
package app.repository

import app.model.CustomDeliveryCheckoutData
import app.util.ApiCall as NetworkCall
import com.qualaro.model.AppConstants
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import okhttp3.ResponseBody

class CustomDeliverySlotsCall (
    private val checkoutData: CustomDeliveryCheckoutData,
    private val repository: CartRepositoryImpl,
    dispatcher: CoroutineDispatcher,
    mainDispatcher: MainCoroutineDispatcher
) : NetworkCall<ResponseBody>(dispatcher, mainDispatcher) {

    // Delivery and pickup slots are validated by separate endpoints
    override suspend fun execute(): ResponseBody {
        // The match is exact and case-sensitive. Only "delivery" takes the delivery path; any
        // other value, such as "pickup" or "Delivery", takes the pickup path, which also sends
        // pickuptime.
        if (checkoutData.serviceOption == "delivery") {
            return repository.cartApi.validateDeliverySlotsAsync(
                    AppConstants.APP_ID,
                checkoutData.serviceOption,
                checkoutData.date).await()
        } else {
            return repository.cartApi.validatePickupSlotsAsync(
                    AppConstants.APP_ID,
                checkoutData.serviceOption,
                checkoutData.date,
                checkoutData.pickuptime).await()
        }
    }
}
