/*
 * Applies the app's default typeface to every MaterialButton of this type, whether it is built
 * from code or from layout XML.
 */
package com.qualaro.robin.kotlin.customWidget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.qualaro.model.AppConstants

/** A material button in the app's font. */
class CustomMaterialButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialButton(context, attrs) {
    init {
        // This runs after MaterialButton's constructor has read attrs, so it overrides any font
        // given in XML.
        typeface = AppConstants.TYPEFACE_DEFAULT
    }
}
