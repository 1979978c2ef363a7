/*
 * Leaves a gap of width pixels to the right of and below every item, and paints that gap in one
 * colour so the gaps form grid lines. getItemOffsets makes the space, and onDraw fills it before
 * the items are drawn.
 */
package decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Grid lines of [width] pixels in [color] along the right and bottom edge of every cell. */
class GridDividerDecoration(private val width: Int, color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, width, width)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // This is the vertical bar, and it runs down to bottom + width so it meets the bar
            // below. For width 2 and a child with right 100 and bottom 50, it covers x 100 to 102
            // and y from top to 52.
            canvas.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + width).toFloat(), (child.bottom + width).toFloat(), paint)
            // This is the horizontal bar, and it reaches right + width, so the corner square is
            // painted by both bars.
            canvas.drawRect(child.left.toFloat(), child.bottom.toFloat(), (child.right + width).toFloat(), (child.bottom + width).toFloat(), paint)
        }
    }
}
