/*
 * Draws one small dot per slide and colours the dot at the selected position. setIndicators sets
 * the count, shape and colour from the slider's options, and setSelectedPosition moves the
 * highlight. Neither one notifies the adapter, so the dots change only when the caller rebinds
 * them.
 */
package indicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media.ToastUtils
import org.json.JSONObject

/** The dots under a slider, one per slide, the current one in the indicator colour. */
class SliderIndicatorAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This stays zero until setIndicators runs, so no dots show before then.
     */
    private var count = 0
    private var selected = 0
    private var selectedColor = Color.DKGRAY
    private var square = false

    fun setSelectedPosition(position: Int) {
        selected = position
    }

    fun setIndicators(count: Int, options: JSONObject) {
        this.count = count
        // Any value other than "square", or a missing key, gives round dots.
        square = options.optString("indicatorShape") == "square"
        // A missing key falls back to #424242, and a string that Color.parseColor rejects gives
        // DKGRAY.
        selectedColor = try {
            Color.parseColor(options.optString("indicatorColor", "#424242"))
        } catch (e: IllegalArgumentException) {
            Color.DKGRAY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val size = ToastUtils.toPx(8)
        val dot = View(context).apply {
            // A margin of half the dot size on every side leaves a full dot's size between
            // neighbours.
            layoutParams = RecyclerView.LayoutParams(size, size).apply { setMargins(size / 2, size / 2, size / 2, size / 2) }
        }
        return object : RecyclerView.ViewHolder(dot) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each bind makes a new drawable, so every dot's shape and colour are set afresh.
        holder.itemView.background = GradientDrawable().apply {
            shape = if (square) GradientDrawable.RECTANGLE else GradientDrawable.OVAL
            setColor(if (position == selected) selectedColor else Color.LTGRAY)
        }
    }

    override fun getItemCount() = count
}
