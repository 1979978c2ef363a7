package app.media

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Base64
import android.view.View
import app.util.AppUtils
import com.qualaro.robin.kotlin.utility.Keys
import com.tamimiprojects.R
import org.json.JSONArray
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.text.Html
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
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
        // A null context or an empty message shows nothing, so callers need not check either one
        // first.
        if (context == null || message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showMessage(context: Context?, message: String?) = showToast(context, message)

    @JvmStatic
    fun startActivity(intent: Intent, context: Context) = context.startActivity(intent)

    /** After an add to the cart: [activity]'s menu is redrawn, so its cart count is current. */
    @JvmStatic
    fun showAddedToCart(context: Context, activity: Activity?) {
        activity?.invalidateOptionsMenu()
    }

    @JvmStatic
    fun onCartItemAdded(context: Context, activity: Activity?) = showAddedToCart(context, activity)

    /** Tells the user that [action] needs a network. */
    @JvmStatic
    fun showNetworkError(activity: Activity?, listener: Any?, action: String) =
        showToast(activity, StringUtils.fetchTranslation("no_internet", "No internet connection"))

    /** Shows [activity]'s action bar with [title] and a way back. */
    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity?, title: String) {
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setToolbarTitle(activity, title)
    }

    @JvmStatic
    fun setToolbarTitle(activity: AppCompatActivity?, title: String?) {
        activity?.title = title ?: ""
    }

    /** Redraws [activity]'s menu, so counts that other screens changed are current. */
    @JvmStatic
    fun refreshScreenState(context: Context?, activity: Activity?) {
        activity?.invalidateOptionsMenu()
    }

    /** Offers to retry [action] when there is no network. */
    @JvmStatic
    fun showRetryDialog(activity: Activity?, listener: Listener, action: String) {
        // Nothing is shown for a missing or finishing activity, and onRetry is then never called.
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(StringUtils.fetchTranslation("no_internet", "No internet connection"))
            .setPositiveButton(StringUtils.fetchTranslation("retry", "Retry")) { _, _ -> listener.onRetry(action) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Gets a permission that the user granted after it was asked for. */
    interface PermissionCallback {
        fun onPermissionGranted(permission: String?)
    }

    /**
     * onRequestPermissionsResult matches this code to tell this request's answer from the others.
     */
    const val LOCATION_PERMISSION_REQUEST = 1101

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean = AppUtils.helpers.hasLocationPermission(context)

    /**
     * Asks for fine and coarse location. The answer reaches [activity]'s onRequestPermissionsResult,
     * which hands a grant to [callback].
     */
    @JvmStatic
    fun requestLocationPermission(activity: Activity, callback: PermissionCallback, action: String) =
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            LOCATION_PERMISSION_REQUEST
        )

    /** Keeps the zipcode that the store last accepted ("" when none). */
    @JvmStatic
    fun saveZipcode(context: Context, zipcode: String) = Preferences.putString("zipcode", zipcode)

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = MyApplicationKt.isNetworkAvailable()

    /** A name cleaned for display: HTML entities decoded, whitespace collapsed. */
    @JvmStatic
    fun cleanText(text: String): String = formatText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString())

    /**
     * Every run of whitespace, newlines included, becomes one space. For example, "  a\n\n b "
     * gives "a b".
     */
    @JvmStatic
    fun formatText(text: String): String = text.trim().replace(Regex("\\s+"), " ")

    /** The number at the end of a Shopify id such as gid://shopify/Customer/42. */
    @JvmStatic
    fun formatId(id: String?): String = id?.substringAfterLast('/') ?: ""

    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun sha256(text: String): ByteArray = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())

    /**
     * Each byte becomes two lowercase hex digits, a negative byte as its unsigned value (-1 gives
     * "ff"). A SHA-256 digest of 32 bytes gives 64 characters.
     */
    @JvmStatic
    fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    /**
     * This rounds to the nearest pixel using the system density. At density 2.625, 10 dp is 26.25,
     * and adding 0.5 before truncating gives 26.
     */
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
        // A primary colour that Color.parseColor rejects gives false, so accents then keep the
        // primary colour.
        isColorLight(Color.parseColor(AppConstants.PRIMARY_COLOR))
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun useToolbarContentColor(): Boolean = useToolbarColor()

    /** Whether the store turned the native checkout on (remembered from its config). */
    @JvmStatic
    fun useNativeCheckout(): Boolean = Preferences.fetchFlag("NativeCheckoutPrefs")

    @JvmStatic
    fun toPixels(dp: Int): Int = toPx(dp)

    @JvmStatic
    fun dpToPx(dp: Int): Int = toPx(dp)

    @JvmStatic
    fun dpToPx(dp: Double): Int = toPx(dp)

    /**
     * Smallest width ignores orientation, so rotating the device never changes the answer.
     */
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun getCurrentTimeInSeconds(): Int = (System.currentTimeMillis() / 1000).toInt()

    @JvmStatic
    fun epochSecondsString(): String = (System.currentTimeMillis() / 1000).toString()

    /** Restarts [activity] so it shows the current cart and settings. */
    @JvmStatic
    fun reloadActivity(context: Context?, activity: Activity) = activity.recreate()

    /** What images show while they load (a colour resource, for Glide's placeholder). */
    @JvmStatic
    fun placeholder(): Int = R.color.very_light_grey

    /** The colour resource images show while they load. */
    @JvmStatic
    fun getPlaceholderColor(): Int = R.color.very_light_grey

    @JvmStatic
    fun getPlaceholderDrawable(context: Context, hidePlaceholderColor: Boolean): Drawable =
        ColorDrawable(if (hidePlaceholderColor) Color.TRANSPARENT else context.getColor(R.color.very_light_grey))

    @JvmStatic
    fun getPlaceholder(context: Context, hidePlaceholderColor: Boolean): Drawable = getPlaceholderDrawable(context, hidePlaceholderColor)

    @JvmStatic
    fun dismissActivity(context: Context?, activity: Activity) = reloadActivity(context, activity)

    @JvmStatic
    fun loadPlaceholder(context: Context, hidePlaceholderColor: Boolean): Drawable = getPlaceholderDrawable(context, hidePlaceholderColor)

    /** A rectangle filled with [background] inside a 1 px [border]. */
    @JvmStatic
    fun createBorderDrawable(border: String, background: String): Drawable = GradientDrawable().apply {
        // The stroke is 1 raw pixel, unlike the title box's toPx(1). Both strings must be colours
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        setStroke(1, Color.parseColor(border))
        setColor(Color.parseColor(background))
    }

    /** The boxed background of a widget title. */
    @JvmStatic
    fun getBackgroundDrawable(context: Context): Drawable = GradientDrawable().apply {
        setStroke(toPx(1), context.getColor(R.color.light_grey))
        setColor(Color.WHITE)
    }

    /** The overlay [template] with {{0}}, {{1}}, … replaced by the overlay strings. */
    @JvmStatic
    fun applyOverlayTemplate(overlayStrings: JSONArray?, template: String): String {
        var html = template
        // Placeholders run in index order, so a string put in for {{0}} that holds {{1}} is
        // replaced again. A placeholder past the array's end stays as written, and a null array
        // leaves the template unchanged.
        if (overlayStrings != null) for (i in 0 until overlayStrings.length()) html = html.replace("{{$i}}", overlayStrings.optString(i))
        return html
    }

    @JvmStatic
    fun buildOverlayHtml(overlayStrings: JSONArray?, template: String): String = applyOverlayTemplate(overlayStrings, template)

    /** Sizes a video view to the screen width times [ratio]. */
    @JvmStatic
    fun applyAspectRatio(activity: Activity?, view: View, ratio: Float) {
        // A zero or negative ratio leaves the view's size alone. For example, 1080 px wide at
        // 0.5625 gives a height of 607.
        if (ratio <= 0f) return
        val width = (activity?.resources ?: view.resources).displayMetrics.widthPixels
        // The view must already have layout params, so it must be in a parent. Only the height
        // changes.
        view.layoutParams = view.layoutParams.apply { height = (width * ratio).toInt() }
    }

    /** The request signature of [url]: its HMAC-SHA256 under the API key, in hex. */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun signUrl(url: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        // The key is the API key's bytes in the platform charset. Any change to the key changes
        // every signature.
        mac.init(SecretKeySpec(Keys.apiKey().toByteArray(), "HmacSHA256"))
        // The result is 64 lowercase hex characters, the same form toHex gives.
        return toHex(mac.doFinal(url.toByteArray()))
    }

    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun sign(url: String): String = signUrl(url)

    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun signRequest(url: String): String = signUrl(url)

    @JvmStatic
    fun buildAuthHeader(text: String): String = encodeBase64(text)

    /**
     * NO_WRAP keeps the result on one line. DEFAULT would insert line breaks, which a header value
     * cannot carry.
     */
    @JvmStatic
    fun encodeBase64(text: String): String = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    @JvmStatic
    fun encode(text: String): String = encodeBase64(text)

    /** A customer id without its Base64 and gid wrapping: "gid://shopify/Customer/42", or its Base64, gives "42". */
    @JvmStatic
    fun decodeCustomerId(customerId: String): String {
        // Input that is not valid Base64 decodes to "" and so is used as given. Valid Base64 that
        // decodes to something else is also used as given.
        val decoded = runCatching { String(Base64.decode(customerId, Base64.DEFAULT)) }.getOrDefault("")
        return formatId(if (decoded.contains("shopify/Customer")) decoded else customerId)
    }

    @JvmStatic
    fun decode(customerId: String): String = decodeCustomerId(customerId)

    /** The multipass token that the last code sign-in gave. */
    @JvmStatic
    fun getMultiPassAccessToken(): String = analytics.Analytics.get("MULTI_PASS_ACCESS_TOKEN", "").toString()

    @JvmStatic
    fun encodeCustomerId(customerId: String): String = AppUtils.helpers.encodeCustomerId(customerId)
}
