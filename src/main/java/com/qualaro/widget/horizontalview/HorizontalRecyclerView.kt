/*
 * Shows a widget's deep links as a horizontal list. populate() installs a new horizontal layout
 * manager and an adapter over only the DeepLinkMapping entries of the given items. The inner
 * adapter binds each link's translated name and image. Taps and long taps are passed to the
 * listener with the item's current position.
 */
package com.qualaro.widget.horizontalview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.StringUtils
import com.qualaro.image.QualaroImageView
import com.qualaro.model.DeepLinkMapping
import com.qualaro.model.HomeWidget
import com.qualaro.model.Product
import com.tamimiprojects.R

/** A horizontal list of a widget's deep links, each an image above its name. */
class HorizontalRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Of these callbacks, only onItemClicked and onItemLongClicked are called by this view.
     */
    interface OnItemClickedListener {
        fun onItemClicked(i: Int)
        fun onItemLongClicked(i: Int)
        fun onProductSelected(product: Product)
        fun onProductChecked(product: Product, isAdded: Boolean)
        fun onItemDeselected(i: Int)
    }

    /**
     * Null until set. Taps before that do nothing.
     */
    private var listener: OnItemClickedListener? = null

    fun setOnItemClickedListener(listener: OnItemClickedListener) {
        this.listener = listener
    }

    fun populate(context: Context, widget: HomeWidget, items: List<*>) {
        // Each call replaces the layout manager, so scroll position starts again from the first
        // item.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        // Entries of other types are dropped. Positions given to the listener count only the
        // links.
        adapter = LinkAdapter(items.filterIsInstance<DeepLinkMapping>())
    }

    private inner class LinkAdapter(private val links: List<DeepLinkMapping>) : Adapter<LinkHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            LinkHolder(LayoutInflater.from(parent.context).inflate(R.layout.template_horizontal_list_item, parent, false))

        override fun onBindViewHolder(holder: LinkHolder, position: Int) {
            val link = links[position]
            // Uses the link's translation key, with its name as the fallback text.
            holder.name.text = StringUtils.fetchTranslation(link.translateKey, link.name)
            holder.image.loadImage(link.imageUrl)
            // The position is read when the tap happens, not at bind time, so it reflects the
            // holder's current place in the adapter.
            holder.itemView.setOnClickListener { listener?.onItemClicked(holder.bindingAdapterPosition) }
            // Returning true consumes the long press, so no ordinary click follows it.
            holder.itemView.setOnLongClickListener { listener?.onItemLongClicked(holder.bindingAdapterPosition); true }
        }

        override fun getItemCount() = links.size
    }

    private class LinkHolder(view: View) : ViewHolder(view) {
        val image: QualaroImageView = view.findViewById(R.id.itemImage)
        val name: TextView = view.findViewById(R.id.itemName)
    }
}
