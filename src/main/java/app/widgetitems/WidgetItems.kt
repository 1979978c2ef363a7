package app.widgetitems

import app.items.AdapterItem
import com.qualaro.model.Category
import com.qualaro.model.DeepLinkMapping
import com.qualaro.model.HomeWidget

/** A spacer row. */
class AddOnItem(widget: HomeWidget?) : AdapterItem(widget)

/** A row of banners. */
class BannerItem(widget: HomeWidget?, val items: List<DeepLinkMapping>) : AdapterItem(widget)

/** A simple list of categories, each shown by name. */
class CategoryItem(widget: HomeWidget?, val listItems: List<DeepLinkMapping>, val categories: List<Category>) : AdapterItem(widget)

/** The store's category tree. */
class CategoryTreeItem(widget: HomeWidget?) : AdapterItem(widget)

/** A countdown to the widget's end time. */
class CountdownItem(widget: HomeWidget?) : AdapterItem(widget)
