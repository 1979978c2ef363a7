/*
 * Shows a list of discount strings, each bound to the discount_code_item layout's text and image
 * views. updateDiscounts swaps in a new list on the main thread and uses DiscountDiffCallback to
 * send only the changed rows. Taps on a row's image go to the listener set through
 * setClickListener.
 */
package app.discount2

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractImageTextBinding
import com.tamimiprojects.R

class DiscountAdapter : RecyclerView.Adapter<DiscountAdapter.DiscountViewHolder>() {
    /**
     * Null until setClickListener is called, so taps made before then are ignored.
     */
    private var clickListener: DiscountClickListener? = null
    private val discounts = mutableListOf<String>()

    override fun onBindViewHolder(holder: DiscountViewHolder, position: Int) {
        val discount = discounts[position]
        holder.binding.textView.text = discount
        // The lambda captures the string bound now, so a tap reports the text this row showed when
        // it was bound.
        holder.binding.imageView.setOnClickListener {
            clickListener?.onDiscountSelected(discount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountViewHolder {
        val binding = DataBindingUtil.inflate<AbstractImageTextBinding>(
            LayoutInflater.from(parent.context), R.layout.discount_code_item, parent, false
        )
        return DiscountViewHolder(binding)
    }

    override fun getItemCount() = discounts.size

    fun setClickListener(listener: DiscountClickListener) {
        clickListener = listener
    }

    fun updateDiscounts(newDiscounts: List<String>) {
        // The list changes with its notifications, on the main thread
        Handler(Looper.getMainLooper()).post {
            // The callback uses the live discounts list as its old list, so the diff must be
            // computed before the clear below empties it.
            val diffResult = DiffUtil.calculateDiff(DiscountDiffCallback(discounts, newDiscounts))
            discounts.clear()
            discounts.addAll(newDiscounts)
            diffResult.dispatchUpdatesTo(this@DiscountAdapter)
        }
    }

    inner class DiscountDiffCallback(
        private val oldList: List<String>,
        private val newList: List<String>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Items are matched by plain string equality. Equal duplicates count as the same item, and
         * an edited string shows as a removal plus an insertion rather than a change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    interface DiscountClickListener {
        fun onDiscountSelected(discount: String?)
    }

    inner class DiscountViewHolder(val binding: AbstractImageTextBinding) :
        RecyclerView.ViewHolder(binding.root)
}
