/*
 * Shows a dialog, which cannot be cancelled, with a search box above a list of stores from
 * PreviewRepository. An empty box lists getClientHistory; typed text asks getClientList and
 * observes the LiveData it returns. Tapping a store saves it with insertClient, closes the dialog
 * and calls onPicked. A counter of text changes lets only the latest request fill the list.
 */
package com.qualaro.robin.activity

import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.devices.DeviceListAdapter
import app.media.ToastUtils
import app.model.Device
import app.network.RetrofitHelper
import app.repository.PreviewRepository
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.data.database.RobinDatabase
import com.qualaro.robin.kotlin.data.model.response.Client
import com.qualaro.robin.kotlin.data.network.PreviewApi
import com.tamimiprojects.R

/**
 * Preview mode's store picker: the stores opened before, latest first, or those whose name holds
 * the search text. The store tapped is remembered and handed to [onPicked].
 */
class StorePicker(private val activity: AppCompatActivity, private val onPicked: (Client) -> Unit) {
    /**
     * The repository is built from one array holding the activity, a Retrofit PreviewApi service
     * and the client DAO.
     */
    private val repository = PreviewRepository.create(
        arrayOf(activity, RetrofitHelper.getInstance().create(PreviewApi::class.java), RobinDatabase.getDatabase(activity).clientDao())
    )

    fun show() {
        val stores = RecyclerView(activity).apply {
            id = R.id.storeList
            layoutManager = LinearLayoutManager(activity)
        }
        val search = EditText(activity).apply {
            id = R.id.storeSearch
            hint = activity.getString(R.string.store_search_hint)
        }
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(search)
            addView(stores)
        }
        val dialog = AlertDialog.Builder(activity).setTitle(R.string.choose_store).setView(content).setCancelable(false).show()
        // Each client is shown by name only, and a tap maps back by name. If two clients share a
        // name, the first of them is picked.
        val list = { clients: List<Client> ->
            stores.adapter = DeviceListAdapter(clients.map { Device(it.name) }) { device ->
                val client = clients[clients.indexOfFirst { it.name == device.text }]
                // The save is not waited on: the dialog closes and onPicked runs at once.
                repository.insertClient(client).subscribe({ MyApplicationKt.logException(it, false) }) {}
                dialog.dismiss()
                onPicked(client)
            }
        }
        // Each history or search request captures this count. Its result is used only if no newer
        // text change has happened since, so a slow reply cannot replace a newer list.
        var query = 0
        // The LiveData now feeding the list; kept so its observers can be removed when the text
        // changes again.
        var shown: LiveData<*>? = null
        val history = {
            val mine = query
            repository.getClientHistory().subscribe({ MyApplicationKt.logException(it, false) }) { if (mine == query) list(it) }
        }
        history()
        search.doAfterTextChanged { text ->
            val mine = ++query
            // Stops the previous search's LiveData from overwriting the list with later emissions.
            shown?.removeObservers(activity)
            shown = null
            if (text.isNullOrBlank()) history()
            else repository.getClientList(text.toString().trim()).subscribe({
                // Search errors show a generic toast, while history errors are only logged.
                ToastUtils.showToast(activity, activity.getString(R.string.generic_error_message))
            }) { found ->
                if (mine == query) {
                    shown = found
                    found.observe(activity, list)
                }
            }
        }
    }
}
