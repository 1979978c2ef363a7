package com.qualaro.robin.kotlin.customWidget

import android.content.Context
import android.util.AttributeSet
import com.qualaro.widget.other.FontTextView

/** A text view of the app's dialogs, in the app's font. */
class CustomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FontTextView(context, attrs)
