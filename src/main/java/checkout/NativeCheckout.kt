package checkout

import android.content.Context
import android.content.Intent
import analytics.Analytics
import com.qualaro.robin.activity.HTMLActivity

/** Reopens the checkout the user left: its page, saved as CHECKOUT_URL. */
object NativeCheckout {
    fun start(context: Context?) {
        val url = Analytics.getValue("CHECKOUT_URL", "").toString()
        // This does nothing without a context or a saved checkout page, and the page opens with an
        // empty title.
        if (context == null || url.isEmpty()) return
        context.startActivity(Intent(context, HTMLActivity::class.java).putExtra("url", url).putExtra("title", ""))
    }
}
