/*
 * A search screen whose layout has two sections, switched by whether the box holds text. Typed
 * text goes to SearchProductFetcher, whose onResult parses products, page links and blog articles,
 * then installs them on the main thread. Taps open product details, navigate with
 * CategoryNavigator, or open an article in HTMLActivity. Recent searches are kept in Preferences
 * as a JSON array string, newest first. searchKeyword writes that array, recentSearches reads it,
 * and onResume reloads it along with the recently viewed row.
 */
package com.qualaro.robin.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CategoryAdapter
import app.adapters.KeywordAdapter
import app.adapters.RecentSearchAdapter
import app.adapters.RecentlyViewedAdapter
import app.adapters.SearchSuggestionAdapter
import app.analytics.PageType
import app.config.AppJsonParser
import app.media.CategoryNavigator
import app.util.Preferences
import app.util.SearchProductFetcher
import cart.CartHelper
import com.qualaro.model.AppConstants
import com.qualaro.model.BlogArticle
import com.qualaro.model.CategoryItem
import com.qualaro.model.DeepLinkMapping
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Product
import com.qualaro.robin.activity.HTMLActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.ui.productlist.activity.ProductListActivity
import com.tamimiprojects.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * The search box. While the user types, the backend's suggestions: products (three, or all after
 * "Show all"), store pages and blog articles. With an empty box, the recent searches and the
 * recently viewed products. Sending a term opens its results in the product list.
 */
class SearchFragment : SuperFragment(), SearchProductFetcher.SearchCallback {
    /**
     * The fetcher reports back to this fragment through onResult.
     */
    private val fetcher = SearchProductFetcher(this)
    private lateinit var suggestions: SearchSuggestionAdapter
    private lateinit var recents: RecentSearchAdapter
    /**
     * Kept beside the page and article adapters so that a clicked position maps back to its item.
     * Both are replaced together in onResult.
     */
    private var pages = listOf<CategoryItem>()
    private var articles = listOf<BlogArticle>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        suggestions = SearchSuggestionAdapter(requireContext(), ArrayList(), requireActivity())
        view.findViewById<ListView>(R.id.lvSuggestions).apply {
            adapter = suggestions
            setOnItemClickListener { _, _, position, _ ->
                startActivity(Intent(context, ProductDetailsActivity::class.java)
                    .putExtra("productID", (suggestions.getItem(position) as Product).productID).putExtra("source", "Search"))
            }
        }
        view.findViewById<View>(R.id.tvShowAll).setOnClickListener {
            // Expands the list and hides the link; the next results in onResult collapse it again.
            suggestions.setShowAll(true)
            it.visibility = View.GONE
        }
        view.findViewById<ListView>(R.id.lvPages).setOnItemClickListener { _, _, position, _ ->
            val page = pages[position]
            // Copies the page's type, URL and name into a DeepLinkMapping for the navigator.
            val link = DeepLinkMapping().apply { type = page.type; value = page.page_url; name = page.name }
            CategoryNavigator.navigate(activity, requireContext(), link, "Search")
        }
        view.findViewById<ListView>(R.id.lvArticles).setOnItemClickListener { _, _, position, _ ->
            val article = articles[position]
            startActivity(Intent(context, HTMLActivity::class.java).putExtra("title", article.name)
                .putExtra("url", AppConstants.STORE_URL + "/blogs/" + article.blog_handle + "/" + article.article_handle))
        }
        // The adapter also gets this fragment, which owns searchKeyword.
        recents = RecentSearchAdapter(requireContext(), recentSearches(), this)
        view.findViewById<ListView>(R.id.lvRecentSearches).apply {
            adapter = recents
            setOnItemClickListener { _, _, position, _ -> searchKeyword(recents.getItem(position) as String) }
        }
        view.findViewById<RecyclerView>(R.id.rvRecentlyViewed).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val input = view.findViewById<EditText>(R.id.searchInput)
        // Every change switches the sections. Empty text shows the recent searches without a
        // request, and each non-empty change starts a request when suggestions are enabled.
        input.doAfterTextChanged { text ->
            val typed = text.toString().trim()
            showResults(typed.isNotEmpty())
            if (typed.isNotEmpty() && FeatureFlags.suggestionsEnabled) fetcher.search(typed)
        }
        input.setOnEditorActionListener { field, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) searchKeyword(field.text.toString()) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on each resume, so a term saved by searchKeyword before opening the results
        // appears on return.
        recents.setItems(recentSearches())
        recents.notifyDataSetChanged()
        val section = requireView().findViewById<View>(R.id.recentlyViewedSection)
        // When the flag is off, the section is hidden and no adapter is set.
        section.visibility = if (FeatureFlags.recentlyViewed) View.VISIBLE else View.GONE
        if (FeatureFlags.recentlyViewed) {
            requireView().findViewById<RecyclerView>(R.id.rvRecentlyViewed).adapter =
                RecentlyViewedAdapter(requireContext(), CartHelper.getRecentlyViewed(MyApplicationKt.dependencies().sqliteHelper()), PageType.SEARCH.value)
        }
    }

    /**
     * The results and recent sections are never shown together.
     */
    private fun showResults(typing: Boolean) {
        requireView().findViewById<View>(R.id.resultsSection).visibility = if (typing) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.recentSection).visibility = if (typing) View.GONE else View.VISIBLE
    }

    /** The backend's suggestions, on OkHttp's thread: they are shown on the main thread. */
    override fun onResult(result: JSONObject) {
        // A missing "products" key counts as no products. All parsing happens on the calling
        // thread; only view changes go to the UI thread.
        val products = AppJsonParser.parseProducts(result.optJSONArray("products") ?: JSONArray(), MyApplicationKt.appContext)
        val links = AppJsonParser.parsePageLinks(result)
        val blogs = AppJsonParser.parseBlogArticles(result)
        activity?.runOnUiThread {
            // If the fragment is detached or its view is gone by then, the result is dropped.
            val view = view ?: return@runOnUiThread
            suggestions.setItems(products)
            suggestions.setShowAll(false)
            // The "Show all" link appears only when there are more than three products; with five
            // products, for example, it shows.
            view.findViewById<View>(R.id.tvShowAll).visibility = if (products.size > 3) View.VISIBLE else View.GONE
            pages = links
            articles = blogs
            view.findViewById<ListView>(R.id.lvPages).adapter = CategoryAdapter(requireContext(), links)
            view.findViewById<ListView>(R.id.lvArticles).adapter = KeywordAdapter(requireContext(), blogs)
        }
    }

    /** Opens the results of [keyword] and puts it first among the recent searches. */
    fun searchKeyword(keyword: String) {
        val term = keyword.trim()
        if (term.isEmpty()) return
        // The term moves to the front without being duplicated: saved ["b","a"] plus a search for
        // "a" gives ["a","b"].
        val terms = listOf(term) + recentSearches().filter { it != term }
        Preferences.putString(RECENT_SEARCHES, JSONArray(terms).toString())
        startActivity(Intent(context, ProductListActivity::class.java)
            .putExtra("keyword", term).putExtra("toolbarTitle", term).putExtra("source", "SearchActivity"))
    }

    private fun recentSearches(): List<String> {
        val saved = Preferences.getString(RECENT_SEARCHES)
        // A missing or empty preference gives an empty list; otherwise the saved value must parse
        // as a JSON array of strings.
        val array = if (saved.isEmpty()) JSONArray() else JSONArray(saved)
        return (0 until array.length()).map { array.getString(it) }
    }

    companion object {
        private const val RECENT_SEARCHES = "recent_searches"
    }
}
