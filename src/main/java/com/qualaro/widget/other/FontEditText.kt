/*
 * Sets the app's default typeface on creation.
 */
package com.qualaro.widget.other

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.qualaro.model.AppConstants

/** A text field in the app's font. */
class FontEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {
    init {
        // Applied after the superclass constructor, so it replaces any typeface set from XML
        // attributes.
        typeface = AppConstants.TYPEFACE_DEFAULT
    }
}
