/*
 * Shows each Category's name as a padded text chip on a fixed unselected background, built in code
 * rather than inflated from a layout. onCreateViewHolder makes one chip per holder and
 * onBindViewHolder writes the name for its position. setItems swaps the list that both
 * onBindViewHolder and getItemCount read.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualaro.model.Category
import com.qualaro.widget.other.FontTextView
import com.tamimiprojects.R

/** The sub-collections of a product list as a row of named chips. */
class SubcategoryAdapter(private val context: Context, private var categories: List<Category>) :
    RecyclerView.Adapter<SubcategoryAdapter.ChipHolder>() {

    /**
     * The chip is the holder's whole item view, so the holder needs no view lookups.
     */
    class ChipHolder(val name: FontTextView) : RecyclerView.ViewHolder(name)

    fun setItems(items: List<Category>) {
        categories = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder {
        // Converts 8dp to pixels: at density 2.0 this is 16px, giving 32px side padding, 16px top
        // and bottom padding and a 16px end margin, with fractions truncated by toInt.
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        return ChipHolder(FontTextView(context).apply {
            setPadding(2 * padding, padding, 2 * padding, padding)
            setBackgroundResource(R.drawable.bg_varient_unselected)
            // The chip is as wide and tall as its text, and marginEnd spaces it one padding unit
            // from the next chip.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { marginEnd = padding }
        })
    }

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        // RecyclerView only passes positions below getItemCount, so the list is indexed directly.
        holder.name.text = categories[position].getName()
    }

    override fun getItemCount(): Int = categories.size
}
