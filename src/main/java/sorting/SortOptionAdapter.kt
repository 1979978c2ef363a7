/*
 * Lists sort options as padded text rows. A click on a row looks up the option at that row's
 * current position and passes it to the listener set by setOnSelectListener.
 */
package sorting

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualaro.model.SortOption
import com.qualaro.widget.other.FontTextView

/** The sort orders of a product list, one row each; a tap hands the order to the listener. */
class SortOptionAdapter(private val options: List<SortOption>) : RecyclerView.Adapter<SortOptionAdapter.OptionHolder>() {
    interface Listener {
        fun onSortSelected(sort: SortOption)
    }

    class OptionHolder(val title: FontTextView) : RecyclerView.ViewHolder(title)

    /**
     * This stays null until setOnSelectListener runs, so taps before then do nothing.
     */
    private var listener: Listener? = null

    fun setOnSelectListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
        // This is 16 density-independent pixels, for example 32 px at a density of 2.0.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        return OptionHolder(FontTextView(parent.context).apply {
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        holder.title.text = options[position].title
        // The position is read when the tap happens rather than captured at bind time, so a row
        // that moved after binding still reports its current option.
        holder.title.setOnClickListener { listener?.onSortSelected(options[holder.bindingAdapterPosition]) }
    }

    override fun getItemCount(): Int = options.size
}
