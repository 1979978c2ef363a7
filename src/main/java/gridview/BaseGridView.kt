package gridview

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/** A grid as tall as its rows, for grids that scroll with the page. */
open class BaseGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measures every row at full height inside a scrolling parent. The shift by two keeps the
        // size clear of the measure spec's mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
