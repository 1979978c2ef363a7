/*
 * Starts a password reset for an email through AccountApi. Any failure message is logged as a
 * Shopify SDK error for the reset password page before it is passed to the caller.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.analytics.PageType
import app.logging.LogLevel
import app.analytics.LogCategory as EventSource
import app.shopify.account.AccountApi
import app.util.ErrorLogger
import com.shopify.buy3.GraphResponse
import com.shopify.buy3.Storefront
import com.qualaro.robin.kotlin.MyApplicationKt as networkUtils
import org.json.JSONObject

class ResetPasswordViewModel:ViewModel() {

    fun resetPassword(email:String,
                      onResetPasswordCallSuccess:(GraphResponse<Storefront.Mutation>)->Unit,
                      onResetPasswordCallFailure: (String) -> Unit){
        if(networkUtils.isConnected()){
            // Only failures from AccountApi are logged; success goes straight to the caller's
            // lambda.
            AccountApi.resetPassword(email,onResetPasswordCallSuccess){ error ->
                val errorJson = JSONObject()
                errorJson.put("error",error)

                ErrorLogger.logEvent(PageType.RESET_PASSWORD.pageName(),
                    PageType.RESET_PASSWORD.pageName(),errorJson,
                    LogLevel.ERROR,
                    EventSource.SHOPIFY_SDK
                )
                onResetPasswordCallFailure(error)
            }
        }else{
            // Offline, the failure callback receives Throwable.toString(), that is
            // "java.lang.Throwable: NO INTERNET CONNECTION", not the bare message, and nothing is
            // logged.
            onResetPasswordCallFailure(Throwable("NO INTERNET CONNECTION").toString())
        }
    }

}
