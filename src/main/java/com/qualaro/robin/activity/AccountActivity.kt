package com.qualaro.robin.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.util.AppUtils
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.AccountScreens.button
import com.tamimiprojects.R

/** The signed-in customer's account: name, email, and signing out. */
class AccountActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.my_account)
        val user = UserSession.getCurrentUser()
        setContentView(AccountScreens.form(this,
            TextView(this).apply { id = R.id.accountName; text = user?.name; textSize = 20f },
            TextView(this).apply { id = R.id.accountEmail; text = user?.email },
            button(this, R.id.btnSignOut, R.string.sign_out) {
                AppUtils.logoutAndClearData(this)
                finish()
            }))
    }
}
