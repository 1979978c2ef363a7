/*
 * Shows a scrollable page of widgets built from a page configuration, and reloads that page from
 * the network. onViewCreated builds the view model and a delegate-based paged adapter first, then
 * picks a PageConfig from the arguments or the host activity; applyPageConfig maps it to adapter
 * items, and renderWidgets hands them to the view model, whose pages LiveData feeds the adapter.
 * Widgets with a start or end time are stored as WidgetTimer rows and watched by one
 * CountDownTimer that flips each widget's isShow flag. Pull to refresh and the retry dialog both
 * go through fetchPageData, which applies the new root config and then either restarts the
 * activity or rebuilds the list in place. Video banner players are paused and resumed with the
 * fragment, and for the "home" handle analytics record rendering time, loaded pages and how far
 * the list was scrolled.
 */
package com.qualaro.robin.kotlin.ui.home.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.entity.WidgetTimer
import app.viewmodel.WidgetTimerViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import checkout.NativeCheckout
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import com.qualaro.model.AppConstants.EMPTY_STRING
import com.qualaro.model.AppConstants.HAS_PREVIEW_MODE_ENABLED
import com.qualaro.model.AppConstants.PRIMARY_COLOR
import com.qualaro.model.AppConstants.PULL_TO_REFRESH_ENABLED
import com.qualaro.model.AppConstants.TOOLBAR_CONTENT_COLOR
import com.qualaro.model.FeatureFlags
import com.qualaro.model.PageConfig
import com.qualaro.model.Product
import com.qualaro.robin.activity.DynamicActivity
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.integration.backinstock.VariantsBottomSheetFragment
import com.qualaro.robin.kotlin.MyApplicationKt as logger
import app.config.ApiClient
import app.config.AppJsonParser
import databinding.FragmentHomeBinding
import builders.ListBuilder as DelegateAdapterBuilder
import factory.HomeViewModelFactory
import app.media.CategoryNavigator
import app.media.StringUtils
import app.media.ToastUtils
import app.items.AdapterItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import paging.PagedItemAdapter as WidgetAdapter
import app.analytics.PageType
import product.grid.ProductGridAdapter
import app.util.ColorValidator
import app.util.CountdownCalculator
import app.util.HomeItemMapper
import app.util.diffCallback as widgetDiffCallback
import app.videobanner.VideoBanner
import viewmodel.HomeViewModel
import app.adapter.createAddOnDelegate
import app.adapter.createBannerDelegate
import app.adapter.createCategoryDelegate
import app.adapter.createCategoryTreeDelegate
import app.adapter.checkoutWidgetDelegate as createCheckoutWidgetDelegate
import app.adapter.createCountdownDelegate
import app.adapter.horizontalListDelegate as createHorizontalListDelegate
import app.adapter.createHorizontalProductDelegate
import app.adapter.htmlWidgetDelegate as createHtmlWidgetDelegate
import app.adapter.createProductDelegate
import app.adapter.createWidgetDelegate as createProductGridDelegate
import app.adapter.VideoBannerHelper.createVideoBannerDelegate
import app.adapter.liveVideoDelegate
import app.adapter.sliderDelegate
import app.adapter.widgetListDelegate

/**
 * Implements ToastUtils.Listener so that the retry dialog can call back into onRetry with the
 * action string it was given.
 */
@Suppress("DEPRECATION")
class HomeFragment : Fragment(), ToastUtils.Listener {

    /**
     * Only ever read: setPlayersPlaying writes this value to each player it touches, so resumed
     * banners play at this volume.
     */
    private var volume = 0F
    /**
     * Assigned in initPagination. Because it is lateinit, onDestroy checks isInitialized before
     * reading it.
     */
    lateinit var viewModel: HomeViewModel
    /**
     * Scoped to this fragment and created on first use, which is either the insert in
     * renderWidgets or the refresh in onRefreshWithReload.
     */
    private val timerViewModel by lazy { ViewModelProvider(this)[WidgetTimerViewModel::class.java] }
    /**
     * Holds the last timer rows built by renderWidgets, so that a pull to refresh can write them
     * back after the table is cleared.
     */
    private var scheduledTimers: List<WidgetTimer> = emptyList()
    /**
     * The same list object is handed to the video banner delegate as an ArrayList, so the delegate
     * and setPlayersPlaying share its entries. The cast holds because mutableListOf creates an
     * ArrayList.
     */
    private var players: MutableList<VideoBanner?> = mutableListOf()
    /**
     * Stays empty unless a non-empty "page_handle" argument is given. The analytics branches that
     * compare it with "home" therefore run only when that argument is exactly "home".
     */
    var pageHandle: String = ""
        private set
    /**
     * Tracks the furthest list position reached, as a high-water mark set by the scroll listener.
     * onDestroy logs it for the home page.
     */
    var viewedWidgets: Int = 0
    lateinit var binding: FragmentHomeBinding
    /**
     * Read only once, when initPagination builds the checkout widget delegate. A later change
     * takes effect only when the adapter is rebuilt.
     */
    var flagEnabled: Boolean = false
    /**
     * At most one countdown is kept, because startScheduleCountDown cancels the previous one
     * before replacing it.
     */
    private var scheduleCountDown: CountDownTimer? = null
    private var isFetching: Boolean = false

    /**
     * Built in initPagination only when a context is available. onResume and the countdown
     * callbacks then use it.
     */
    lateinit var widgetListAdapter: WidgetAdapter<AdapterItem>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept in a lateinit field because nearly every later method reads views
        // through it.
        binding = FragmentHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters here. applyPageConfig, reached through loadPageFromArguments, calls
        // renderWidgets, which needs the view model and the adapter that initPagination creates.
        initPagination()
        loadPageFromArguments()
        configureRefresh()

        if (pageHandle == "home") {
            // Marks the start of the rendering-time measurement. renderWidgets logs the same
            // lowercased key once the view model reports its load.
            AnalyticsTracker.markEvent(
                pageType = PageType.HOME,
                eventKey = AnalyticsEvent.RENDERING_TIME.key.lowercase()
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        if (pageHandle == "home") {
            // onDestroy can run without onViewCreated having run. Reading loadedPages from an
            // unassigned lateinit would throw, so the method returns before either value is
            // logged.
            if (!::viewModel.isInitialized) return
            AnalyticsTracker.logValue(
                pageType = PageType.HOME,
                eventKey = AnalyticsEvent.LOADED_PAGES.key,
                value = viewModel.loadedPages
            )

            // The value logged here is a list position count (first visible index plus visible
            // child count), not a count of distinct widgets.
            AnalyticsTracker.logValue(
                pageType = PageType.HOME,
                eventKey = AnalyticsEvent.VIEWED_WIDGETS.key,
                value = viewedWidgets
            )
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hide and show transactions do not call onResume. When the fragment becomes visible
        // again, and only with the variantsAsButtonsEnabled flag set, onResume is called directly
        // to resume players and reload add-on widgets.
        if (!hidden) {
            if (FeatureFlags.variantsAsButtonsEnabled)
                onResume()
        }
    }

    override fun onPause() {
        try {
            // The players are stopped before super.onPause, so that playback ends while the
            // fragment is still resumed.
            setPlayersPlaying(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        setPlayersPlaying(true)
        // Launching on the main dispatcher from the main thread queues the work, so the item
        // reloads run after onResume returns.
        CoroutineScope(Dispatchers.Main).launch {
            // A null currentList means no page has been submitted yet, and then nothing is
            // reloaded.
            widgetListAdapter.currentList?.snapshot()?.forEachIndexed { index, adapterItem ->
                when (adapterItem.widgetData?.addOnType?.toInt()) {
                    // Only add-on types 2, 11 and 13 are refreshed. Passing the "Reload" payload
                    // lets their view holders do a partial rebind instead of a full one, and every
                    // other item is left alone.
                    2,
                    11,
                    13,
                    ->{
                        widgetListAdapter.notifyItemChanged(index, "Reload")
                    }
                }
            }
        }
    }

    override fun onRetry(action: String?) {
        // Both fetchPageData and reloadActivity give the retry dialog the "Refresh" action, so a
        // retry from either one comes back through fetchPageData.
        if (action == "Refresh") {
            fetchPageData()
        }
    }

    /* *************-------------------- METHOD SECTION --------------------************* */

    private fun loadPageFromArguments() {
        // Inside this apply block, arguments still resolves to the fragment's arguments, because
        // an Activity has no such property.
        activity?.apply {
            if (this is HomeActivity) {
                // The drawer flag wins first, then a non-empty page_handle, then the activity's
                // home config. For example, drawer=false with page_handle="sale" sets pageHandle
                // to "sale" and parses that page. With no arguments, homePageConfig is used and
                // pageHandle stays empty.
                applyPageConfig(if (arguments?.getBoolean("drawer", false) == true) {
                    this.drawerPageConfig()
                } else {
                    if (arguments?.getString("page_handle", EMPTY_STRING)?.isNotEmpty() == true) {
                        pageHandle = arguments?.getString("page_handle", EMPTY_STRING) ?: EMPTY_STRING
                        AppJsonParser.parsePage(arguments?.getString("page_handle", EMPTY_STRING))
                    } else this.homePageConfig()
                })
            } else if (this is DynamicActivity) {
                applyPageConfig(this.dynamicPageConfig())
            }
        }
    }

    private fun configureRefresh() {
        // && binds tighter than ||, so refresh is off when pull to refresh is disabled while
        // preview mode is on, or whenever the disablePullToRefresh flag is set. For example, both
        // constants false with the flag off leaves refresh enabled.
        if (!PULL_TO_REFRESH_ENABLED && HAS_PREVIEW_MODE_ENABLED || FeatureFlags.disablePullToRefresh) {
            binding.refreshLayout.isEnabled = false
            binding.refreshLayout.isRefreshing = false
        } else {
            binding.refreshLayout.isEnabled = true
            // The spinner takes the toolbar content color or the primary color. A null or empty
            // value leaves the default spinner colors.
            if (ToastUtils.useToolbarContentColor()) {
                if (!TOOLBAR_CONTENT_COLOR.isNullOrEmpty()) {
                    binding.refreshLayout.setColorSchemeColors(Color.parseColor(TOOLBAR_CONTENT_COLOR))
                }
            } else {
                if (!PRIMARY_COLOR.isNullOrEmpty()) {
                    binding.refreshLayout.setColorSchemeColors(Color.parseColor(PRIMARY_COLOR))
                }
            }
            if (HomeActivity.isBottomTabsEnabled) {
                // With bottom tabs, the swipe is allowed only on the home tab, and an empty
                // current tab name counts as home.
                binding.refreshLayout.isEnabled = HomeActivity.currentBottomTabPage.isEmpty() || HomeActivity.currentBottomTabPage.equals(
                    "home",
                    ignoreCase = true,
                )
            }
            // The listener is chosen by the same tab test, whether or not bottom tabs are enabled.
            // On any other tab, a swipe only stops the spinner and reloads nothing.
            if (HomeActivity.currentBottomTabPage.isEmpty() || HomeActivity.currentBottomTabPage.equals(
                    "home",
                    ignoreCase = true,
                )
            ) {
                binding.refreshLayout.setOnRefreshListener {
                    onRefreshWithReload()
                }
            } else {
                binding.refreshLayout.setOnRefreshListener {
                    binding.refreshLayout.isRefreshing = false
                }
            }
        }
    }

    private fun setPlayersPlaying(play: Boolean) {
        try {
            if (players.size > 0) {
                for (instance in players) {
                    instance?.let {
                        // Only players marked isLastPlayed are touched, so banners that never
                        // started playing stay idle on resume.
                        if (it.isLastPlayed) {
                            it.player.playWhenReady = play
                            it.player.volume = volume
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initPagination() {
        // ViewModelProvider(this) returns the same instance on every call for this fragment. When
        // fetchPageData calls this method again, the view model and its state are kept while a new
        // adapter is built.
        viewModel = ViewModelProvider(this, HomeViewModelFactory())[HomeViewModel::class.java]
        // If the fragment has no context, no adapter or scroll listener is set up at all.
        context?.let { ctx ->

            val delegate = DelegateAdapterBuilder<AdapterItem>()
                .add(createBannerDelegate(ctx, activity))
                .add(sliderDelegate(activity))
                .add(createAddOnDelegate())
                .add(createCategoryDelegate(activity))
                .add(createHorizontalListDelegate(ctx, activity))
                .add(
                    createProductDelegate(activity) { product, productWidgetAdapter ->
                        onProductClick(product, productWidgetAdapter)
                    }
                )
                .add(createVideoBannerDelegate(ctx, players as ArrayList<VideoBanner?>, activity))
                .add(createCountdownDelegate(ctx, activity))
                .add(liveVideoDelegate(ctx, activity))
                .add(createHtmlWidgetDelegate(ctx))
                .add(createCheckoutWidgetDelegate(ctx, flagEnabled))
                .add(createCategoryTreeDelegate(ctx))
                .add(createProductGridDelegate(ctx))
                .add(
                    createHorizontalProductDelegate(activity) { product, productWidgetAdapter ->
                        onProductClick(product, productWidgetAdapter)
                    }
                )
                .add(
                    widgetListDelegate(ctx) { widgetData ->
                        CategoryNavigator.navigateToDeepLink(activity, ctx, widgetData, EMPTY_STRING, this@HomeFragment)
                    }
                )
            // The paged adapter uses widgetDiffCallback to work out which items changed between
            // submitted lists.
            widgetListAdapter = WidgetAdapter(delegate, widgetDiffCallback)

            with(binding.rvHomeList) {
                layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
                adapter = widgetListAdapter
            }
            val layoutmanager = binding.rvHomeList.layoutManager as LinearLayoutManager
            binding.rvHomeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    try {
                        // The count is first visible index plus visible children. For example,
                        // index 3 with 4 children gives 7, and scrolling back to index 0 with 4
                        // children gives 4, so the value stays 7.
                        val itemsShown = layoutmanager.findFirstVisibleItemPosition() + layoutmanager.childCount
                        viewedWidgets = if (itemsShown > viewedWidgets) itemsShown else viewedWidgets
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    private fun onRefreshWithReload() {
        // The kept timers are renewed: all are cleared first, then the page's are written again.
        lifecycleScope.launch {
            // join waits for the delete job to finish before the insert starts, so the fresh rows
            // cannot be wiped by the clear.
            timerViewModel.deleteAll().join()
            timerViewModel.insertAll(scheduledTimers)
        }
        StringUtils.resetSession()
        // The bottom tabs stay disabled while the page reloads. The failure callback and the
        // "failure" status branch enable them again, and a restart of the activity replaces them.
        if (HomeActivity.bottomNavigation != null) {
            disableMenuItems()
        }
        fetchPageData()
    }

    private fun fetchPageData() {
        try {
            // When offline, the retry dialog is shown with "Refresh", which brings control back
            // here through onRetry.
            if (ToastUtils.isNetworkAvailable(context)) {
                isFetching = true
                viewModel.fetchPage(
                    AppConstants.APP_ID,
                    { result ->
                        binding.refreshLayout.isRefreshing = false
                        val body = JSONObject(result.string())
                        // Both tests are needed. A body such as
                        // {"status":"failure","translationKey":"k"} shows the translation of "k",
                        // falling back to network_blocked_by_vpn, and leaves the page as it is. A
                        // failure status without translationKey goes to the else branch and is
                        // applied as config.
                        if (body.optString("status", EMPTY_STRING) == "failure" && body.has("translationKey")) {
                            enableMenuItems()
                            ToastUtils.showMessage(context, StringUtils.translate(body.optString("translationKey"), getString(R.string.network_blocked_by_vpn)))
                        } else {
                            // The root config is applied before the "home" and "home-drawer" pages
                            // are parsed below.
                            AppJsonParser.applyRootConfig(body, context)
                            // With native checkout enabled, either nativeCheckout or checkout
                            // runs, depending on useNativeCheckout. Both start NativeCheckout on
                            // success and ignore errors.
                            if (FeatureFlags.nativeCheckoutEnabled) {
                                if (ToastUtils.useNativeCheckout()) {
                                    viewModel.nativeCheckout(
                                        {
                                            // This is posted through the activity's UI thread. If
                                            // the fragment is detached, activity is null and
                                            // nothing starts.
                                            activity?.runOnUiThread {
                                                NativeCheckout.start(context)
                                            }
                                        },
                                        { _ -> }
                                    )
                                } else {
                                    viewModel.checkout(
                                        {
                                            activity?.runOnUiThread {
                                                NativeCheckout.start(context)
                                            }
                                        },
                                        { _ -> }
                                    )
                                }
                            }
                            val pageConfig = AppJsonParser.parsePage("home")
                            activity?.apply {
                                if (this is HomeActivity) {
                                    setHomePageConfig(pageConfig)
                                    // homePageConfig() reads back the config that was just set.
                                    // The drawer config is stored before setupDrawer runs.
                                    if (homePageConfig().isDrawerEnabled) {
                                        setDrawerPageConfig(AppJsonParser.parsePage("home-drawer"))
                                        setupDrawer()
                                    }
                                    // With a bottom bar, the activity finishes and restarts with
                                    // its own intent (intent resolves to the activity here), which
                                    // rebuilds every fragment. Otherwise this fragment rebuilds
                                    // its adapter and re-renders from its arguments.
                                    if (pageConfig.isShowBottomBar) {
                                        finish()
                                        startActivity(intent)
                                    } else {
                                        refreshHome()
                                        initPagination()
                                        loadPageFromArguments()
                                    }
                                }
                            }
                        }
                    },
                    {
                        // On failure the spinner is cleared and the bottom tabs are enabled
                        // again, and the current page stays on screen.
                        binding.refreshLayout.isRefreshing = false
                        enableMenuItems()
                    },
                )
            } else {
                ToastUtils.showRetryDialog(activity, this@HomeFragment, "Refresh")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The view model loads the mapped items for the current handle. Its callback reports whether
     * scheduled widgets were skipped and whether loading is still active. A null item list skips
     * the load, but the pages observer below is still registered.
     */
    private fun renderWidgets(adapterItemList: List<AdapterItem>?, isHasNextPage: Boolean) {
        adapterItemList?.let { items ->
            context?.let { ctx ->
                viewModel.loadWidgets(
                    ctx,
                    items,
                    pageHandle,
                    isHasNextPage
                ) { skippedScheduledList, isActive ->
                    if (pageHandle == "home") {
                        // This closes the rendering-time measurement that was started in
                        // onViewCreated under the same key.
                        AnalyticsTracker.logEvent(PageType.HOME, AnalyticsEvent.RENDERING_TIME.key.lowercase())
                    }
                    setLoadingState(isActive)
                    if (!isActive) {
                        // The shimmer is hidden once loading stops, and nothing here shows it
                        // again.
                        binding.shimmerFrameLayout.visibility = View.GONE
                    }
                    if (!skippedScheduledList) {
                        // Only items already submitted to the adapter are seen. An item counts as
                        // scheduled if it has either a start time or an end time.
                        val caraouselList=widgetListAdapter.currentList?.snapshot()?.filter{
                            it.widgetData?.widgetStarttime!= null
                                    || it.widgetData?.widgetEndtime!= null}
                        // The latest start time and the latest end time are picked independently,
                        // so they can come from different widgets, and missing or non-numeric
                        // values rank as 0. For example, starts "100" and "300" with ends "500"
                        // and null give "300" and "500". If every key is 0, the first item is
                        // returned, and its time may be null.
                        val compute: String? = (caraouselList
                                ?.maxByOrNull { it.widgetData?.widgetStarttime?.toLongOrNull()?:0 })
                                ?.widgetData?.widgetStarttime

                        val compute2: String? = (caraouselList
                                ?.maxByOrNull { it.widgetData?.widgetEndtime?.toLongOrNull()?:0 })
                                ?.widgetData?.widgetEndtime
                        // Each scheduled widget's window is kept once per widget and page.
                        scheduledTimers = caraouselList.orEmpty().mapNotNull { it.widgetData }.map { widget ->
                            WidgetTimer(
                                widgetId = widget.addOnId.toString(),
                                categoryId = pageHandle,
                                startTime = widget.widgetStarttime ?: "",
                                endTime = widget.widgetEndtime ?: "",
                                timerValue = CountdownCalculator().computeCountdown(widget.widgetStarttime, widget.widgetEndtime)
                            )
                        }
                        // Rows are inserted only while the fragment is attached. They are still
                        // kept in scheduledTimers for the next refresh.
                        if (isAdded) scheduledTimers.forEach { timerViewModel.insert(it) }
                        // The countdown length comes from the latest start and end times, and
                        // CountDownTimer treats it as milliseconds.
                        startScheduleCountDown(
                            caraouselList,
                            CountdownCalculator().computeCountdown(
                                compute,
                                compute2
                            )
                        )
                    }
                }
            }
        }
        lifecycleScope.launch {
            // Each emission of pages is submitted to the adapter. LiveData delivers only while the
            // view lifecycle is at least started, and drops the observer when the view is
            // destroyed.
            viewModel.pages.observe(viewLifecycleOwner) { pagingData ->
                widgetListAdapter.submitList(pagingData)
            }
        }
    }

    private fun applyPageConfig(pageConfig: PageConfig?) {
        pageConfig?.apply {
            // The color is validated before parseColor sees it. Both the container and the list
            // get the page background.
            if (ColorValidator.isValidColor(bgColor)) {
                binding.llHomeContainer.setBackgroundColor(Color.parseColor(pageConfig.bgColor))
                binding.rvHomeList.setBackgroundColor(Color.parseColor(pageConfig.bgColor))
            }
            // Without a context, the mapped list is null, and renderWidgets skips the view model
            // load.
            renderWidgets(context?.let { HomeItemMapper.mapItems(it, pageConfig) }, pageConfig.isHasNextPage)
        }
    }

    private fun startScheduleCountDown(scheduledList: List<AdapterItem>?, calculateCountdown: Long?) {
        // Cancelling first ensures that only the newest schedule updates the widgets.
        scheduleCountDown?.cancel()
        scheduleCountDown = object : CountDownTimer(
            (calculateCountdown ?: 0L),
            1000,
        ) {

            override fun onTick(millisUntilFinished: Long) {
                scheduledList?.forEach { adapterItem ->
                    val widgetData = adapterItem.widgetData
                    // Each pass hides a widget whose start time is still upcoming, or whose end
                    // time is no longer upcoming, and shows any other hidden widget. For example,
                    // a past start with a future end is shown, and an item with neither time
                    // parsable is shown. The adapter is refreshed only when a flag actually flips.
                    if (widgetData?.widgetStarttime?.toLongOrNull()?.let { CountdownCalculator().isUpcoming(it) } == true) {
                        if (widgetData.isShow) {
                            widgetData.isShow = false
                            widgetListAdapter.notifyDataSetChanged()
                        }
                    } else if (widgetData?.widgetEndtime?.toLongOrNull()?.let { !CountdownCalculator().isUpcoming(it) } == true) {
                        if (widgetData.isShow) {
                            widgetData.isShow = false
                            widgetListAdapter.notifyDataSetChanged()
                        }
                    } else if (widgetData?.isShow == false) {
                        widgetData.isShow = true
                        widgetListAdapter.notifyDataSetChanged()
                    }
                }
            }

            override fun onFinish() {
                // onFinish runs the same pass once more, so that states are correct when the
                // longest window closes.
                scheduledList?.forEach { adapterItem ->
                    val widgetData = adapterItem.widgetData
                    if (widgetData?.widgetStarttime?.toLongOrNull()?.let { CountdownCalculator().isUpcoming(it) } == true) {
                        if (widgetData.isShow) {
                            widgetData.isShow = false
                            widgetListAdapter.notifyDataSetChanged()
                        }
                    } else if (widgetData?.widgetEndtime?.toLongOrNull()?.let { !CountdownCalculator().isUpcoming(it) } == true) {
                        if (widgetData.isShow) {
                            widgetData.isShow = false
                            widgetListAdapter.notifyDataSetChanged()
                        }
                    } else if (widgetData?.isShow == false) {
                        widgetData.isShow = true
                        widgetListAdapter.notifyDataSetChanged()
                    }
                }
                scheduleCountDown?.cancel()
            }
        }.start()
    }

    /**
     * The cart progress bar is shown while details load, and showVariantsSheet hides it in every
     * outcome.
     */
    fun onProductClick(product: Product, productWidgetAdapter: ProductGridAdapter) {
        context?.let { ctx ->
            binding.pbCart.visibility = View.VISIBLE
            ApiClient.fetchProductDetails(product) { productWithDetails ->
                showVariantsSheet(ctx, productWidgetAdapter, productWithDetails)
            }
        }
    }

    private fun showVariantsSheet(
        context: Context,
        productWidgetAdapter: ProductGridAdapter,
        productTitle: Product,
    ) {
        binding.pbCart.visibility = View.GONE
        var fragment: DialogFragment? = null
        // A product without a name is treated as a failed lookup and gets the generic error toast.
        // The sheet opens only while an activity is attached.
        if (!productTitle.name.isNullOrEmpty()) {
            fragment = activity?.let {
                VariantsBottomSheetFragment(
                    context,
                    productTitle,
                    it,
                    null,
                    null,
                    productWidgetAdapter
                )
            }
            // The sheet is shown on the parent fragment manager under the tag "TAG".
            fragment?.show(parentFragmentManager, "TAG")
        } else {
            ToastUtils.showToast(
                context,
                context.resources.getString(R.string.generic_error_message),
            )
        }
    }

    private fun disableMenuItems() {
        try {
            // Every bottom tab item is disabled. Errors are reported through logError without
            // rethrowing.
            for (i in 0 until HomeActivity.bottomNavigation.menu.size()) {
                HomeActivity.bottomNavigation.menu.getItem(i).isEnabled = false
            }
        } catch (e: Exception) {
            logger.logError(e, false)
            e.printStackTrace()
        }
    }

    private fun enableMenuItems() {
        try {
            // When there is no bottom navigation, there is nothing to enable.
            if (HomeActivity.bottomNavigation == null) return
            for (i in 0 until HomeActivity.bottomNavigation.menu.size()) {
                HomeActivity.bottomNavigation.menu.getItem(i).isEnabled = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Like fetchPageData, but on success it always applies the root config and restarts the
     * activity instead of rebuilding the list. Failures are reported through reportError. Its
     * retry dialog also uses "Refresh", which leads back into fetchPageData.
     */
    fun reloadActivity() {
        try {
            if (ToastUtils.isNetworkAvailable(context)) {
                StringUtils.resetSession()
                viewModel.fetchPage(
                    AppConstants.APP_ID,
                    { result ->
                        val body = JSONObject(result.string())
                        if (body.optString("status", EMPTY_STRING) == "failure" && body.has("translationKey")) {
                            ToastUtils.showMessage(context, StringUtils.translate(body.optString("translationKey"), requireActivity().getString(R.string.network_blocked_by_vpn)))
                        } else {
                            AppJsonParser.applyRootConfig(body, context)
                            activity?.finish()
                            activity?.startActivity(activity?.intent)
                        }
                    },
                    { logger.reportError(it, true) },
                )
            } else {
                ToastUtils.showRetryDialog(activity, this@HomeFragment, "Refresh")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setLoadingState(isActive: Boolean) {
        // The home progress bar is shown only while loading is active, and the same flag is then
        // passed to applyThemeAndShow.
        if (isActive) binding.pbHome.visibility = View.VISIBLE
        else binding.pbHome.visibility = View.GONE
        binding.pbHome.applyThemeAndShow(isActive)
    }
}
