package com.qualaro.robin.fragment

import androidx.fragment.app.Fragment

/** Base of the app's screens' fragments. */
open class SuperFragment : Fragment() {
    /**
     * One flag shared by every screen for the whole process, not one per fragment.
     */
    companion object {
        /** Whether the web content of the page is paused (it is while the page is in the background). */
        @JvmStatic
        var webViewPaused = false
    }
}
