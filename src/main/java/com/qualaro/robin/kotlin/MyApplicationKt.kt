package com.qualaro.robin.kotlin

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import app.media.AnalyticsOptions
import app.storage.SqliteHelper
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.shopify.buy3.GraphClient

/**
 * The application singleton: the app context, network status, error logging and the session that
 * holds the app-scoped services. MyApplication sets it up when the process starts.
 */
object MyApplicationKt {
    private const val TAG = "Store"

    /**
     * Set by MyApplication.onCreate; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    /**
     * This field and crashReporter are both this object itself, exposed to Java as static fields.
     */
    @JvmField
    val instance = this

    @JvmField
    val crashReporter = this

    @JvmField
    val appComponent = AppComponent()

    fun getContext(): Context = appContext

    @JvmName("fetchAppContext")
    fun getAppContext(): Context = appContext

    /** The client of the store's Shopify Storefront API. */
    fun getGraphClient(): GraphClient = GraphClient(AppConstants.STORE_URL, AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN)

    /** App-scoped services that live as long as the session. */
    class Session(private val context: Context) {
        // Opened on first use, so a session that never touches the store creates no helper.
        private val database by lazy { SqliteHelper(context) }

        fun sqliteHelper(): SqliteHelper = database

        /** The cart store of the current user (the product grid passes it as the cart owner). */
        fun userId(): SqliteHelper = database
    }

    object accessor {
        var session: Session? = null
    }

    /**
     * Null drops the current session, and the next session() call starts a fresh one on
     * appContext.
     */
    fun setSession(session: Session?) {
        accessor.session = session
    }

    /** The current session, started on first use. */
    fun session(): Session = accessor.session ?: Session(appContext).also { accessor.session = it }

    /**
     * The same session that session() returns.
     */
    fun dependencies(): Session = session()

    class AppComponent {
        fun getAnalyticsOptions() = AnalyticsOptions(trackEvents = FeatureFlags.trackEvents)
    }

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or one with unknown capabilities, counts as offline. The check is
        // only that the network claims internet, not that it was validated.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isConnected(): Boolean = isNetworkAvailable()

    /** Logs a caught exception; [report] marks one worth a crash report. */
    @JvmStatic
    fun logException(throwable: Throwable, report: Boolean) {
        // A null message logs as empty, but as "reported: null" when report is set. Nothing here
        // sends a report; it only logs.
        Log.e(TAG, if (report) "reported: ${throwable.message}" else throwable.message ?: "", throwable)
    }

    /**
     * This and the three below all call logException unchanged.
     */
    @JvmStatic
    fun logError(throwable: Throwable, report: Boolean) = logException(throwable, report)

    @JvmStatic
    fun reportException(throwable: Throwable, report: Boolean) = logException(throwable, report)

    @JvmStatic
    fun reportError(throwable: Throwable, report: Boolean) = logException(throwable, report)

    @JvmStatic
    fun recordException(throwable: Throwable, report: Boolean) = logException(throwable, report)
}
