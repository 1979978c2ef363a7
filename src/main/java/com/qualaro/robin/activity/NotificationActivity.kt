/*
 * Lists the store's notifications in a RecyclerView built in code. registerFirstOpen sends the
 * app's first-launch time and the app id, and its reply carries the notifications; each item is
 * read back from its toString() as a JSON object and wrapped under "data" so
 * AppJsonParser.parseNotifications can read it. The adapter is set only once that reply arrives; a
 * failure shows the generic error and leaves the list empty.
 */
package com.qualaro.robin.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.adapters.NotificationAdapter
import app.config.AppJsonParser
import app.media.StringUtils
import app.media.ToastUtils
import app.viewmodel.NotificationViewModel
import com.qualaro.model.AppConstants
import com.tamimiprojects.R
import factory.ViewModelFactory
import org.json.JSONArray
import org.json.JSONObject

/** The push notifications the store sent since the app's first open; a tap opens what one links to. */
class NotificationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = StringUtils.fetchTranslation("notifications", getString(R.string.notifications))
        val list = RecyclerView(this).apply {
            id = R.id.notificationList
            layoutManager = LinearLayoutManager(this@NotificationActivity)
        }
        setContentView(list)
        val viewModel = ViewModelProvider(this, ViewModelFactory(this))[NotificationViewModel::class.java]
        // The first-launch time is sent as text, "0" when HomeActivity has not stored one yet.
        viewModel.registerFirstOpen(Analytics.get("date_firstlaunch", 0L).toString(), AppConstants.APP_ID, { response ->
            val notifications = JSONObject().put("data", JSONArray(response.data.map { JSONObject(it.toString()) }))
            val adapter = NotificationAdapter(this, this)
            adapter.setNotifications(AppJsonParser.parseNotifications(notifications))
            list.adapter = adapter
        }) { ToastUtils.showToast(this, getString(R.string.generic_error_message)) }
    }
}
