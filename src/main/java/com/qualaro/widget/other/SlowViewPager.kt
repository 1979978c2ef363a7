/*
 * Replaces ViewPager's private mScroller field through reflection with a Scroller that uses a
 * decelerating curve and a fixed duration. If the field cannot be reached, the standard scroller
 * stays.
 */
package com.qualaro.widget.other

import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/** A ViewPager whose page changes glide slowly, for sliders that advance by themselves. */
class SlowViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    init {
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            // Every scroll, whether from code or from a swipe that settles, runs for DURATION,
            // whatever duration the pager asks for.
            field.set(this, object : Scroller(context, DecelerateInterpolator()) {
                override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) =
                    super.startScroll(startX, startY, dx, dy, DURATION)
            })
        } catch (e: ReflectiveOperationException) {
            // Keeps the standard speed.
        }
    }

    private companion object {
        /**
         * Milliseconds for each page change.
         */
        const val DURATION = 800
    }
}
