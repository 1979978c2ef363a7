/*
 * Turns widget start and end times, given as epoch-second strings, into a countdown in
 * milliseconds. computeCountdown gets one target from resolveTimestamp, then measures it against
 * the current clock: it uses remainingMillisInWindow when the target is the start time and
 * millisUntil otherwise, and stores the result in lastRemainingMillis. The toDate extension
 * multiplies seconds by 1000 for every conversion.
 */
package app.util

import java.time.Duration
import java.time.Instant
import java.util.Date

class CountdownCalculator {

    private var lastRemainingMillis = 0L

    fun computeCountdown(widgetStarttime: String?, widgetEndTime: String?): Long {
        val target = resolveTimestamp(widgetStarttime, widgetEndTime)

        val millis = target?.let {
            // A start target that has already passed gives 0, and one 1000 seconds ahead gives
            // about 1,000,000 ms. Any other target goes to millisUntil, which turns negative once
            // the target is past.
            if (it == (widgetStarttime?.toLongOrNull() ?: 0L)) {

                val now = Date(System.currentTimeMillis())
                if (now.after(it.toDate())) {
                    return 0L
                }
                remainingMillisInWindow(target)
            } else {
                millisUntil(target)
            }
        } ?: 0L

        lastRemainingMillis = millis
        return millis
    }

    fun isUpcoming(widgetStarttime: Long): Boolean {
        return widgetStarttime.toDate()?.after(Date(System.currentTimeMillis())) == true
    }

    private fun resolveTimestamp(widgetStarttime: String?, widgetEndTime: String?): Long? {
        // Start "100" with end "200" gives 200. If only one side is set, that side is used, and if
        // neither is set the result is null. Non-numeric text makes toLong throw.
        return when {
            widgetStarttime.isNullOrEmpty() && !widgetEndTime.isNullOrEmpty() ->
                widgetEndTime.toLong()

            widgetEndTime.isNullOrEmpty() && !widgetStarttime.isNullOrEmpty() ->
                widgetStarttime.toLong()

            !widgetStarttime.isNullOrEmpty() -> {
                val start = widgetStarttime.toLong()
                if (widgetEndTime != null) maxOf(start, widgetEndTime.toLong()) else null
            }

            else -> null
        }
    }

    private fun remainingMillisInWindow(endEpochSeconds: Long): Long {
        val end: Instant? = endEpochSeconds.toDate()?.toInstant()?.let {
            maxOf(Date(System.currentTimeMillis()).toInstant(), it)
        }
        val start: Instant? = endEpochSeconds.toDate()?.toInstant()?.let {
            minOf(Date(System.currentTimeMillis()).toInstant(), it)
        }
        return Duration.between(start, end).toMillis()
    }

    private fun millisUntil(endEpochSeconds: Long): Long {
        val now = Date(System.currentTimeMillis()).toInstant()
        val end = endEpochSeconds.toDate()?.toInstant()
        return Duration.between(now, end).toMillis()
    }

    // Timestamps are epoch seconds
    private fun Long?.toDate(): Date? = this?.let { Date(it * 1000) }
}
