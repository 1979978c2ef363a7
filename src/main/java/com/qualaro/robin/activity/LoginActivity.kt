/*
 * Builds the sign-in screen in code from AccountScreens helpers and sends each action to its own
 * backend: AccountApi for password and multipass sign-in, LoginViewModel for codes,
 * ResetPasswordViewModel for the password mail. Fields are read back by id through text(), so the
 * ids given to field() here are the ones signIn, sendCode and verifyCode read later. A code
 * sign-in takes two calls in order: sendCode, then verifyCode with the code received, both reading
 * the same email and phone fields. Success ends in AccountScreens.signedIn on the UI thread;
 * failures go to AccountScreens.failed or, for a refused code, AccountScreens.refused.
 */
package com.qualaro.robin.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import app.media.ToastUtils
import app.model.LoginWithEmailRequest
import app.model.LoginWithPhoneRequest
import app.model.OtpVerifyRequest
import app.shopify.account.AccountApi
import app.viewmodel.LoginViewModel
import app.viewmodel.ResetPasswordViewModel
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.tamimiprojects.R
import com.qualaro.robin.activity.AccountScreens.button
import com.qualaro.robin.activity.AccountScreens.field
import com.qualaro.robin.activity.AccountScreens.text
import factory.ViewModelFactory

/**
 * Sign-in: with email and password, or, where the store offers it, with a code sent by email or
 * phone. Also the way to a new password and to a new account.
 */
class LoginActivity : AppCompatActivity() {
    /**
     * Made on the first send or verify; ViewModelProvider then gives back the same instance for
     * this activity.
     */
    private val codes by lazy { ViewModelProvider(this, ViewModelFactory(this))[LoginViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.sign_in)
        val codeSection = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            visibility = if (FeatureFlags.otpLoginEnabled) View.VISIBLE else View.GONE
            addView(field(this@LoginActivity, R.id.otpEmail, R.string.email_hint, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS))
            // Without this spinner, dialCode() finds no view and returns an empty string.
            if (FeatureFlags.otpLoginEnabled) addView(AccountScreens.dialCodes(this@LoginActivity, R.id.otpDialCode))
            addView(field(this@LoginActivity, R.id.otpPhone, R.string.phone_hint, InputType.TYPE_CLASS_PHONE))
            addView(button(this@LoginActivity, R.id.btnSendCode, R.string.send_code) { sendCode() })
            addView(field(this@LoginActivity, R.id.otpCode, R.string.code_hint, InputType.TYPE_CLASS_NUMBER))
            addView(button(this@LoginActivity, R.id.btnVerifyCode, R.string.verify_code) { verifyCode() })
        }
        setContentView(AccountScreens.form(this,
            field(this, R.id.loginEmail, R.string.email_hint, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
            field(this, R.id.loginPassword, R.string.password_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD),
            button(this, R.id.btnSignIn, R.string.sign_in) { signIn() },
            button(this, R.id.btnForgotPassword, R.string.forgot_password) { resetPassword() },
            button(this, R.id.btnCreateAccount, R.string.create_account) { startActivity(Intent(this, RegisterActivity::class.java)) },
            codeSection))
    }

    private fun signIn() {
        val email = text(this, R.id.loginEmail)
        val password = text(this, R.id.loginPassword)
        // The email and password go on to signedIn with the user; the multipass path in verifyCode
        // passes nulls there instead.
        AccountApi.loginWithEmail(email, password, { user ->
            runOnUiThread { AccountScreens.signedIn(this, user, email, password) }
        }) { AccountScreens.failed(this, it) }
    }

    private fun resetPassword() {
        // A failure message of "generic" is swapped for the localized generic error; any other
        // message is shown as it came.
        ViewModelProvider(this, ViewModelFactory(this))[ResetPasswordViewModel::class.java].resetPassword(text(this, R.id.loginEmail), {
            runOnUiThread { ToastUtils.showToast(this, getString(R.string.reset_password_sent)) }
        }) { message ->
            AccountScreens.failed(this, Throwable(if (message == "generic") getString(R.string.generic_error_message) else message))
        }
    }

    private fun sendCode() {
        val email = text(this, R.id.otpEmail)
        val sent = { reply: com.qualaro.robin.kotlin.data.model.response.LoginResponse -> ToastUtils.showToast(this, reply.message) }
        // Email wins: a non-empty email sends the code by email and the phone is ignored; only an
        // empty email falls back to the phone, with the dial code passed as its own field.
        if (email.isNotEmpty()) codes.loginWithEmail(LoginWithEmailRequest(AppConstants.APP_ID, email), sent) { AccountScreens.failed(this, it) }
        else codes.loginWithPhone(LoginWithPhoneRequest(AppConstants.APP_ID, text(this, R.id.otpPhone), dialCode()), sent) { AccountScreens.failed(this, it) }
    }

    /** A checked code gives a multipass token, which signs the customer in, now and at the next start. */
    private fun verifyCode() {
        // Empty fields go as null, so both may be sent when both are filled.
        val email = text(this, R.id.otpEmail).ifEmpty { null }
        // Unlike sendCode, the phone is joined to the dial code here, e.g. "+966" and "501234567"
        // give "+966501234567".
        val phone = text(this, R.id.otpPhone).ifEmpty { null }?.let { dialCode() + it }
        codes.verifyOtp(OtpVerifyRequest(AppConstants.APP_ID, email, phone, text(this, R.id.otpCode)), { reply ->
            val token = reply.multipassToken ?: ""
            // The flag and token are saved before the multipass sign-in answers, so HomeActivity
            // tries multipass at the next start even if this sign-in fails; a missing token is
            // saved as "".
            Analytics.setValue("MULTI PASS ENABLE", true)
            Analytics.setValue("MULTI_PASS_ACCESS_TOKEN", token)
            AccountApi.loginWithMultipass(token, { user ->
                runOnUiThread { AccountScreens.signedIn(this, user, null, null) }
            }) { AccountScreens.failed(this, it) }
        }) { AccountScreens.refused(this, it) }
    }

    /**
     * The spinner's selected text, or "" when there is no spinner or nothing is selected.
     */
    private fun dialCode(): String = findViewById<Spinner>(R.id.otpDialCode)?.selectedItem?.toString() ?: ""
}
