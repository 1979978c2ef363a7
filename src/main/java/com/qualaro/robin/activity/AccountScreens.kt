package com.qualaro.robin.activity

import android.app.Activity
import android.content.Intent
import android.text.InputType
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import analytics.Analytics
import app.media.ToastUtils
import app.network.RetrofitHelper
import app.repository.LoginService
import app.repository.RegisterRepository
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.data.network.LoginApi
import com.qualaro.robin.kotlin.data.network.RegisterApi
import com.tamimiprojects.R

/** The sign-in screens' shared parts: their form, and what a sign-in keeps. */
internal object AccountScreens {
    /** A vertical form in a scroll view; [rows] are added in order. */
    fun form(activity: Activity, vararg rows: android.view.View): ScrollView = ScrollView(activity).apply {
        addView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // 16 dp is turned into pixels, so the padding scales with screen density.
            val padding = ToastUtils.dpToPx(16)
            setPadding(padding, padding, padding, padding)
            // Rows appear in the order they are passed.
            rows.forEach { addView(it) }
        })
    }

    fun field(activity: Activity, id: Int, hint: Int, type: Int = InputType.TYPE_CLASS_TEXT) = EditText(activity).apply {
        this.id = id
        setHint(hint)
        // Plain text unless the caller passes another input type.
        inputType = type
    }

    fun button(activity: Activity, id: Int, text: Int, onClick: () -> Unit) = Button(activity).apply {
        this.id = id
        setText(text)
        setOnClickListener { onClick() }
    }

    /** A dial-code picker filled from the backend's countries. */
    fun dialCodes(activity: Activity, id: Int): Spinner = Spinner(activity).apply {
        this.id = id
        // A failure is only logged, and the spinner then keeps no adapter, so it stays empty.
        RegisterRepository.FACTORY.create(arrayOf(activity, RetrofitHelper.getInstance().create(RegisterApi::class.java)))
            .getMobileCountryCode().subscribe({ MyApplicationKt.logException(it, false) }) { countries ->
                adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, countries.countries.map { it.dial_code })
            }
    }

    /** After a sign-in: what the next start signs in with, the customer tagged, then the account page. */
    fun signedIn(activity: Activity, user: UserSession, email: String?, password: String?) {
        // A value is written only when it is given, so a null leaves the earlier one in place.
        if (email != null) Analytics.setValue("USER EMAIL", email)
        if (password != null) Analytics.setValue("USER PASSWORD", password)
        // A null token is stored as an empty string.
        Analytics.setValue("USER ACCESS TOKEN", user.accessToken ?: "")
        LoginService.create(arrayOf(activity, RetrofitHelper.getInstance().create(LoginApi::class.java)))
            .tagShopifyUser().subscribe({ MyApplicationKt.logException(it, false) }) {}
        activity.startActivity(Intent(activity, AccountActivity::class.java))
        // Finishing means Back from the account page does not return to the sign-in screen.
        activity.finish()
    }

    /** Shows [error]'s message on the main thread. */
    fun failed(activity: Activity, error: Throwable) = activity.runOnUiThread {
        // A null or empty message falls back to the generic error text.
        ToastUtils.showToast(activity, error.message?.takeIf { it.isNotEmpty() } ?: activity.getString(R.string.generic_error_message))
    }

    /** Shows the message of a refused call's body, else [error]'s own. */
    fun refused(activity: Activity, error: Throwable) {
        // Only an HttpException carries a response body to read.
        val body = (error as? retrofit2.HttpException)?.response()?.errorBody()?.string()
        // A body that is not JSON yields null, so the error's own message is shown. JSON without
        // "message" yields an empty string instead, so the generic text is shown.
        failed(activity, Throwable(body?.let { runCatching { org.json.JSONObject(it).optString("message") }.getOrNull() } ?: error.message))
    }

    /**
     * The text is trimmed. If the activity has no view with this id, the call throws.
     */
    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString().trim()
}
