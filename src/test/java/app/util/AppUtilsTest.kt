/*
 * Tests three AppUtils behaviours in a Robolectric app. Logout clears the saved login, checkout,
 * preferences, session ID and cart, except the login when the store keeps it across stores. The
 * session header is built from the device, store and user. The wishlist view model does not call
 * its repository when offline. setUp turns login persistence off and drops the app session before
 * each test.
 */
package app.util

import analytics.Analytics
import android.provider.Settings
import app.storage.SqliteHelper
import cart.CartHelper
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Product
import com.qualaro.robin.kotlin.MyApplicationKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        FeatureFlags.persistLoginAcrossStores = false
        MyApplicationKt.setSession(null)
    }

    /**
     * Fills each kind of state logout should touch: login values, a checkout ID, the language and
     * sandbox preferences, and one cart line.
     */
    private fun signIn() {
        Analytics.setValue("USER EMAIL", "ana@example.com")
        Analytics.setValue("USER PASSWORD", "secret")
        Analytics.setValue("CHECKOUT_ID", "checkout-1")
        Preferences.putString("selected_language", "ar")
        Preferences.putBoolean(Preferences.SANDBOX_MODE, true)
        CartHelper.addToCart(Product().apply { productID = "2001"; optionString = "3001"; quantity = 2 }, MyApplicationKt.session().sqliteHelper(), context)
    }

    @Test
    fun logoutWipesLocalState() {
        FeatureFlags.sessionId = "demo-session"
        // The session ID is set before signing in so the test can check that logout clears it too.
        signIn()

        AppUtils.logoutAndClearData(context)

        assertEquals("", Analytics.getValue("USER EMAIL", "?"))
        assertEquals("", Analytics.getValue("CHECKOUT_ID", "?"))
        // Cleared preferences read back as empty text and false, not the values written in signIn.
        assertEquals("", Preferences.getString("selected_language"))
        assertFalse(Preferences.fetchFlag(Preferences.SANDBOX_MODE))
        assertEquals("", FeatureFlags.sessionId)
        // The cart is read through a newly built SqliteHelper on the same context.
        assertTrue(CartHelper.getCartProducts(SqliteHelper(context)).isEmpty())
    }

    @Test
    fun logoutKeepsTheSavedLoginWhenTheStorePersistsIt() {
        signIn()
        // With persistence on, logout keeps the email, and hasSavedCredentials still reports a
        // saved login.
        FeatureFlags.persistLoginAcrossStores = true
        AppUtils.logoutAndClearData(context)
        assertEquals("ana@example.com", Analytics.getValue("USER EMAIL", ""))
        assertTrue(AppUtils.hasSavedCredentials())
    }

    @Test
    fun sessionHeaderDescribesDeviceStoreAndUser() {
        AppConstants.APP_ID = "demo-store"
        FeatureFlags.sessionId = "demo-session"
        Analytics.setValue("USER ACCESS TOKEN", "token-1")
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")

        val info = AppUtils.buildSessionInfo()

        // The expected ID is the lowercase hex SHA-256 of the Android ID directly followed by the
        // app ID, here the text device-1demo-store.
        val expectedHash = MessageDigest.getInstance("SHA-256").digest("device-1demo-store".toByteArray())
            .joinToString("") { "%02x".format(it) }
        assertEquals(expectedHash, info.hashedDeviceId)
        assertEquals("ANDROID", info.platform)
        assertEquals("demo-store", info.appId)
        assertEquals("demo-session", info.sessionId)
        // Header fields are text. With no customer ID stored, shopifyCustomerId is empty text.
        assertEquals("false", info.previewMode)
        assertEquals("token-1", info.userToken)
        assertEquals("", info.shopifyCustomerId)
    }

    @Test
    fun offlineTheWishlistIsNotCalled() {
        val connectivity = context.getSystemService(android.net.ConnectivityManager::class.java)
        // Both the default network and the active network info are switched off so
        // isNetworkAvailable reports false.
        org.robolectric.Shadows.shadowOf(connectivity).setDefaultNetworkActive(false)
        org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(null)
        assertFalse(MyApplicationKt.isNetworkAvailable())

        var error: Throwable? = null
        // The repository throws if called, so a pass means the view model checked the network
        // first and went straight to the error callback.
        app.viewmodel.WishlistViewModel(object : app.repository.GrowaveWishlistRepository {
            override fun addToGrowaveWishlist(growaveRequest: app.model.AddProductRequestBody) =
                throw AssertionError("no request without a network")
        }).addProductToWishlist(app.model.AddProductRequestBody(), {}, { error = it })
        assertEquals("NO INTERNET CONNECTION", error?.message)
    }
}
