package app.media

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.Html
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.util.Preferences
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.MyApplicationKt
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/** UI and text helpers shared by the screens: toasts and dialogs, sizes, colours, ids. */
object ToastUtils {
    /** Gets the user's answer to a retry dialog. */
    interface Listener {
        fun onRetry(action: String?)
    }

    @JvmStatic
    fun showToast(context: Context?, message: String?) {
        if (context == null || message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showMessage(context: Context?, message: String?) = showToast(context, message)

    /** Offers to retry [action] when there is no network. */
    @JvmStatic
    fun showRetryDialog(activity: Activity?, listener: Listener, action: String) {
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(StringUtils.fetchTranslation("no_internet", "No internet connection"))
            .setPositiveButton(StringUtils.fetchTranslation("retry", "Retry")) { _, _ -> listener.onRetry(action) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = (context ?: MyApplicationKt.appContext).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** A name cleaned for display: HTML entities decoded, whitespace collapsed. */
    @JvmStatic
    fun cleanText(text: String): String = formatText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString())

    @JvmStatic
    fun formatText(text: String): String = text.trim().replace(Regex("\\s+"), " ")

    /** The number at the end of a Shopify id such as gid://shopify/Customer/42. */
    @JvmStatic
    fun formatId(id: String?): String = id?.substringAfterLast('/') ?: ""

    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun sha256(text: String): ByteArray = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())

    @JvmStatic
    fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun toPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun toPx(dp: Double): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5).toInt()

    @JvmStatic
    fun isDarkMode(): Boolean =
        MyApplicationKt.appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    @JvmStatic
    fun isColorLight(color: Int): Boolean =
        (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 > 0.5

    /**
     * Accents take the toolbar content colour when the primary colour is too light to show on
     * the app's light background, and the primary colour otherwise.
     */
    @JvmStatic
    fun useToolbarColor(): Boolean = try {
        isColorLight(Color.parseColor(AppConstants.PRIMARY_COLOR))
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun useToolbarContentColor(): Boolean = useToolbarColor()

    /** Whether the store turned the native checkout on (remembered from its config). */
    @JvmStatic
    fun useNativeCheckout(): Boolean = Preferences.fetchFlag("NativeCheckoutPrefs")
}
