package com.qualaro.widget.other

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/** Five stars showing a score; the user may set it where the bar is not an indicator. */
class CustomRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatRatingBar(context, attrs) {
    /**
     * Whole stars only: with step 1, a score of 3.4 shows as three stars.
     */
    init {
        numStars = 5
        stepSize = 1f
    }

    fun setScore(score: Float) {
        rating = score
    }
}
