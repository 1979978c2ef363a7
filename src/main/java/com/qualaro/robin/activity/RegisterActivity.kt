/*
 * Builds a registration form in code from AccountScreens helpers and sends the fields to
 * AccountApi.register when the button is tapped. register() reads each field back by the id it was
 * given here. The phone number sent is the selected dial code followed by the typed number. On
 * success, the new user and the typed email and password go to AccountScreens.signedIn on the UI
 * thread. On failure, the error goes to AccountScreens.failed.
 */
package com.qualaro.robin.activity

import android.os.Bundle
import android.text.InputType
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import app.shopify.account.AccountApi
import com.qualaro.robin.activity.AccountScreens.button
import com.qualaro.robin.activity.AccountScreens.field
import com.qualaro.robin.activity.AccountScreens.text
import com.tamimiprojects.R

/** A new account: name, email, password and, with its dial code, a phone; signed in once made. */
class RegisterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.create_account)
        // The ids given to the fields here are the ones register() reads back, so renaming one
        // means changing both places.
        setContentView(AccountScreens.form(this,
            field(this, R.id.registerFirstName, R.string.first_name_hint),
            field(this, R.id.registerLastName, R.string.last_name_hint),
            field(this, R.id.registerEmail, R.string.email_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
            field(this, R.id.registerPassword, R.string.password_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD),
            AccountScreens.dialCodes(this, R.id.registerDialCode),
            field(this, R.id.registerPhone, R.string.phone_hint, InputType.TYPE_CLASS_PHONE),
            button(this, R.id.btnRegister, R.string.create_account) { register() }))
    }

    private fun register() {
        val email = text(this, R.id.registerEmail)
        val password = text(this, R.id.registerPassword)
        // An empty phone field becomes null, so the dial code is not added and an empty string is
        // sent. For example, code "+1" with "5550100" gives "+15550100", and a blank field gives
        // "". If no dial code is selected, the number is sent as typed.
        val phone = text(this, R.id.registerPhone).ifEmpty { null }
            ?.let { (findViewById<Spinner>(R.id.registerDialCode).selectedItem?.toString() ?: "") + it } ?: ""
        // Only the success callback is moved onto the UI thread here; the failure lambda calls
        // AccountScreens.failed as it is called.
        AccountApi.register(text(this, R.id.registerFirstName), text(this, R.id.registerLastName), email, password, phone, { user ->
            runOnUiThread { AccountScreens.signedIn(this, user, email, password) }
        }) { AccountScreens.failed(this, it) }
    }
}
