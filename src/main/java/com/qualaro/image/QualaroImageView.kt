/*
 * Loads URLs into the view with Glide, and can make the view's height follow its measured width by
 * a ratio. loadImageWithAspectRatio stores the ratio and requests a layout, and onMeasure applies
 * it after the normal measurement. The other load methods forward to it or to the two-argument
 * loadImage.
 */
package com.qualaro.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** An image view that loads its picture from a URL, optionally keeping a height-to-width ratio. */
open class QualaroImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * Zero leaves the measured height as the normal measurement gave it.
     */
    private var aspectRatio = 0f

    fun load(url: String?) = loadImage(url)

    fun loadImage(url: String?) = loadImage(url, RequestOptions())

    fun loadImage(url: String?, options: RequestOptions) {
        // A null or empty URL starts no request, so the view keeps the image it already shows.
        if (url.isNullOrEmpty()) return
        Glide.with(this).load(url).apply(options).into(this)
    }

    /** Loads [url]; with [keepRatio] the view's height follows its width times [ratio]. */
    fun loadImageWithAspectRatio(url: String?, options: RequestOptions, keepRatio: Boolean, ratio: Float) {
        // Without keepRatio the ratio goes back to 0, undoing one set earlier.
        aspectRatio = if (keepRatio) ratio else 0f
        // Makes the new ratio take effect on the next measure pass.
        requestLayout()
        loadImage(url, options)
    }

    fun loadImage(url: String?, options: RequestOptions, keepRatio: Boolean, ratio: Float) =
        loadImageWithAspectRatio(url, options, keepRatio, ratio)

    fun loadImageWithOptions(url: String?, options: RequestOptions, keepRatio: Boolean, ratio: Float) =
        loadImageWithAspectRatio(url, options, keepRatio, ratio)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height is the width times the ratio, truncated: width 300 and ratio 0.5 give 150.
        if (aspectRatio > 0f) setMeasuredDimension(measuredWidth, (measuredWidth * aspectRatio).toInt())
    }
}
