package app.adapter.item

import app.items.AdapterItem
import com.qualaro.model.DeepLinkMapping
import com.qualaro.model.HomeWidget

/** The store's live and replayed videos. */
class LiveVideoItem(widget: HomeWidget?) : AdapterItem(widget)

/** An image slider. */
class SliderItem(widget: HomeWidget?, val items: List<DeepLinkMapping>) : AdapterItem(widget)

/** A simple list of deep links. */
class WidgetListItem(widget: HomeWidget?, val items: List<DeepLinkMapping>) : AdapterItem(widget)
