package app.media

import androidx.recyclerview.widget.LinearLayoutManager
import com.qualaro.robin.kotlin.MyApplicationKt

/** Layout managers for the widget rows. */
object LayoutUtils {
    /** A horizontal row, as banner lists use. */
    fun getLayoutManager(): LinearLayoutManager =
        LinearLayoutManager(MyApplicationKt.appContext, LinearLayoutManager.HORIZONTAL, false)
}
