package com.qualaro.robin.activity

import androidx.recyclerview.widget.RecyclerView
import com.tamimiprojects.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import support.Backend
import support.networkOn
import support.screenshot
import support.shownTexts
import support.waitUntil
import java.io.File

/**
 * Starts the app as a user would: the stand-in backend, then the launcher, HomeActivity. Once the
 * home feed has loaded it prints the texts on screen and writes target/start-screen.png.
 * Run with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        // use closes the backend even when a wait or the screenshot throws.
        Backend().use {
            networkOn()
            val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            val feed = { activity.findViewById<RecyclerView>(R.id.rvHomeWidgetList) }
            // The list is looked up on each poll because it may be absent until the feed inflates.
            waitUntil { (feed()?.childCount ?: 0) > 0 }
            // Two more seconds let later widgets and images arrive before the capture.
            val settle = System.currentTimeMillis() + 2000
            waitUntil { System.currentTimeMillis() > settle }
            println("Screen of " + activity.title + ":")
            shownTexts(activity.window.decorView).forEach { println("  $it") }
            screenshot(activity, File("target/start-screen.png"))
            println("Screenshot: target/start-screen.png")
        }
    }
}
