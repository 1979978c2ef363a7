/*
 * Builds the reservation endpoint URLs from a base URL flag and keeps one reservation count in the
 * companion object. addProductToCart fetches the cart through the view model. On success it
 * publishes the response, recomputes the count from the reserved and waitlisted lists, pushes it
 * to the view model and reports ADDED or REMOVED. On failure it reports ERROR, shows an alert and
 * sets the reservation flag. chooseHanger and isReservationActive both need the global reservation
 * flag and the caller's flag to be true.
 */
package app.reservation

import android.app.Activity
import android.view.View
import response.ReservationResponse
import app.util.AppUtils
import app.viewmodel.ReservationViewModel
import com.qualaro.model.CartProduct.ProductAction
import com.qualaro.model.FeatureFlags

class ReservationEndpoints {
    companion object ReservationHelper {

        /**
         * These URLs read the base URL flag once, when the companion object is initialized.
         */
        private val claimVariantUrl = FeatureFlags.RESERVATION_BASE_URL + "/api/v1/mobile/claim/variant"
        private val cartUrl = FeatureFlags.RESERVATION_BASE_URL + "/api/v1/mobile/dashboard/cart"
        private val removeItemUrl = FeatureFlags.RESERVATION_BASE_URL + "/api/v1/mobile/remove/"
        private val checkoutUrl = FeatureFlags.RESERVATION_BASE_URL + "/api/v1/mobile/checkout"

        /**
         * Shared across the process; it starts at zero and keeps its last value when a response
         * lacks either list.
         */
        private var reservationCount: Int = 0

        fun getReservationCount() = reservationCount

        fun getCheckoutUrl() = checkoutUrl

        fun getClaimVariantUrl() = claimVariantUrl

        fun getRemoveItemUrl() = removeItemUrl

        private fun syncReservationCount(
            body: ReservationResponse,
            reservationViewModel: ReservationViewModel
        ): Int {
            try {
                // The stored count only changes when both lists are present
                val data = body.data
                if (data != null) {
                    val waitlistedSize = data.waitlisted?.size
                    if (waitlistedSize != null) {
                        val reservedSize = data.reserved?.size
                        if (reservedSize != null) {
                            // Example: 2 waitlisted and 3 reserved items give a count of 5.
                            val totalCount = waitlistedSize + reservedSize
                            updateReservationCount(totalCount)
                        }
                    }
                }
                // Still runs when the count was not updated, so the view model receives the stored
                // value from an earlier response.
                reservationViewModel.getReservationCount().value = getReservationCount()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return getReservationCount()
        }

        fun addProductToCart(
            activity: Activity,
            reservationViewModel: ReservationViewModel,
            productAdded: Boolean? = null,
            onProductAdded: ((ProductAction) -> Unit)? = null
        ) {
            reservationViewModel.fetchReservation(cartUrl, { body ->
                reservationViewModel.getReservationResult().value = body
                syncReservationCount(body, reservationViewModel)
                // When productAdded is left null, no action is reported on success.
                productAdded?.let {
                    onProductAdded?.invoke(if (it) ProductAction.ADDED else ProductAction.REMOVED)
                }
            }, {
                onProductAdded?.invoke(ProductAction.ERROR)
                AppUtils.showAlertDialog(activity, it.message.toString(), "ok") {}
                reservationViewModel.getReservationFlag().value = true
            })
        }

        fun updateReservationCount(value: Int) {
            reservationCount = value
        }

        fun chooseHanger(
            cartHanger: View,
            reservationHanger: View,
            isReservationEnable: Boolean
        ): View {
            return if (FeatureFlags.common_reservation_enable && isReservationEnable) {
                reservationHanger
            } else cartHanger
        }

        fun isReservationActive(isReservationEnable: Boolean): Boolean {
            return FeatureFlags.common_reservation_enable && isReservationEnable
        }

    }
}
