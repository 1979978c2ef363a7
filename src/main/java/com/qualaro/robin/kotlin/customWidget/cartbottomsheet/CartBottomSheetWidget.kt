package com.qualaro.robin.kotlin.customWidget.cartbottomsheet

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The product list's cart bar at the bottom of the screen; the list shows nothing in it yet. */
class CartBottomSheetWidget(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
