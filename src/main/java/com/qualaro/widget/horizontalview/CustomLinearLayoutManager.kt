package com.qualaro.widget.horizontalview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A linear layout manager for lists that sit inside other scrolling lists. */
class CustomLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout)
