package app.adapter.items

import app.items.AdapterItem
import com.qualaro.model.HomeWidget

/** The in-page checkout row. */
class CheckoutItem(widget: HomeWidget?) : AdapterItem(widget)

/** A horizontal list of deep links. */
class HorizontalListItem(widget: HomeWidget?, val items: List<Any>) : AdapterItem(widget)

/** A web content row. */
class HtmlItem(widget: HomeWidget?) : AdapterItem(widget)
