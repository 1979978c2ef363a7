/*
 * Builds the adapter delegate that shows CategoryItem entries as a simple list and turns taps on
 * categories without children into navigation. On bind, a shown widget gets full-width layout
 * params with a uniform margin, a white background, its list items and no divider. A hidden widget
 * hides the row. Taps look up item.categories by list position, so listItems and categories need
 * matching order and length. The tap path casts context to Activity, so the delegate must be
 * created with an Activity context.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.databinding.SimpleListWidgetBinding
import app.items.AdapterItem
import app.media.CategoryNavigator
import app.util.setViewVisibility
import app.widgetitems.CategoryItem
import com.tamimiprojects.R
import com.qualaro.model.DeepLinkMapping
import com.qualaro.robin.kotlin.ui.productlist.activity.ProductListActivity as SearchResultsActivity
import com.qualaro.robin.kotlin.MyApplicationKt as logger
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import org.json.JSONException

fun createWidgetDelegate(context:Context): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<CategoryItem, AdapterItem, SimpleListWidgetBinding>(WidgetViewBinder, { item, _, _ -> item is CategoryItem }, block = {
        bind {
            val w = item.widget
            if (w != null) {
                if (w.isShow) {

                    // The params are created before the try, so they are still applied if reading
                    // the config fails, with zero margins in that case.
                    val lParam = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    try {

                        // optInt yields 0 when the key is absent or not numeric. The value is used
                        // as pixels on all four sides, so padding 8 gives an 8px margin
                        // everywhere.
                        val padding = w.addOnConfig.optInt("padding", 0)

                        binding.simpleList.background =
                            ContextCompat.getDrawable(context, R.color.white)
                        lParam.setMargins(padding, padding, padding, padding)

                    } catch (e: JSONException) {

                        logger.logError(e, false)
                        e.printStackTrace()
                    }

                    binding.simpleList.layoutParams = lParam
                    binding.simpleList.setItems(item.listItems, w)
                    binding.simpleList.setDivider(null)
                    // The listener is replaced on every bind. Inside it, item refers to the item
                    // bound at tap time.
                    binding.simpleList.setOnItemClickListener { parent, view, position, id ->
                        val deepLinkMapping = DeepLinkMapping()
                        val categories = item.categories[position]
                        // A tap on a category that has children does nothing here.
                        if (categories.childArray.size > 0) {

                        } else if (categories.childArray.size == 0) {

                            // Navigates with the category's DeepLinkMapping and also launches
                            // SearchResultsActivity for the category name.
                            deepLinkMapping.name = (categories.name)
                            deepLinkMapping.type = (categories.type)
                            deepLinkMapping.value = (categories.value)
                            // The cast throws ClassCastException if the delegate was built with a
                            // non-Activity context.
                            CategoryNavigator.navigate(context as Activity, context, deepLinkMapping, "Category Menu")


                            // After the navigator call, a second screen is started with the
                            // category name as both its toolbar title and its search keyword.
                            val searchResultActivity =
                                Intent(context, SearchResultsActivity::class.java)
                            searchResultActivity.putExtra(
                                "toolbarTitle",
                                categories.name
                            )

                            searchResultActivity.putExtra(
                                "keyword",
                                categories.name
                            )
                            context.startActivity(searchResultActivity)

                        } else {

                            deepLinkMapping.name = (categories.name)
                            deepLinkMapping.type = (categories.type)
                            deepLinkMapping.value = (
                                    categories.value
                                    )
                            CategoryNavigator.navigate(context as Activity, context, deepLinkMapping, "Category Menu")
                        }



                    }
                    setViewVisibility(itemView, true)

                } else setViewVisibility(itemView, false)


            }

        }


    }, layoutInflater = WidgetInflaterFactory)
}
