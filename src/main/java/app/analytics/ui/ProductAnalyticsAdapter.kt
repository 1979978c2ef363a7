/*
 * Shows product counts in a RecyclerView, each row pairing a name with a number taken from one
 * ProductCount. Rows are inflated from the parent's context rather than the stored one, and
 * binding chooses between the labelled fields and the raw key fields for each item.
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
import com.qualaro.robin.kotlin.data.model.response.ProductCount
import java.util.ArrayList

class ProductAnalyticsAdapter(
    private var items: ArrayList<ProductCount>, private var context: Context
) : RecyclerView.Adapter<ProductAnalyticsAdapter.ProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_product_analytics, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = items[position]
        // A non-empty label takes priority: label "Shoes" with labelDocCount 12 shows "Shoes" and
        // "12", while an empty label falls back to key and docCount, so the text and number in a
        // row always come from the same pair.
        if (item.label.isNotEmpty()) {
            holder.labelView.text = item.label
            holder.countView.text = "${item.labelDocCount}"
        } else {
            holder.labelView.text = item.key
            holder.countView.text = "${item.docCount}"
        }
    }

    override fun getItemCount() = items.size

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val labelView = itemView.findViewById(ViewIds.productAnalyticsLabelTextView) as MaterialTextView
        val countView = itemView.findViewById(ViewIds.productAnalyticsCountTextView) as MaterialTextView
    }
}
