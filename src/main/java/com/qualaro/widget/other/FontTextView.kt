/*
 * Sets the app's default typeface on creation. The class is open, so subclasses inherit it.
 */
package com.qualaro.widget.other

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.qualaro.model.AppConstants

/** A TextView in the app's font. */
open class FontTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        // Applied after the superclass constructor, so it replaces any typeface set from XML
        // attributes.
        typeface = AppConstants.TYPEFACE_DEFAULT
    }
}
