/*
 * Shows a paged two-column product grid for a collection, vendor, search phrase or handle read
 * from the launching activity's intent, and drives the buttons on the host ProductListActivity's
 * toolbar. onViewCreated runs setupProductList, which creates the view model and adapter, then
 * readPagesConfig, then readIntentExtras, which fills the lookup fields, sets up the toolbar,
 * sort/filter, share, home and leaflet features, and ends by calling fetchProducts. fetchProducts
 * picks the api type and selectedValue from those fields, asks the view model to load posts, and
 * passes every paged list it emits to the adapter. Sort picks and FilterActivity results update
 * sortBy and filterParams and call fetchProducts again. The first-page load callback may replace
 * collectionId and title, and later requests, product opens and the share link read those values.
 */
package com.qualaro.robin.kotlin.ui.productlist.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import analytics.CleverTapHelper
import api.ApiType
import com.qualaro.robin.kotlin.MyApplicationKt as AppContextProvider
import builders.ListBuilder
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Product
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.FilterActivity
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.SearchActivity
import com.qualaro.robin.kotlin.MyApplicationKt as errorReporter
import com.qualaro.robin.kotlin.integration.backinstock.VariantsBottomSheetFragment
import com.qualaro.robin.kotlin.ui.productlist.activity.ProductListActivity
import app.databinding.BaseDataBinding
import decoration.GridDividerDecoration
import app.productgrid.CollectionDescriptionDelegate
import app.productgrid.CollectionImageDelegate
import app.productgrid.EmptyStateDelegate
import app.productgrid.ProductGridAdapter
import factory.ViewModelFactory
import app.util.AppUtils
import app.util.ColorValidator
import app.listitem.PostItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import leaflet.LeafletHelper
import org.json.JSONObject
import paging.PagedItemAdapter
import app.config.MagicalFeeFactory
import app.model.PostRequest
import sections.ProductSection
import tracking.ScreenTrackable
import app.media.CategoryNavigator
import app.media.StringUtils
import app.media.ToastUtils
import app.viewmodel.PostsViewModel

/**
 * Must be hosted by ProductListActivity: setupSearchButton and setupShareButton cast the activity
 * without a check, and a failed cast inside readIntentExtras' try block is printed and stops the
 * remaining setup and the first fetch.
 */
class ProductListFragment : Fragment(), ScreenTrackable {

    // Declare lateinit variable for binding and ViewModel
    lateinit var binding: BaseDataBinding
    /**
     * Assigned in setupProductList, so fetchProducts, the click handlers and setupShareButton can
     * only run after it.
     */
    lateinit var viewModel: PostsViewModel
    /**
     * Stays null until setupProductList gets a context, so every use goes through a safe call.
     */
    var adapter: PagedItemAdapter<PostItem>? = null
        private set
    /**
     * The lookup keys below are filled by readIntentExtras, and getApiType takes the first
     * non-null one in the order collectionId, vendor, searchQuery, handle.
     */
    private var handle: String? = null
    private var vendor: String? = null
    private var queryName: String? = null
    private var imageUrl: String? = null
    private var rootValue: String? = null
    private var defaultSort = AppConstants.EMPTY_STRING
    private var defaultSource = AppConstants.EMPTY_STRING
    /**
     * Compared case-insensitively with "SearchActivity" to decide on the saved-search view, and
     * must be non-empty before a toolbarTitle extra is applied.
     */
    private var source = AppConstants.EMPTY_STRING
    /**
     * An exact match with "HomeActivity" hides the home button.
     */
    private var sourceClassName = AppConstants.EMPTY_STRING
    /**
     * Starts from the addon config default, is overridden by a sortParam extra, and is later
     * replaced by each sort selection.
     */
    private var sortBy = AppConstants.EMPTY_STRING
    private var searchQuery: String? = null
    /**
     * Public and mutable: the load callback can replace it with the server's category id, which
     * moves later requests to BY_COLLECTION_ID.
     */
    var collectionId: String? = null
    var title: String? = null

    /* Filters */
    private var filterParams: String? = null
    /**
     * Only getApiType writes this, as a side effect; the request, the saved-search click and the
     * subcategory header all read it.
     */
    private var selectedValue: String? = null

    // Features
    private var hideSearchIcon = false
    private var showToolbar = true
    private var showFilterButton = true
    /**
     * Cleared for one second by openProductVariants so repeated taps on variants are ignored.
     */
    private var productClickable = true

    // Register for Activity Result
    private val filterLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Filter JSON from FilterActivity; it is null when the result carries no "filter"
                // extra.
                filterParams = result.data?.getStringExtra("filter")
                // An empty JSON object means all filters were cleared; storing the empty string
                // makes the request match the never-filtered case, because fetchProducts also maps
                // null to the empty string.
                if (filterParams == "{}") {
                    filterParams = AppConstants.EMPTY_STRING
                }
                // Reloads with the new filters and the current sort; a cancelled result leaves the
                // list and filters unchanged.
                fetchProducts()
            }
        }

    /**
     * Section items count as the same when their product lists are equal, and other items when
     * they are equal as objects.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<PostItem>() {
        override fun areItemsTheSame(oldItem: PostItem, newItem: PostItem): Boolean {
            return if (oldItem is ProductSection && newItem is ProductSection) {
                oldItem.productList == newItem.productList
            } else {
                oldItem == newItem
            }
        }

        // Non-section items always report changed contents, so a matching item is rebound on every
        // list submission.
        override fun areContentsTheSame(oldItem: PostItem, newItem: PostItem): Boolean {
            return if (oldItem is ProductSection && newItem is ProductSection) {
                oldItem.productList == newItem.productList
            } else {
                false
            }
        }
    }

    /**
     * Resolves the lookup mode and stores the chosen key in selectedValue. Example: with handle
     * "sale" and nothing else set it returns BY_HANDLE with "sale"; once the callback stores
     * categoryId "123", the next call returns BY_COLLECTION_ID with "123". In the else case
     * selectedValue keeps its previous value, which is null on the first call, so fetchProducts
     * sends nothing.
     */
    private fun getApiType(): ApiType = when {
        collectionId != null -> {
            selectedValue = collectionId
            ApiType.BY_COLLECTION_ID
        }

        vendor != null -> {
            selectedValue = vendor
            ApiType.BY_VENDOR
        }

        searchQuery != null -> {
            selectedValue = searchQuery
            ApiType.BY_SEARCH_STRING
        }

        handle != null -> {
            selectedValue = handle
            ApiType.BY_HANDLE
        }

        else -> ApiType.BY_HANDLE
    }

    // Progress Bar
    fun setProgressVisible(visible: Boolean) {
        // applyThemeAndShow runs first, and the visibility is then set explicitly in both
        // directions.
        binding.loadMoreProgress.applyThemeAndShow(visible)
        if (visible) {
            binding.loadMoreProgress.visibility = View.VISIBLE
        } else {
            binding.loadMoreProgress.visibility = View.GONE
        }
    }

    private fun setupHomeIcon() {
        // With the flag off the button keeps whatever state the layout gives it.
        if (!FeatureFlags.homeIconInSearchResultsPagesEnabled) {
            return
        }
        // Returns silently when the host is not ProductListActivity.
        val activity = activity as? ProductListActivity ?: return
        if (sourceClassName != "HomeActivity") {
            activity.binding.homeButton.visibility = View.VISIBLE
        } else {
            activity.binding.homeButton.visibility = View.GONE
        }
        activity.binding.homeButton.setOnClickListener { v -> openHome(v) }
    }

    private fun openHome(v: View) {
        val intent = Intent(activity, HomeActivity::class.java)
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing HomeActivity in the task is brought forward
        // and the activities above it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    // Set visibility for shimmer progress bar
    private fun setShimmerLoading(visible: Boolean) {
        // Errors are printed and swallowed, so a failed toggle cannot stop fetchProducts or the
        // load callback partway.
        try {
            if (visible) {
                binding.shimmerLayout.visibility = View.VISIBLE
                binding.shimmerLayout.startShimmer()
            } else {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setSortFilterVisible(visible: Boolean) {
        // Hidden whenever the flag is off, whatever visible says; updateVisibility runs before the
        // view is shown.
        if (FeatureFlags.sortFilterEnabled && visible) {
            binding.sortFilterView.updateVisibility()
            binding.sortFilterView.visibility = View.VISIBLE
        } else {
            binding.sortFilterView.visibility = View.GONE
        }
    }

    private fun setSavedSearchVisible(visible: Boolean) {
        // Shown only for the flag plus a "SearchActivity" source; here visible is the isEmpty
        // result from fetchProducts.
        if (FeatureFlags.savedSearchNotifEnabled && source.equals("SearchActivity", true)) {
            binding.savedSearchView.visibility = View.VISIBLE
            // With no results the view expands to fill the screen; otherwise it becomes a compact
            // card with 8dp margins on every side.
            binding.savedSearchView.setExpanded(visible)
            if (visible) {
                binding.savedSearchView.setBackgroundResource(0)
                binding.savedSearchView.layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                val layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val margin: Int = ToastUtils.dpToPx(8.0)
                layoutParams.setMargins(margin, margin, margin, margin)
                binding.savedSearchView.layoutParams = layoutParams
            }
            binding.savedSearchView.setOnClick {
                // The login check runs at click time, so logging in after the page opened is
                // enough.
                if (UserSession.getCurrentUser() != null) {
                    val searchKeyword = selectedValue
                    if (searchKeyword != null) {
                        // Reads selectedValue at click time, so it sends the latest lookup key,
                        // and nothing is sent while that key is null.
                        viewModel.sendShareEmail(
                            context ?: return@setOnClick,
                            searchKeyword,
                            UserSession.getCurrentUser().email
                        )
                    }
                } else {
                    // Users who are not logged in only see a localized prompt.
                    ToastUtils.showToast(
                        context, StringUtils.localize(
                            AppContextProvider.getAppContext(),
                            getString(R.string.pls_register_or_login)
                        )
                    )
                }
            }
        } else {
            binding.savedSearchView.visibility = View.GONE
        }
    }

    private fun setupLeafletTracking() {
        val activity: FragmentActivity = getActivity() ?: return
        if (FeatureFlags.isPriceTestingEnabled) {
            if (ToastUtils.isNetworkAvailable(activity)) {
                // An empty stored device id means no device has been created yet; otherwise the
                // existing one is updated.
                if (LeafletHelper.getLeafletDeviceId(activity).isEmpty()) {
                    LeafletHelper.createLeafletDevice(activity)
                } else {
                    LeafletHelper.updateLeafletDevice(activity)
                }
            } else {
                // Offline, a network error is shown and nothing is retried.
                ToastUtils.showNetworkError(activity, null, AppConstants.EMPTY_STRING)
            }
        }
    }

    private fun setupShareButton() {
        if (!FeatureFlags.shareCollectionEnabled) {
            return
        }
        // Captured by both closures below: the fetch callback overwrites it and the share click
        // reads whatever value it holds when tapped.
        var collectionUrl: String = AppConstants.EMPTY_STRING
        val id: String? = collectionId
        if (id != null) {
            // Runs only when a collection id exists at setup; failures go to reportException and
            // leave the url empty.
            viewModel.fetchCollection(id, { url ->
                collectionUrl = url
            }) { throwable -> errorReporter.reportException(throwable, false) }
        }
        var visible: Boolean
        val collectionId: String? = collectionId
        // A non-empty collectionId or handle shows share and hides search, overriding
        // setupSearchButton, which ran earlier; otherwise share is hidden and search is shown even
        // if hideSearchIcon had hidden it.
        visible = if (collectionId != null && collectionId.isNotEmpty()) {
            true
        } else if (handle != null && handle!!.isNotEmpty()) {
            true
        } else {
            (getActivity() as ProductListActivity).binding.shareButton.visibility = View.GONE
            (getActivity() as ProductListActivity).binding.searchButton.visibility = View.VISIBLE
            false
        }
        if (visible) {
            (getActivity() as ProductListActivity).binding.shareButton.visibility = View.VISIBLE
            (getActivity() as ProductListActivity).binding.searchButton.visibility = View.GONE
        }
        (getActivity() as ProductListActivity).binding.shareButton.setOnClickListener { v ->
            val link: String? = if (this.collectionId != null) {
                (AppConstants.STORE_URL + collectionUrl)
            } else if (handle != null) {
                (AppConstants.STORE_URL + "/collections/" + handle)
            } else {
                null
            }
            if (link != null) {
                // Plain-text share offered through the system chooser.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, link)
                startActivity(Intent.createChooser(intent, "Share via"))
            }
        }
    }

    // Set up sorting and filtering functionality
    private fun setupSortFilter() {
        if (FeatureFlags.sortFilterEnabled) {
            // Sort options are seeded with the collectionId and handle known at setup time.
            binding.sortFilterView.setSortData(collectionId, handle)
            binding.sortFilterView.setOnFilterClick {
                // The search keyword goes to FilterActivity; its result comes back through
                // filterLauncher.
                val intent = Intent(activity, FilterActivity::class.java)
                intent.putExtra("keyword", searchQuery)
                filterLauncher.launch(intent)
            }
            binding.sortFilterView.updateVisibility()
            // A sort pick keeps the current filterParams and reloads.
            binding.sortFilterView.setOnSortSelected { item ->
                sortBy = item.alias
                fetchProducts()
            }
        }
    }

    // Set up search button in toolbar
    private fun setupSearchButton() {
        val searchButton = (getActivity() as ProductListActivity).binding.searchButton
        // Only hides the button and never re-shows it; setupShareButton may change it afterwards.
        if (hideSearchIcon) {
            searchButton.visibility = View.GONE
        }
        searchButton.setOnClickListener { v -> openSearch(v) }
    }

    private fun openSearch(v: View) {
        val intent = Intent(activity, SearchActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    // Read necessary extras from the intent
    private fun readIntentExtras() {
        try {
            // The config default is read first so a sortParam extra can override it.
            if (FeatureFlags.addonConfigJson.has("sort")) {
                if (FeatureFlags.addonConfigJson.getJSONObject("sort").has("default")) {
                    sortBy = FeatureFlags.addonConfigJson.getJSONObject("sort").getString("default")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Without an activity intent nothing below runs: no toolbar setup and no fetch.
        val intent: Intent = activity?.intent ?: return
        if (intent.hasExtra("source")) source = intent.getStringExtra("source") ?: AppConstants.EMPTY_STRING
        if (intent.hasExtra("sortParam")) sortBy = intent.getStringExtra("sortParam") ?: AppConstants.EMPTY_STRING
        if (intent.hasExtra("sourceClassName")) {
            sourceClassName = intent.getStringExtra("sourceClassName") ?: AppConstants.EMPTY_STRING
        }

        // Two launch shapes: a deep-link URI with query parameters, or plain intent extras.
        val data: Uri? = intent.data
        try {
            if (data != null) {
                val id: String? = data.getQueryParameter("id")
                queryName = data.getQueryParameter("name")

                // "q" takes precedence; otherwise "name" marks a collection; otherwise the handle
                // extra is used.
                if (data.getQueryParameter("q") != null) {
                    searchQuery = data.getQueryParameter("q")
                    title = searchQuery
                } else if (queryName != null) { // For Collections
                    // The id goes into both fields, and getApiType prefers collectionId.
                    searchQuery = id
                    collectionId = id
                    title = queryName
                } else { // For Handles and other types
                    if (intent.hasExtra("handle")) {
                        handle = intent.getStringExtra("handle")
                        title = handle
                    }
                }
            } else {
                // Only the first matching extra in this chain is read.
                if (intent.hasExtra("keyword")) {
                    val keyword: String? = intent.getStringExtra("keyword")
                    searchQuery = keyword
                    // The search event is pushed only when both switches are on and the keyword is
                    // not null.
                    if (AppConstants.IS_CLEVERTAP_ENABLED && FeatureFlags.cleverTapEnabled) {
                        if (keyword != null) CleverTapHelper.pushEvent(
                            context,
                            CleverTapHelper.getSearchEventName(),
                            keyword
                        )
                    }
                } else if (intent.hasExtra("categoryString")) {
                    // If "categoryId" is missing, collectionId stays null and getApiType falls
                    // back to a search with the category string.
                    searchQuery = intent.getStringExtra("categoryString")
                    collectionId = intent.getStringExtra("categoryId")
                } else if (intent.hasExtra("handle")) {
                    handle = intent.getStringExtra("handle")
                    title = handle
                    if (intent.hasExtra("rootValue")) {
                        rootValue = intent.getStringExtra("rootValue")
                    }
                } else if (intent.hasExtra("vendor")) {
                    vendor = intent.getStringExtra("vendor")
                } else if (intent.hasExtra("image_url")) {
                    // image_url alone sets no lookup key, so getApiType leaves selectedValue null
                    // and fetchProducts skips the request.
                    imageUrl = intent.getStringExtra("image_url")
                }

                // toolbarTitle replaces the title only when source is non-empty and the extra
                // itself is not empty.
                if ((!AppUtils.isEmptyValue(source)) && intent.hasExtra("toolbarTitle")) {
                    val tempTitle: String? = intent.getStringExtra("toolbarTitle")
                    tempTitle?.let {
                        if (it.isNotEmpty()) {
                            title = it
                        }
                    }
                }
                // This default applies only on the extras path; on the URI path title can stay
                // null.
                if (title == null) {
                    title = AppConstants.EMPTY_STRING
                }

            }

            // Set up toolbar
            ToastUtils.setupToolbar(getActivity() as AppCompatActivity?, AppConstants.EMPTY_STRING)

            // Initialize components
            setupSearchButton()

            // Setup additional features
            setupSortFilter()
            setupShareButton()
            setupHomeIcon()
            setupLeafletTracking()

            // Fetch products based on sort type
            fetchProducts()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupProductList() {
        // Created before the context check, so the lateinit viewModel is set even when the context
        // is null.
        viewModel =
            ViewModelProvider(this, ViewModelFactory()).get(PostsViewModel::class.java)
        // With no context the adapter stays null and the RecyclerView gets no adapter.
        val context: Context = context ?: return

        // collectionId is read at click time, so a value replaced by the load callback is used.
        val onProductClick: (Product) -> Unit = { product ->
            CategoryNavigator.openProduct(
                context,
                product,
                AppConstants.EMPTY_STRING,
                collectionId ?: AppConstants.EMPTY_STRING
            )
        }

        // Taps are ignored while openProductVariants' one-second guard is active.
        val onVariantsClick: (Product) -> Unit = { product ->
            if (productClickable) {
                openProductVariants(product)
            }
        }

        // Initialize the adapter
        val concatAdapter = ListBuilder<PostItem>().add(ProductGridAdapter(onProductClick, onVariantsClick))
            .add(CollectionImageDelegate.createDelegate(context))
            .add(CollectionDescriptionDelegate.createDelegate())
            .add(EmptyStateDelegate.createDelegate(context))
        adapter = PagedItemAdapter(concatAdapter, diffCallback)

        // Initialize the LayoutManager
        val layoutManager = GridLayoutManager(context, 2)
        // While the adapter is null, every position spans the full row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View type 0 takes one column, everything else spans the full row
                return if (adapter?.getItemViewType(position) == 0) {
                    1
                } else {
                    2
                }
            }
        }
        binding.productRecyclerView.layoutManager = layoutManager

        // Set the adapter to the RecyclerView
        binding.productRecyclerView.adapter = adapter

        // Gridlines are added only when the config asks for them and the colour is non-empty and
        // passes ColorValidator.
        if (AppConstants.DEFAULT_PAGES_JSON != null) {
            if (AppConstants.DEFAULT_PAGES_JSON.has("search-results-page")) {
                val jsonConfig: JSONObject? =
                    AppConstants.DEFAULT_PAGES_JSON.getJSONObject("search-results-page").optJSONObject("config")
                if (jsonConfig != null) {
                    if (jsonConfig.optBoolean("show_gridlines")) {
                        val gridColor: String = jsonConfig.optString("gridlines_color")
                        if (gridColor.isNotEmpty() && ColorValidator.isValidColor(gridColor)) {
                            binding.productRecyclerView.addItemDecoration(
                                GridDividerDecoration(
                                    1,
                                    Color.parseColor(gridColor)
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    // Read the search results page configuration
    private fun readPagesConfig() {
        // Without this page entry both settings keep their defaults and FeatureFlags is not
        // touched.
        val pagesJson: JSONObject = AppConstants.DEFAULT_PAGES_JSON.optJSONObject("search-results-page") ?: return
        val config: JSONObject? = pagesJson.optJSONObject("config")
        if (config != null) {
            hideSearchIcon = config.optBoolean("hideSearchIcon", false)
            // Writes a global flag and defaults to true when the config exists but the key is
            // absent.
            FeatureFlags.hideOutOfStockProducts = config.optBoolean("hideOutOfStock", true)
        }
    }

    // Fetch products based on the type of sort and keyword/collectionId
    fun fetchProducts() {
        // The shimmer starts before any key is known; the else branch or the first-page callback
        // hides it.
        setShimmerLoading(true)
        val apiType: ApiType = getApiType()
        // Copied after getApiType has updated the field, so the request uses this call's resolved
        // key.
        val selectedValue: String? = selectedValue
        if (selectedValue != null) {
            val filterParams = filterParams ?: AppConstants.EMPTY_STRING
            val rootValue = rootValue ?: AppConstants.EMPTY_STRING
            val postRequest = PostRequest(
                selectedValue, apiType, sortBy, filterParams, rootValue
            )
            // Only calls where isLoadMore is false touch the saved-search view, sort bar, header,
            // shimmer and title; the progress bar is updated on every call.
            viewModel.loadPosts(
                postRequest,
                { isLoadMore: Boolean, showProgress: Boolean, isEmpty: Boolean, title: String, categoryId: String ->
                    if (!isLoadMore) {
                        // Sort filter and search functionality
                        setSavedSearchVisible(isEmpty)
                        if (isEmpty) {
                            setSortFilterVisible(false)
                        } else {
                            setSortFilterVisible(true)
                            val activity = this.activity
                            if (activity != null) {
                                // Reads the field instead of the local copy, so any later
                                // getApiType result is used.
                                binding.headerView.bindSubcategories(
                                    activity,
                                    this.selectedValue
                                )
                            }
                        }
                        setShimmerLoading(false)

                        // An empty server title keeps the title from the intent.
                        if (title.isNotEmpty()) {
                            this.title = title
                        }
                        // The load callback replaces collectionId with the id the server returns.
                        // Later calls to getApiType, the share link and product opens therefore
                        // use that value, even when the page began as a handle. A search or a later
                        // page brings no id and keeps the current one.
                        if (categoryId.isNotEmpty()) collectionId = categoryId
                        // Set title
                        ToastUtils.setToolbarTitle(getActivity() as AppCompatActivity?, this.title)
                    }
                    setProgressVisible(showProgress)
                    Unit
                })
            // Each fetchProducts call adds another observer, tied to viewLifecycleOwner so all of
            // them end when the view is destroyed.
            lifecycleScope.launch {
                viewModel.getPostsLiveData().observe(viewLifecycleOwner, Observer { pagedList ->
                    // Submit the paged list to the adapter
                    adapter?.submitList(pagedList)
                })
            }
        } else {
            // With no lookup key no request is sent and the list stays as it was.
            setShimmerLoading(false)
        }
    }

    // Inflate the layout and initialize the binding object
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout and return the root view
        binding = BaseDataBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Makes every bound item rebind when the screen resumes, posted on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            adapter?.notifyDataSetChanged()
        }
        ToastUtils.refreshScreenState(context, activity)
    }

    // Perform initial setup after the view hierarchy is created
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the view model must exist and readPagesConfig must set hideSearchIcon
        // before readIntentExtras sets up buttons and fetches.
        setupProductList()
        readPagesConfig()
        readIntentExtras()
    }

    fun openProductVariants(product: Product) {
        // Blocks further variant taps for 1000 ms, whether or not the fetch has finished.
        productClickable = false
        binding.progressOverlay.visibility = View.VISIBLE // make visible again
        // Freeze UI for 1 second
        Handler(Looper.getMainLooper()).postDelayed({
            productClickable = true
        }, 1000)
        viewModel.fetchProduct(
            product.productID,
            { data ->
                val productNew: Product =
                    MagicalFeeFactory.parseProduct(JSONObject(data.string()), product)
                if (productNew.name != null) {
                    val dialogFragment: DialogFragment? =
                        getActivity()?.let { VariantsBottomSheetFragment(productNew, it, it) }
                    val supportFragmentManager = getActivity()?.supportFragmentManager
                    if (supportFragmentManager != null && dialogFragment != null) {
                        dialogFragment.show(supportFragmentManager, "search")
                    }
                    binding.progressOverlay.visibility = View.GONE // make invisible
                } else {
                    binding.progressOverlay.visibility = View.GONE // make invisible
                    ToastUtils.showToast(
                        context,
                        resources.getString(R.string.generic_error_message)
                    )
                }
            },
            {
                // The failure path also hides the overlay, so every outcome clears it.
                binding.progressOverlay.visibility = View.GONE // make invisible
                ToastUtils.showToast(
                    context,
                    resources.getString(R.string.generic_error_message)
                )
            })
    }

    override fun trackScreen(trackingData: HashMap<String, String>) {
        val activity: Activity? = activity
        if (activity != null) {
            // Nothing is logged while the fragment is detached.
            CategoryNavigator.logScreenView(activity, activity, trackingData)
        }
    }
}
