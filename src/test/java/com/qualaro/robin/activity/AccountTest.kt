/*
 * Robolectric tests of signing in, registering, password reset, sign-in by mailed code, sign-out
 * and the silent sign-in when the app is reopened, all against a local Backend whose server
 * records codes, reset mails, customers, tagged emails and storefront calls. Tests drive the login
 * and register screens with the support helpers, wait for asynchronous answers, and assert on the
 * next started activity, toasts, stored Analytics values and the backend's records. setUp switches
 * the network on, signs out and aligns SystemClock with the real clock; tearDown closes the
 * backend. reopen imitates a cold start by dropping the in-memory user and the recorded calls
 * before launching the home screen.
 */
package com.qualaro.robin.activity

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import analytics.Analytics
import com.qualaro.model.UserSession
import com.qualaro.widget.verticallist.simplelist.SimpleListView
import com.tamimiprojects.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.Backend
import support.next
import support.openMyAccount
import support.signIn
import support.tap
import support.toastAfter
import support.type
import support.feed
import support.launchHome
import support.networkOn
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val backend = Backend()

    @Before
    fun setUp() {
        networkOn()
        UserSession.logoutUser()
        // The framework's clock (DateUtils.isToday) starts at 1970 here; a device's shows today.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    }

    @After
    fun tearDown() = backend.close()

    /**
     * Asks the backend for a mail code, waits until the server has issued one for [email], types
     * that code and verifies it; returns the activity started after the login screen.
     */
    private fun signInWithCode(email: String): Activity {
        val login = openMyAccount()
        type(login, R.id.otpEmail, email)
        tap(login, R.id.btnSendCode)
        waitUntil { backend.server.codes().containsKey(email) }
        type(login, R.id.otpCode, backend.server.codes()[email]!!)
        tap(login, R.id.btnVerifyCode)
        return next(login)
    }

    /** A new start of the app: what was in memory is gone, what was saved stays. */
    private fun reopen(): HomeActivity {
        // Clearing the call log first means each later storefrontCalls assertion sees only the
        // calls made by this start.
        UserSession.logoutUser()
        backend.server.storefrontCalls().clear()
        return launchHome()
    }

    @Test
    fun signingInWithEmailAndPasswordShowsTheAccount() {
        val account = signIn("ada@example.com", "lovelace1")

        assertTrue(account is AccountActivity)
        assertEquals("Ada Lovelace", account.findViewById<TextView>(R.id.accountName).text)
        // The access token is also saved under USER ACCESS TOKEN, the value a later start reads
        // back.
        assertEquals(UserSession.getCurrentUser().accessToken, Analytics.get("USER ACCESS TOKEN", ""))
        // The backend records the signed-in email as tagged asynchronously, so it is waited for.
        waitUntil { backend.server.tagged() == listOf("ada@example.com") }
    }

    @Test
    fun creatingAnAccountSignsIn() {
        val login = openMyAccount()
        tap(login, R.id.btnCreateAccount)
        val register = next(login)
        type(register, R.id.registerFirstName, "Lin")
        type(register, R.id.registerLastName, "Chen")
        type(register, R.id.registerEmail, "lin@example.com")
        type(register, R.id.registerPassword, "secret12")
        type(register, R.id.registerPhone, "5550199")
        // The dial code list loads before registering; the stored phone is the dial code joined to
        // the typed number, +1 and 5550199 giving +15550199.
        waitUntil { register.findViewById<Spinner>(R.id.registerDialCode).adapter?.count == 3 }
        tap(register, R.id.btnRegister)

        val account = next(register)
        assertEquals("Lin Chen", account.findViewById<TextView>(R.id.accountName).text)
        val created = (0 until backend.server.customers().length()).map { backend.server.customers().getJSONObject(it) }
            .single { it.getString("email") == "lin@example.com" }
        assertEquals("+15550199", created.getString("phone"))
    }

    @Test
    fun forgotPasswordSendsTheResetMail() {
        val login = openMyAccount()
        type(login, R.id.loginEmail, "ada@example.com")

        // The reset request shows the reset_password_sent toast, and the backend logs exactly one
        // reset mail, for that email.
        assertEquals(login.getString(R.string.reset_password_sent), toastAfter { tap(login, R.id.btnForgotPassword) })
        assertEquals(listOf("ada@example.com"), backend.server.resetMails())
    }

    @Test
    fun aCodeFromTheMailSignsIn() {
        val account = signInWithCode("ada@example.com")
        assertEquals("Ada Lovelace", account.findViewById<TextView>(R.id.accountName).text)
        // Signing in by code also stores MULTI PASS ENABLE as true; a later reopen then signs in
        // through customerAccessTokenCreateWithMultipass.
        assertEquals(true, Analytics.get("MULTI PASS ENABLE", false))
    }

    @Test
    fun reopeningShowsTheSplashThenSignsInWithoutAsking() {
        signIn("ada@example.com", "lovelace1")
        UserSession.logoutUser()
        backend.server.storefrontCalls().clear()

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The splash is visible at first and must be gone once the feed has rows and the user is
        // restored.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.splashLayout).visibility)
        waitUntil { home.findViewById<ImageView>(R.id.ivSplashLogo).drawable != null }
        waitUntil { (feed(home)?.childCount ?: 0) > 0 && UserSession.getCurrentUser() != null }
        assertEquals(View.GONE, home.findViewById<View>(R.id.splashLayout).visibility)
        // Never renewed today, so the token is renewed before the customer is fetched.
        assertEquals(listOf("customerAccessTokenRenew", "customer"), backend.server.storefrontCalls())
        assertTrue(openMyAccount(home) is AccountActivity)
    }

    @Test
    fun aReopenSignsInTheWayTheLastSignInDid() {
        signIn("ada@example.com", "lovelace1")
        // With the last renewal time set to now, the reopen fetches only the customer; with an
        // unknown token and time 0 it tries only a renewal, which fails and leaves no user; after
        // a code sign-in the reopen creates a token by multipass before fetching the customer.
        Analytics.setValue("LAST RETRY TOKEN TIME", System.currentTimeMillis())
        reopen()
        waitUntil { UserSession.getCurrentUser() != null }
        assertEquals(listOf("customer"), backend.server.storefrontCalls())

        Analytics.setValue("USER ACCESS TOKEN", "token-unknown")
        Analytics.setValue("LAST RETRY TOKEN TIME", 0L)
        reopen()
        waitUntil { backend.server.storefrontCalls().isNotEmpty() }
        assertEquals(listOf("customerAccessTokenRenew"), backend.server.storefrontCalls())
        assertNull(UserSession.getCurrentUser())

        signInWithCode("ada@example.com")
        reopen()
        waitUntil { UserSession.getCurrentUser() != null }
        assertEquals(listOf("customerAccessTokenCreateWithMultipass", "customer"), backend.server.storefrontCalls())
    }

    @Test
    fun signingOutAsksToSignInAgainAlsoAfterAReopen() {
        val account = signIn("ada@example.com", "lovelace1")
        tap(account, R.id.btnSignOut)

        // Signing out clears both the user and the saved token, so a reopen makes no storefront
        // call and the account button leads to LoginActivity.
        assertNull(UserSession.getCurrentUser())
        assertEquals("", Analytics.get("USER ACCESS TOKEN", ""))
        val home = reopen()
        assertTrue(openMyAccount(home) is LoginActivity)
        assertNull(UserSession.getCurrentUser())
        assertEquals(emptyList<String>(), backend.server.storefrontCalls())
    }

    @Test
    fun refusalsShowTheStorefrontsReason() {
        val login = openMyAccount()
        type(login, R.id.loginEmail, "ada@example.com")
        type(login, R.id.loginPassword, "wrong")
        // Each refusal's toast is the storefront's own message: a wrong password, an unknown email
        // for reset, the fourth reset for the Grace account after three accepted ones, and
        // registering an email already in use.
        assertEquals("Unidentified customer", toastAfter { tap(login, R.id.btnSignIn) })
        assertNull(UserSession.getCurrentUser())

        type(login, R.id.loginEmail, "nobody@example.com")
        assertEquals("Could not find customer", toastAfter { tap(login, R.id.btnForgotPassword) })
        type(login, R.id.loginEmail, "grace@example.com")
        repeat(3) { toastAfter { tap(login, R.id.btnForgotPassword) } }
        assertEquals("Resetting password limit exceeded. Please try again later", toastAfter { tap(login, R.id.btnForgotPassword) })
        // Only the three accepted resets are mailed; the refused requests add nothing.
        assertEquals(3, backend.server.resetMails().size)

        tap(login, R.id.btnCreateAccount)
        val register = next(login)
        type(register, R.id.registerEmail, "ada@example.com")
        type(register, R.id.registerPassword, "another1")
        assertEquals("Email has already been taken", toastAfter { tap(register, R.id.btnRegister) })
    }

    @Test
    fun aWrongCodeIsRefusedAndOfflineNoCodeIsSent() {
        val login = openMyAccount()
        type(login, R.id.otpEmail, "ada@example.com")
        assertEquals("A code was sent to ada@example.com", toastAfter { tap(login, R.id.btnSendCode) })
        // Picks whichever of two six-digit strings differs from the issued code, so the typed code
        // is wrong whatever the server sent.
        val wrong = if (backend.server.codes()["ada@example.com"] == "000000") "111111" else "000000"
        type(login, R.id.otpCode, wrong)
        assertEquals("The code is wrong or has expired", toastAfter { tap(login, R.id.btnVerifyCode) })
        assertNull(UserSession.getCurrentUser())

        // The codes are cleared and the active network set to null, so an empty code map
        // afterwards shows the offline send reached no server.
        backend.server.codes().clear()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals("NO INTERNET CONNECTION", toastAfter { tap(login, R.id.btnSendCode) })
        assertTrue(backend.server.codes().isEmpty())
    }

    @Test
    fun theSessionFallsBackToTheEmailAndTheFirstAddress() {
        val account = signIn("grace@example.com", "hopper22")
        val grace = UserSession.getCurrentUser()
        // The Grace account has no name, so the session name falls back to the email, the initial
        // is its first letter and the default address is the first one; the Ada account's initials
        // come from the name, and its default is 3 Mill Lane, its second listed address.
        assertEquals("grace@example.com", grace.name)
        assertEquals("g", grace.initial)
        assertEquals(grace.addressList[0], grace.defaultAddress)

        tap(account, R.id.btnSignOut)
        signIn("ada@example.com", "lovelace1")
        val ada = UserSession.getCurrentUser()
        assertEquals("AL", ada.initial)
        assertNotNull(ada.defaultAddress)
        assertEquals("3 Mill Lane", ada.defaultAddress.address1)
    }
}
