package support

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.qualaro.robin.activity.HomeActivity
import com.tamimiprojects.R
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/** Runs the main looper, with the backend's answers, until [done] holds; fails after [seconds]. */
fun waitUntil(seconds: Int = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    fail("Timed out waiting")
}

/** The texts of the shown text views under [view], in screen order. */
fun shownTexts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Draws the activity's window into a PNG file. */
fun screenshot(activity: Activity, file: File) {
    val decor = activity.window.decorView
    val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
    decor.draw(Canvas(bitmap))
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** Gives the device an active network with internet access. */
fun networkOn() {
    val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/** The home feed (or a CMS page's feed) of [activity]. */
fun feed(activity: Activity): RecyclerView? = activity.findViewById(R.id.rvHomeWidgetList)

/** Starts the app at its launcher and waits for the home feed. */
fun launchHome(): HomeActivity {
    val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    waitUntil { (feed(activity)?.childCount ?: 0) > 0 }
    return activity
}

/** [activity] as the system brings it back after a rotation or a restore: a new one of its class, from its saved state. */
fun <T : Activity> restored(activity: T): T {
    val state = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, it) }
    return Robolectric.buildActivity(activity.javaClass, activity.intent).setup(state).get()
}

/** The row at [position] of the feed, scrolled into view. */
fun row(activity: Activity, position: Int): View {
    feed(activity)!!.scrollToPosition(position)
    waitUntil { feed(activity)!!.findViewHolderForAdapterPosition(position) != null }
    return feed(activity)!!.findViewHolderForAdapterPosition(position)!!.itemView
}
