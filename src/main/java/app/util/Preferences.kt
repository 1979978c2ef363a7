/*
 * Wraps the app's private SharedPreferences file named "Preferences" in static string and boolean
 * getters and setters that Java can call directly. Several methods only forward to another.
 */
package app.util

import android.content.Context
import com.qualaro.robin.kotlin.MyApplicationKt

/** The app's settings store over SharedPreferences (selected language and currency, sandbox mode, saved login). */
object Preferences {
    const val SANDBOX_MODE = "SANDBOX_MODE"
    const val CUSTOMER_EMAIL_PREFS = "CustomerEmailPrefs"
    const val CUSTOMER_PASSWORD_PREFS = "CustomerPassword"

    /**
     * Fetched again from the application context on every access. The system hands back the same
     * instance for the same name.
     */
    private val prefs
        get() = MyApplicationKt.appContext.getSharedPreferences("Preferences", Context.MODE_PRIVATE)

    /**
     * A missing key, or a stored null, comes back as an empty string.
     */
    @JvmStatic
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    @JvmStatic
    fun fetchValue(key: String): String = getString(key)

    /**
     * apply() updates the in-memory value at once and writes to disk in the background.
     */
    @JvmStatic
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun save(key: String, value: Boolean) = putBoolean(key, value)

    @JvmStatic
    fun fetchFlag(key: String): Boolean = prefs.getBoolean(key, false)

    @JvmStatic
    fun remove(key: String) = prefs.edit().remove(key).apply()
}
