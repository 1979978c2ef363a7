/*
 * Binds event key/value pairs into a RecyclerView, one row per EventItem, inflating each row with
 * the Context given to the adapter. The list is kept by reference and is never modified here, so
 * the row count and contents always reflect the list passed in at construction.
 */
package app.analytics.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.styleables.ViewIds
import com.google.android.material.textview.MaterialTextView
import com.tamimiprojects.R
import com.qualaro.robin.kotlin.data.model.response.EventItem
import java.util.ArrayList

class EventAdapter(private val context: Context, private var items: java.util.ArrayList<EventItem>) : RecyclerView.Adapter<EventAdapter.EventViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_event_analytics, parent, false)
        return EventViewHolder(view)

    }

    override fun getItemCount()=items.size

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        holder.keyView.text = items[position].key
        holder.valueView.text = items[position].value
    }
    /**
     * Looks up both text views once per holder, so binding only assigns text; each cast throws if
     * the inflated layout lacks that id or holds a different view type.
     */
    class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val keyView = itemView.findViewById(ViewIds.eventAnalyticsKeyTextView) as MaterialTextView
        val valueView = itemView.findViewById(ViewIds.eventAnalyticsValueTextView) as MaterialTextView
    }
}
