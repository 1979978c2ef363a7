package app.items

import com.qualaro.model.HomeWidget

/** One row of a CMS page's feed: the widget it renders. */
open class AdapterItem(val widget: HomeWidget?) {
    val widgetData: HomeWidget? get() = widget

    /**
     * Empty when there is no widget or no addOnId, so all such rows share one id.
     */
    open val id: String get() = widget?.addOnId?.toString() ?: ""

    val campaignId: String? get() = widget?.campaignId
}
