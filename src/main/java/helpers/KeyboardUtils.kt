package helpers

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Keyboard helpers of the screens. */
object KeyboardUtils {
    /** Hides the soft keyboard of [activity]'s focused view. */
    fun hide(activity: Activity) {
        // With nothing focused there is no window token, so it returns and the keyboard stays as
        // it is.
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
