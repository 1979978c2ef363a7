/*
 * Reports taps on a RecyclerView's items without taking over its touch stream. Every event goes
 * through a GestureDetector, and a tap is reported only when the detector says so and the touch is
 * over a child with an adapter position.
 */
package com.qualaro.widget.horizontalview

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Reports taps on the items of a RecyclerView with the tapped view and its position. */
class HorizontalTouchListener(context: Context, private val onTap: (View, Int) -> Unit) : RecyclerView.OnItemTouchListener {
    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // True only for the up event that ends a single tap. Downs, scrolls and flings make
        // onTouchEvent return false.
        override fun onSingleTapUp(e: MotionEvent): Boolean = true
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        // child is null when the touch falls between items or outside them.
        if (child != null && detector.onTouchEvent(e)) {
            val position = rv.getChildAdapterPosition(child)
            // Views without an adapter position are skipped.
            if (position != RecyclerView.NO_POSITION) onTap(child, position)
        }
        // Returning false keeps the events with the RecyclerView, so scrolling still works and
        // this listener never receives onTouchEvent.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
