package app.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.qualaro.model.DeepLinkMapping
import com.qualaro.robin.activity.HTMLActivity

/** Opens what a deep link names. */
object CategoryNavigator {
    @JvmStatic
    fun navigate(activity: Activity?, context: Context, deepLink: DeepLinkMapping, source: String) {
        val intent = when (deepLink.type) {
            "url" -> Intent(context, HTMLActivity::class.java)
                .putExtra("url", deepLink.value)
                .putExtra("title", deepLink.name)
            else -> return
        }
        (activity ?: context).startActivity(intent)
    }
}
