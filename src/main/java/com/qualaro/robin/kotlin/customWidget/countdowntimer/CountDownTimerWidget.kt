/*
 * Shows the first item of a list of deep-link mappings as a tappable banner with its name, its
 * image and an hh:mm:ss countdown. bind fills the views and starts a CountDownTimer that ticks
 * every second. The timer is cancelled on each rebind and on detach, so no more than one runs and
 * none outlives the view.
 */
package com.qualaro.robin.kotlin.customWidget.countdowntimer

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.util.CountdownCalculator
import com.qualaro.image.QualaroImageView
import com.qualaro.model.DeepLinkMapping
import com.tamimiprojects.R
import java.util.Locale

/** A banner with the time left until its end time, ticking every second; a tap opens its link. */
class CountDownTimerWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnItemClickedListener {
        fun onItemClicked(dynamicObject: DeepLinkMapping)
    }

    private var listener: OnItemClickedListener? = null
    private var timer: CountDownTimer? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.template_countdown_timer, this, true)
    }

    fun setOnItemClickedListener(listener: OnItemClickedListener) {
        this.listener = listener
    }

    fun bind(context: Context, items: ArrayList<DeepLinkMapping>) {
        val item = items.firstOrNull() ?: return
        findViewById<TextView>(R.id.countdownName).text = item.name
        findViewById<QualaroImageView>(R.id.countdownImage).loadImageWithAspectRatio(
            item.imageUrl, com.bumptech.glide.request.RequestOptions(), item.aspectRatio > 0, item.aspectRatio.toFloat())
        // The listener is read at tap time, so a listener set after bind still receives the tap.
        setOnClickListener { listener?.onItemClicked(item) }
        val clock = findViewById<TextView>(R.id.countdownTime)
        // The result is used as milliseconds left; zero or less shows 00:00:00 and starts no
        // timer.
        val left = CountdownCalculator().computeCountdown(null, item.endTime)
        // This cancel comes before the early return, so rebinding to an expired item also stops
        // the old ticking.
        timer?.cancel()
        if (left <= 0) {
            clock.text = format(0)
            return
        }
        timer = object : CountDownTimer(left, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                clock.text = format(millisUntilFinished)
            }

            override fun onFinish() {
                clock.text = format(0)
            }
        }.start()
    }

    private fun format(millis: Long): String {
        val seconds = millis / 1000
        // Hours do not wrap at 24. For example, 90061000 ms is 90061 s, which shows as 25:01:01.
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }
}
