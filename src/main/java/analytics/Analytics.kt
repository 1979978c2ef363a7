package analytics

import android.content.Context
import com.qualaro.robin.kotlin.MyApplicationKt

/**
 * The app's persistent key-value store (the "Analytics" preferences file): user credentials,
 * checkout ids, prompt counters. Values are Strings, Longs, Ints or Booleans.
 */
object Analytics {
    /**
     * Lets Java callers write Analytics.instance.setValue(...).
     */
    @JvmField
    val instance = this

    /**
     * Looked up on every access, so appContext must be set before the first read or write.
     */
    private val prefs
        get() = MyApplicationKt.appContext.getSharedPreferences("Analytics", Context.MODE_PRIVATE)

    /**
     * Only Boolean, Int, Long and Float keep their type; anything else, a Double too, is stored as
     * its toString and comes back as a String.
     */
    fun setValue(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background; reads in this process see the new value at once.
        editor.apply()
    }

    /** The stored value, whatever its type, or [default] when the key was never set. */
    fun getValue(key: String, default: Any): Any = prefs.all[key] ?: default

    /**
     * Aliases of setValue and getValue under other names.
     */
    fun put(key: String, value: Any) = setValue(key, value)
    fun get(key: String, default: Any): Any = getValue(key, default)
    fun setPreference(key: String, value: Any) = setValue(key, value)
    fun getPreference(key: String, default: Any): Any = getValue(key, default)
}
