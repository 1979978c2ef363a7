/*
 * Shows a widget's links as translated names in a ListView. The ListView is measured as tall as
 * all its rows, so a scrolling parent does the scrolling.
 */
package com.qualaro.widget.verticallist.simplelist

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.ListView
import app.media.StringUtils
import com.qualaro.model.DeepLinkMapping
import com.qualaro.model.HomeWidget

/** A list of a widget's links by name, as tall as its items (it scrolls with the page). */
class SimpleListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs) {

    /**
     * Each link shows its translation, with its name as the fallback.
     */
    fun bind(items: List<DeepLinkMapping>, widget: HomeWidget) {
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1,
            items.map { StringUtils.fetchTranslation(it.translateKey, it.name) })
    }

    /**
     * Same as bind().
     */
    fun setItems(items: List<DeepLinkMapping>, widget: HomeWidget) = bind(items, widget)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size shift by 2 keeps the value within a MeasureSpec's size bits, giving 536870911.
        // Under AT_MOST, ListView then measures every row and takes their total height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
