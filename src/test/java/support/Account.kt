/*
 * Helpers that walk a Robolectric test through the app's account screens: open the drawer's My
 * account row from home, fill the login form, tap sign in and catch toasts. Robolectric only
 * records the intents an activity starts, so next() waits for one, then builds and sets up an
 * activity of its class from that intent. Each step uses waitUntil to let the main looper run
 * first.
 */
package support

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.widget.verticallist.simplelist.SimpleListView
import com.tamimiprojects.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Searches depth-first over children in index order and returns the first SimpleListView found, or
 * null.
 */
private fun findList(view: View): SimpleListView? = when (view) {
    is SimpleListView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
    else -> null
}

/** The activity [from] started next, once it has, set up. */
fun next(from: Activity): Activity {
    waitUntil { shadowOf(from).peekNextStartedActivity() != null }
    // Unlike the peek above, this takes the intent off the queue, so the next call waits for a
    // later start.
    val intent = shadowOf(from).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Home → drawer → My account. */
fun openMyAccount(home: HomeActivity = launchHome()): Activity {
    val drawer = home.supportFragmentManager.findFragmentById(R.id.drawerContainer)!!
    waitUntil { drawer.view?.let { findList(it) } != null }
    val list = findList(drawer.requireView())!!
    // Throws NoSuchElementException when no row is "My account".
    val at = (0 until list.adapter.count).first { list.adapter.getItem(it) == "My account" }
    list.performItemClick(list.getChildAt(at), at, at.toLong())
    return next(home)
}

fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

fun tap(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

/** The text of the toast that [action] leads to. */
fun toastAfter(action: () -> Unit): String {
    // The count is taken before the action, so a toast shown earlier can't end the wait.
    val shown = ShadowToast.shownToastCount()
    action()
    waitUntil { ShadowToast.shownToastCount() > shown }
    return ShadowToast.getTextOfLatestToast()
}

/** Home → My account → signed in with [email] and [password]: the account page. */
fun signIn(email: String, password: String): Activity {
    val login = openMyAccount()
    type(login, R.id.loginEmail, email)
    type(login, R.id.loginPassword, password)
    tap(login, R.id.btnSignIn)
    return next(login)
}
