/*
 * Fetches a customer's store credits and submits a store-credit retrieval request through
 * RewardsRepository. The caller's lambdas go straight to the repository's subscribe, with the
 * error lambda first.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.model.RetrieveStoreCreditsRequest
import app.repository.RewardsRepository
import com.qualaro.robin.kotlin.data.model.response.StoreCreditsResponse
import com.qualaro.robin.kotlin.MyApplicationKt as networkUtils
import okhttp3.ResponseBody

class CustomerRewardsViewModel(private val repository: RewardsRepository): ViewModel() {

    /**
     * Returns the parsed StoreCreditsResponse for appId and customerID; when offline only
     * onErrorReturn runs, with the message NO INTERNET CONNECTION.
     */
    fun fetchRewards(
        appId: String,
        customerID: String,
        onSuccessResponce: ((StoreCreditsResponse) -> Unit),
        onErrorReturn: ((Throwable) -> Unit)
    ) {
        if (networkUtils.isConnected()) {
            repository.getStoreCredits2(appId, customerID)
                .subscribe(
                    onErrorReturn,
                    onSuccessResponce
                )
        } else {
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }
    }

    /**
     * Sends the request body for the customer and hands back the raw ResponseBody, so the caller
     * must parse it.
     */
    fun fetchStoreCredits(
        appId: String,
        customerID: String,
        rewardsRetriveStoreCredits: RetrieveStoreCreditsRequest,
        onSuccessResponce: ((ResponseBody) -> Unit),
        onErrorReturn: ((Throwable) -> Unit)
    ) {
        if (networkUtils.isConnected()) {
            repository.retriveStoreCredit(appId, customerID, rewardsRetriveStoreCredits)
                .subscribe(
                    onErrorReturn,
                    onSuccessResponce
                )
        } else {
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }
    }

}
