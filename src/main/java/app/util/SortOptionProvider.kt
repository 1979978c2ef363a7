/*
 * Builds the list of sort options. fetchSortOptions reads them from the sort section of
 * FeatureFlags.addonConfigJson and uses the four hardcoded defaults only when that section is
 * absent. It turns each entry into a SortOption through createSortOption, with a translated title.
 */
package app.util

import app.media.StringUtils
import com.qualaro.model.FeatureFlags
import com.qualaro.model.SortOption
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SortOptionProvider {

    fun defaultSortOptions(): ArrayList<SortOption> {
        return arrayListOf(
            createSortOption("recent", "What's New"),
            createSortOption("pricea", "Price - Low to High"),
            createSortOption("priced", "Price - High to Low"),
            createSortOption("relevance", "Relevance")
        )
    }

    fun fetchSortOptions(categoryID: String?, handle: String?): ArrayList<SortOption> {
        val sortedItemsList = ArrayList<SortOption>()

        try {
            if (!FeatureFlags.addonConfigJson.has("sort")) {
                return defaultSortOptions()
            }

            val sortOptionList: JSONArray = try {
                // qvalues is used only when neither a category nor a handle is given. Any other
                // case, or a JSONException here, reads values instead.
                if (categoryID == null && handle == null &&
                    FeatureFlags.addonConfigJson.getJSONObject("sort").has("qvalues")
                ) {
                    FeatureFlags.addonConfigJson.getJSONObject("sort").getJSONArray("qvalues")
                } else {
                    FeatureFlags.addonConfigJson.getJSONObject("sort").getJSONArray("values")
                }
            } catch (ex: JSONException) {
                FeatureFlags.addonConfigJson.getJSONObject("sort").getJSONArray("values")
            }

            for (i in 0 until sortOptionList.length()) {
                val singleSortOption: JSONObject? = sortOptionList.getJSONObject(i)
                singleSortOption?.let { option ->
                    val alias = option.getString("alias")
                    val title = StringUtils.fetchTranslation(
                        option.optString("translate_key"),
                        option.optString("title")
                    )
                    sortedItemsList.add(createSortOption(alias, title))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return sortedItemsList
    }

    fun createSortOption(alias: String, title: String): SortOption {
        return SortOption().apply {
            this.alias = alias
            this.title = title
        }
    }
}
