/*
 * Shows a list of product title strings in a RecyclerView. setItems swaps the backing list and
 * forces a full rebind, onCreateViewHolder inflates one row layout per holder, and
 * onBindViewHolder copies the string at each position into that row's title view.
 */
package app.cart.soldout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.styleables.ViewIds
import com.tamimiprojects.R
import com.qualaro.widget.other.FontTextView

internal class SoldOutProductsAdapter : RecyclerView.Adapter<SoldOutProductsAdapter.SoldOutViewHolder>() {

    private var items: MutableList<String> = ArrayList()

    /**
     * The list is stored by reference, so later edits the caller makes to it appear only after
     * another setItems or notify call.
     */
    fun setItems(value: MutableList<String>) {
        this.items = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoldOutViewHolder {
        return SoldOutViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cart_sold_out_products_list_datas, parent, false))
    }

    override fun onBindViewHolder(holder: SoldOutViewHolder, position: Int) {
        holder.titleView.text = items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    internal inner class SoldOutViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The title view is looked up once per holder, and the cast throws if the row layout has
         * no FontTextView with this id.
         */
        val titleView: FontTextView = itemView.findViewById<View>(ViewIds.tvSoldOutProductTitle) as FontTextView
    }
}
