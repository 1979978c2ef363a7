package app.drawables

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/** A card's white background with rounded corners and a [strokeWidthDp] border in [strokeColor]. */
class RoundedBackgroundDrawable(context: Context, strokeColor: Int, strokeWidthDp: Int) : GradientDrawable() {
    init {
        // dp times density gives px, truncated. At density 1.5, a 1 dp stroke is 1 px and the
        // corners are 9 px.
        val density = context.resources.displayMetrics.density
        cornerRadius = 6 * density
        setColor(Color.WHITE)
        setStroke((strokeWidthDp * density).toInt(), strokeColor)
    }
}
