/*
 * Measures as a normal image view, then, when enabled with a positive ratio, replaces the height
 * with width times ratio. Each setter requests a new layout so the change takes effect.
 */
package com.qualaro.widget.other

import android.content.Context
import android.util.AttributeSet
import com.qualaro.image.QualaroImageView

/** An image view whose height, when enabled, is its width times a ratio. */
class AspectRatioImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    QualaroImageView(context, attrs) {
    private var ratioEnabled = false
    private var ratio = 1f

    fun setAspectRatioEnabled(enabled: Boolean) {
        ratioEnabled = enabled
        requestLayout()
    }

    fun setAspectRatio(aspectRatio: Float) {
        ratio = aspectRatio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A width of 300 with a ratio of 0.5 gives a height of 150. The fraction is truncated, and
        // a ratio of 0 or less keeps the normal height.
        if (ratioEnabled && ratio > 0f) setMeasuredDimension(measuredWidth, (measuredWidth * ratio).toInt())
    }
}
