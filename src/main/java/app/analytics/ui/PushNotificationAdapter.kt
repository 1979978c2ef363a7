/*
 * Renders push notification statistics in a RecyclerView, one row per PushNotificationItem, from a
 * list the adapter owns and callers can read but not replace. Binding fills in the title, body,
 * device and open totals, click-through rate, campaign name and send date, and it sets the
 * visibility of the title, the campaign icon and a loader for each row. Views are recycled, so
 * each visibility choice sets its value in both branches to stop a reused row from keeping another
 * item's state.
 */
package app.analytics.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.styleables.ViewIds
import com.google.android.material.textview.MaterialTextView
import com.tamimiprojects.R
import com.qualaro.robin.kotlin.data.model.response.PushNotificationItem

class PushNotificationAdapter(private val context: Context) : RecyclerView.Adapter<PushNotificationAdapter.PushNotificationViewHolder>() {
    /**
     * The list starts empty, and its private setter means only this class can swap it; callers can
     * still change its contents through the MutableList reference, and those changes appear only
     * after the adapter is notified.
     */
    var items: MutableList<PushNotificationItem> = ArrayList()
        private set
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PushNotificationViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_pushnotification_analytics, parent, false)
        return PushNotificationViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PushNotificationViewHolder, position: Int) {
        val item = items[position]

        // isNullOrEmpty treats a null heading and an empty heading the same way, and either one
        // hides the title row.
        if (item.head.en.isNullOrEmpty()) {
            holder.titleView.visibility = View.GONE
            holder.bodyView.setPadding(5, 0, 5, 5)
        }else{
            holder.titleView.visibility=View.VISIBLE
            holder.titleView.text=item.head.en
        }
        holder.bodyView.text=item.body.en
        holder.totalDeviceView.text=item.total_device
        holder.openView.text=item.total_open
        // The rate is shown as given with " %" appended, so a ctr of 4.5 appears as "4.5 %".
        holder.ctrView.text="${item.ctr} %"

        // INVISIBLE rather than GONE keeps the icon's space in the layout when the item has no
        // campaign name.
        if(item.campaign_name.isNullOrEmpty())
            holder.campaignImage.visibility=View.INVISIBLE
        else holder.campaignImage.visibility=View.VISIBLE
        holder.campaignView.text=item.campaign_name
        holder.dateView.text=item.sent_date

        if (position == items.size) {
            holder.progressBar.visibility = View.VISIBLE
        } else {
            holder.progressBar.visibility = View.GONE
        }


    }
    /**
     * Resolves every child view once when the holder is created; each cast throws if the row
     * layout lacks that id or the view has another type.
     */
    class PushNotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView = itemView.findViewById(ViewIds.pushNotificationAnalyticsTitleTextView) as MaterialTextView
        val bodyView = itemView.findViewById(ViewIds.pushNotificationAnalyticsBodyTextView) as MaterialTextView
        val totalDeviceView = itemView.findViewById(ViewIds.pushNotificationAnalyticsTotalDeviceTextView) as MaterialTextView
        val openView = itemView.findViewById(ViewIds.pushNotificationAnalyticsOpenTextView) as MaterialTextView
        val ctrView = itemView.findViewById(ViewIds.pushNotificationAnalyticsCTRTextView) as MaterialTextView
        val campaignView = itemView.findViewById(ViewIds.pushNotificationAnalyticsCampaignTextView) as MaterialTextView
        val dateView = itemView.findViewById(ViewIds.pushNotificationAnalyticsDateTimeTextView) as MaterialTextView
        val progressBar = itemView.findViewById(ViewIds.pushnotificationitemlistloader) as ProgressBar
        val campaignImage=itemView.findViewById(ViewIds.pushNotificationAnalyticsCampaignTextimage) as ImageView
    }
}
