package app.util

import android.content.Context
import app.adapter.item.LiveVideoItem
import app.adapter.item.SliderItem
import app.adapter.item.WidgetListItem
import app.adapter.items.CheckoutItem
import app.adapter.items.HorizontalListItem
import app.adapter.items.HtmlItem
import app.config.AppJsonParser
import app.homeitems.VideoBannerItem
import app.items.AdapterItem
import app.items.CollectionDescriptionItem
import app.items.CollectionImageItem
import app.items.EmptyStateItem
import app.listitem.PostItem
import app.listitems.ProductItem
import app.media.nameFromJson
import app.widgetitems.AddOnItem
import app.widgetitems.BannerItem
import app.widgetitems.CategoryTreeItem
import app.widgetitems.CountdownItem
import com.qualaro.model.DeepLinkMapping
import com.qualaro.model.HomeWidget
import com.qualaro.model.PageConfig
import com.qualaro.robin.activity.FilterActivity
import com.qualaro.robin.kotlin.MyApplicationKt
import org.json.JSONArray
import org.json.JSONObject

/** Turns a CMS page's widgets into the rows of its feed, and a product list response into its rows. */
object HomeItemMapper {

    /** One row per widget the feed can show (a video widget gives one row per video), in page order. */
    fun buildAdapterItems(context: Context, page: PageConfig): List<AdapterItem> {
        // A page without a widget list gives no rows.
        val rows = ArrayList<AdapterItem>()
        for (widget in page.widgetList ?: emptyList()) {
            // A type without a branch adds no row, so a new type shows nothing until it is handled
            // here.
            when (widget.addOnType) {
                1 -> rows.add(SliderItem(widget, links(widget)))
                2 -> products(context, widget).let { rows.add(ra.ProductItem(widget, it, it)) }
                6 -> rows.add(ra.CategoryItem(widget, links(widget)))
                7 -> rows.add(BannerItem(widget, links(widget)))
                9 -> rows.add(AddOnItem(widget))
                10 -> rows.add(WidgetListItem(widget, links(widget)))
                11 -> products(context, widget).let { rows.add(ra.HorizontalProductItem(widget, it, it)) }
                12 -> rows.add(HorizontalListItem(widget, links(widget)))
                13 -> rows.add(CheckoutItem(widget))
                15 -> rows.add(CategoryTreeItem(widget))
                16 -> rows.add(HtmlItem(widget))
                // A video widget without data adds no row.
                19 -> links(widget).forEach { rows.add(VideoBannerItem(widget, it)) }
                21 -> rows.add(CountdownItem(widget))
                22 -> rows.add(LiveVideoItem(widget))
            }
        }
        return rows
    }

    fun mapItems(context: Context, page: PageConfig): List<AdapterItem> = buildAdapterItems(context, page)

    /**
     * The rows of one page of a product list: on the first page the collection's image and
     * description, then its products; a first page without products shows the empty state. The
     * flag tells whether this page brought no products.
     */
    fun mapItems(response: JSONObject, firstPage: Boolean): Pair<List<PostItem>, Boolean> {
        val rows = ArrayList<PostItem>()
        // A response without a products array counts as an empty page.
        val products = AppJsonParser.parseProducts(response.optJSONArray("products") ?: JSONArray(), MyApplicationKt.appContext)
        if (firstPage) {
            // Filters are taken from the first page only, and later pages leave them as they are.
            AppJsonParser.applyFilters(response)
            // This is a copy, so later changes to selectedFilters leave filterItems as it was.
            FilterActivity.filterItems = ArrayList(FilterActivity.selectedFilters)
            response.optString("image").takeIf { it.isNotEmpty() }?.let { rows.add(CollectionImageItem(it)) }
            response.optString("description").takeIf { it.isNotEmpty() }?.let { rows.add(CollectionDescriptionItem(it)) }
            // Only the first page shows the empty state. An empty later page adds no row, only the
            // true flag.
            if (products.isEmpty()) rows.add(EmptyStateItem)
        }
        // Products always come after the collection's image and description.
        products.forEach { rows.add(ProductItem(it)) }
        return Pair(rows, products.isEmpty())
    }

    private fun products(context: Context, widget: HomeWidget) =
        AppJsonParser.parseProducts(widget.dataJSONArray ?: JSONArray(), context)

    /** The widget's items as deep links, with the widget's aspect ratio and each item's overlay. */
    private fun links(widget: HomeWidget): List<DeepLinkMapping> {
        // A widget without data has no links.
        val data = widget.dataJSONArray ?: return emptyList()
        // This is 0.0 when the widget has no config or no aspectRatio.
        val ratio = widget.addOnConfig?.optDouble("aspectRatio", 0.0) ?: 0.0
        // Entries that are not JSON objects are skipped, so a link's index may differ from its
        // index in the data.
        return (0 until data.length()).mapNotNull { data.optJSONObject(it) }.map { item ->
            DeepLinkMapping().apply {
                name = item.nameFromJson
                type = item.optString("type")
                value = item.optString("value")
                imageUrl = item.optString("image")
                // An empty key or url is stored as null rather than as an empty text.
                translateKey = item.optString("translate_key").takeIf { it.isNotEmpty() }
                videoUrl = item.optString("url").takeIf { it.isNotEmpty() }
                overlayString = item.optJSONArray("overlay_strings")
                aspectRatio = ratio
                this.widget = widget
                // This is never null, because a widget without config gets an empty object.
                jsonObject = widget.addOnConfig ?: JSONObject()
            }
        }
    }
}
