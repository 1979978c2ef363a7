/*
 * Shows a horizontal strip of subcategories for a collection handle. bindSubcategories looks up
 * the handle in the global category tree held by FeatureFlags and fills a SubcategoryAdapter with
 * the children of the matching entry. It then installs a touch listener that logs an analytics
 * event and navigates to the tapped item. The search walks the tree depth-first and returns the
 * first match. It compares each url entry's value with /collections/<handle>, either by
 * containment or, when a search-results-page config flag is set, by exact URI path.
 */
package com.qualaro.robin.kotlin.ui.productlist.widgets

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.SubcategoryAdapter
import app.databinding.SubcategoryBindingBase
import app.media.AnalyticsInitializer
import app.media.CategoryNavigator
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import com.qualaro.model.Category
import com.qualaro.model.DeepLinkMapping
import com.qualaro.model.FeatureFlags
import com.qualaro.widget.horizontalview.HorizontalTouchListener as RecyclerItemClickListener
import java.net.URLDecoder
import org.json.JSONObject

class SubcategoryWidget(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding =
        DataBindingUtil.inflate<SubcategoryBindingBase>(
            LayoutInflater.from(context),
            R.layout.template_subcategory_widget,
            this,
            true
        )

    private var itemClickListener: RecyclerItemClickListener? = null

    /**
     * Only entries of type url are examined or descended into; other entries and all their
     * children are skipped. Any exception during the walk is printed and gives an empty list, the
     * same result as no match.
     */
    private fun findSubCategories(handle: String, categoryList: List<Category>?): List<Category> {
        try {
            if (categoryList == null) return ArrayList()
            for (item in categoryList) {
                if (item.type.equals("url", ignoreCase = true)) {
                    val cateSlug = "/collections/$handle"
                    var decodeString = item.value
                    // Only values containing %D are URL-decoded before comparing; all others are
                    // compared as stored.
                    if (item.value.contains("%D")) {
                        decodeString = URLDecoder.decode(item.value, "UTF-8")
                    }
                    // When enabled, the collection path must match exactly instead of by containment
                    val compareExactPath = AppConstants.DEFAULT_PAGES_JSON
                        ?.optJSONObject("search-results-page")
                        ?.optJSONObject("config")
                        ?.optBoolean("compare_exact_collection_path_for_sub_collections") == true
                    if (compareExactPath) {
                        if (Uri.parse(decodeString).path != cateSlug) {
                            val child = findSubCategories(handle, item.childArray)
                            if (child.isNotEmpty()) {
                                return child
                            }
                            continue
                        }
                        // An exact match returns this entry's children even if that list is empty,
                        // which ends the search.
                        return item.childArray
                    }
                    // Containment mode matches any value that includes the slug. For example,
                    // /collections/shoes-sale also matches handle shoes, and the first such entry
                    // in tree order wins.
                    if (decodeString.contains(cateSlug)) {

                        return item.childArray
                    }
                    val child = findSubCategories(handle, item.childArray)
                    if (child.isNotEmpty()) {
                        return child
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ArrayList()
    }

    fun bindSubcategories(hostActivity: Activity, handle: String?) {
        // A null handle leaves the widget untouched, including its visibility.
        if (handle == null) return
            val categories = findSubCategories(handle, FeatureFlags.categories)
            binding.recyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val categoryGridViewAdapter =
                SubcategoryAdapter(context, categories).apply { setItems(categories) }
            binding.recyclerView.adapter = categoryGridViewAdapter
            // The strip is made visible even when no subcategories were found.
            binding.rootLayout.visibility = View.VISIBLE
            // Each call replaces the touch listener of the call before, so a tap navigates once.
            itemClickListener?.let { binding.recyclerView.removeOnItemTouchListener(it) }
            binding.recyclerView.addOnItemTouchListener(
                RecyclerItemClickListener(hostActivity) { _, position ->
                    val deepLinkMapping = DeepLinkMapping()
                    // position indexes the same list the adapter was given, so each tap maps to
                    // the item displayed.
                    val category = categories[position]
                    if (category != null) {
                        deepLinkMapping.name = category.getName()
                        deepLinkMapping.type = category.getType()
                        deepLinkMapping.value = category.getValue()
                        val json = JSONObject()
                        json.put("Name", category.getName())
                        json.put("Category ID", category.getCategoryId())
                        json.put("App Name", AppConstants.APP_NAME)
                        AnalyticsInitializer.track("view_subcollection", json, hostActivity.applicationContext)
                    }
                    // Navigation runs after the analytics event, labelled Sub Collections, with
                    // the mapping filled from the tapped category.
                    CategoryNavigator.navigate(hostActivity, hostActivity, deepLinkMapping, "Sub Collections")
                }.also { itemClickListener = it }
            )
        }
    }
