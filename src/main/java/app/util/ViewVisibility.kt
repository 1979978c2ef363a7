/*
 * Shows or hides a view inside a RecyclerView by setting its visibility and replacing its layout
 * params, so a hidden item takes no space. The wrapper is named setVisibilityOf for Java callers.
 */
package app.util

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

@JvmName("setVisibilityOf")
fun setViewVisibility(view: View, visible: Boolean) = view.setViewVisibility(visible)

fun View.setViewVisibility(visible: Boolean) {
    if (visible) {
        this.visibility = View.VISIBLE
        this.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    } else {
        this.visibility = View.GONE
        this.layoutParams = RecyclerView.LayoutParams(0, 0)
    }
}
