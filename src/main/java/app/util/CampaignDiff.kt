/*
 * Compares AdapterItem entries for list diffing: two items are the same entry when their id
 * matches, and their contents count as unchanged when their campaignId matches, so changes to
 * other fields trigger no rebind.
 */
package app.util

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.items.AdapterItem

val diffCallback = object : DiffUtil.ItemCallback<AdapterItem>() {
    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return oldItem.id == newItem.id
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return oldItem.campaignId == newItem.campaignId
    }
}
