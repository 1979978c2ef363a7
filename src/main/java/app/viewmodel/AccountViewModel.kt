/*
 * Each method wraps one repository request behind the same gate. When the application reports a
 * network connection, the method starts the request, routing failures to the error callback and
 * the result to the success callback. Otherwise the error callback runs at once and the repository
 * is never touched. The class holds no state, so calls may be made in any order.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.GrowaveRewardsRepository
import com.qualaro.robin.kotlin.MyApplicationKt as appInstance
import com.qualaro.robin.kotlin.data.model.response.AccountResponse
import com.qualaro.robin.kotlin.data.model.response.CustomerResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemResponse

class AccountViewModel(private val repository: GrowaveRewardsRepository) :
    ViewModel() {

    fun loadRedeemRewards(
        historyType: Int,
        email: String,
        successBlock: (redeemHistoryResponse: RedeemResponse) -> Unit,
        errorBlock: (throwable: Throwable) -> Unit
    ) {
        // The connection is checked once per call, before the repository request is created.
        if (appInstance.isNetworkAvailable()) {
            repository.loadRedeemRewards(historyType, email).execute(
                { errorBlock(it) },
                { successBlock(it) })
        } else {
            // All five methods use this same fixed message, so callers can match on it to tell the
            // offline case from a request failure.
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun getCustomer(
        email: String,
        successBlock: (customerResponse: CustomerResponse) -> Unit,
        errorBlock: (throwable: Throwable) -> Unit
    ) {
        if (appInstance.isNetworkAvailable()) {
            // The email goes to earnGrowaveRewards, whose result is delivered as a
            // CustomerResponse.
            repository.earnGrowaveRewards(email).execute(
                { errorBlock(it) },
                { successBlock(it) })
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun getCustomerPoints(
        email: String,
        successBlock: (customerPointsResponse: AccountResponse) -> Unit,
        errorBlock: (throwable: Throwable) -> Unit
    ) {
        if (appInstance.isNetworkAvailable()) {
            repository.fetchGrowaveRewards(email).execute(
                { errorBlock(it) },
                { successBlock(it) })
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun redeemPoints(
        email: String,
        ruleType: String,
        onRedeemEarnPointsSuccess: (redeemResponse: RedeemResponse) -> Unit,
        errorBlock: (throwable: Throwable) -> Unit
    ) {
        if (appInstance.isNetworkAvailable()) {
            // ruleType is forwarded unchanged, and the result is a RedeemResponse, the same type
            // loadRedeemRewards returns.
            repository.fetchRedeemEarnPoints(email, ruleType).execute(
                { errorBlock(it) },
                { onRedeemEarnPointsSuccess(it) })
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun updateBirthdate(
        email: String,
        birthdate: String,
        successBlock: (redeemHistoryResponse: AccountResponse) -> Unit,
        errorBlock: (throwable: Throwable) -> Unit
    ) {
        if (appInstance.isNetworkAvailable()) {
            // The birthdate string is forwarded as given, with no parsing or format check here.
            repository.updateBirthday(email, birthdate).execute(
                { errorBlock(it) },
                { successBlock(it) })
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

}
