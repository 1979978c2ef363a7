/*
 * Builds the filter screen at run time from the static filterItems list. Each group gets a heading
 * and then either two number fields, for a slider group that has a range, or one check box per
 * option. Each group also queues a closure in choices. apply runs these closures in order, which
 * copies the widgets back into the FilterGroup objects and writes the filter JSON, then stores
 * filterItems as selectedFilters and returns the JSON. Because state lives in the companion's
 * static lists, filterItems must be filled before this screen starts.
 */
package com.qualaro.robin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.media.StringUtils
import com.qualaro.model.FilterGroup
import com.tamimiprojects.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * The product list's filter screen: a check box per option (with its product count) and a
 * minimum and maximum per price range. Apply returns the choice as "filter", in the backend's
 * form ({"vendor": [...], "price": {"min": x, "max": y}}), or "{}" when nothing is chosen.
 */
class FilterActivity : AppCompatActivity() {
    companion object {
        /**
         * After apply, selectedFilters points to the same list object as filterItems, not to a
         * copy.
         */
        @JvmField
        var selectedFilters: List<FilterGroup> = ArrayList()

        /** The filters of the list on screen; empty when it has none. */
        @JvmField
        var filterItems: ArrayList<FilterGroup> = ArrayList()

        /** The option aliases last applied. */
        @JvmField
        var filterValues: ArrayList<String> = ArrayList()
    }

    /**
     * Holds one closure per group; apply runs them in the order the groups appear.
     */
    private val choices = ArrayList<() -> Unit>()
    /**
     * Written only when Apply is pressed. A group with nothing chosen adds no key, so an empty
     * choice returns "{}".
     */
    private val filter = JSONObject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = StringUtils.fetchTranslation("filter_button_title", getString(R.string.filter_button_title))
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (group in filterItems) {
            list.addView(TextView(this).apply { text = group.filterTitle; setPadding(0, 24, 0, 8) })
            val range = group.range
            if (group.type == "slider" && range != null) {
                // Each field starts from the chosen bounds when a range was already chosen, and
                // from the group's full bounds otherwise.
                val min = numberField(if (range.isRangeSelected) range.selectedMin else range.min)
                val max = numberField(if (range.isRangeSelected) range.selectedMax else range.max)
                list.addView(min)
                list.addView(max)
                choices.add {
                    // Text that does not parse, including a blank field, falls back to the full
                    // bound. For example, a blank max field with range.max 500 sets selectedMax to
                    // 500.
                    range.setSelectedMin(min.text.toString().toDoubleOrNull() ?: range.min)
                    range.setSelectedMax(max.text.toString().toDoubleOrNull() ?: range.max)
                    // isRangeSelected is read after both setters run, so whether the price key is
                    // written depends on what the range reports for the new bounds.
                    if (range.isRangeSelected) {
                        filter.put(group.filterAlias, JSONObject().put("min", range.selectedMin).put("max", range.selectedMax))
                    }
                }
            } else {
                // A null value list gives no boxes, and the group's closure then adds nothing.
                val boxes = (group.filterValues ?: emptyList()).map { option ->
                    CheckBox(this).apply {
                        text = getString(R.string.filter_option, option.name, option.count)
                        isChecked = option.isSelected
                        list.addView(this)
                    } to option
                }
                choices.add {
                    val ticked = JSONArray()
                    for ((box, option) in boxes) {
                        option.isSelected = box.isChecked
                        // Each ticked alias also goes into the static filterValues.
                        if (box.isChecked) ticked.put(option.alias).also { filterValues.add(option.alias) }
                    }
                    if (ticked.length() > 0) filter.put(group.filterAlias, ticked)
                }
            }
        }
        list.addView(Button(this).apply {
            text = getString(R.string.apply_filters)
            setOnClickListener { apply() }
        })
        setContentView(ScrollView(this).apply { addView(list) })
    }

    private fun numberField(value: Double) = EditText(this).apply {
        // Decimals are allowed, so a price such as 9.99 can be typed; without the signed flag, a
        // minus sign cannot be entered.
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        setText(value.toString())
    }

    private fun apply() {
        // Cleared before the closures run, so aliases from an earlier apply do not carry over.
        filterValues.clear()
        choices.forEach { it() }
        selectedFilters = filterItems
        // For example, a group "vendor" with alias "x" ticked and a "price" range of 10 to 50 give
        // {"vendor":["x"],"price":{"min":10.0,"max":50.0}}.
        setResult(Activity.RESULT_OK, Intent().putExtra("filter", filter.toString()))
        finish()
    }
}
