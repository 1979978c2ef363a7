/*
 * Shows analytics in a four-tab pager built in code. The activity creates each list tab's
 * RecyclerView itself and wraps it in a ListPage, so adapters can be set before the fragments have
 * views. A single fetch fills the events, funnel and product tabs. The push tab loads page 1 at
 * once and appends each further page that the scroll listener asks for. The products tab turns its
 * map of buckets into one inner tab per title.
 */
package com.qualaro.robin.kotlin.ui.appanalytics.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.analytics.ui.AnalyticsPagerAdapter
import app.analytics.ui.EventAdapter
import app.analytics.ui.ProductPagerAdapter
import app.analytics.ui.PushNotificationAdapter
import app.media.ToastUtils
import app.network.RetrofitHelper
import app.repository.AppAnalyticsRepository
import app.util.EndlessScrollListener
import com.google.android.material.tabs.TabLayout
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.network.AppAnalyticsApi
import com.qualaro.robin.kotlin.ui.appanalytics.fragment.ProductAnalyticsFragmentKt
import com.tamimiprojects.R

/**
 * The store's analytics dashboard, in four tabs: event counts, the conversion funnel, the push
 * campaigns (more as the list scrolls) and the product buckets.
 */
class AppAnalyticsActivity : AppCompatActivity() {
    /**
     * Lazy, so the Retrofit service is created on first use in onCreate, after the activity
     * exists.
     */
    private val repository by lazy {
        AppAnalyticsRepository.create(arrayOf(this, RetrofitHelper.getInstance().create(AppAnalyticsApi::class.java)))
    }
    /**
     * Lazy because list() needs the activity's context, which is not ready while fields are
     * initialised.
     */
    private val events by lazy { ListPage(list()) }
    private val funnel by lazy { ListPage(list()) }
    private val push by lazy { ListPage(list()) }
    private val products = ProductsPage()

    /**
     * Each call makes a new vertical list, so each tab gets its own.
     */
    private fun list() = RecyclerView(this).apply { layoutManager = LinearLayoutManager(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.app_analytics)
        // The ViewPager needs an id because its fragment adapter places the pages in it.
        val pager = ViewPager(this).apply { id = R.id.analyticsPager }
        val tabs = TabLayout(this).apply { setupWithViewPager(pager) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs)
            // A width of -1 (MATCH_PARENT), a height of 0 and a weight of 1 make the pager fill
            // the space under the tabs.
            addView(pager, LinearLayout.LayoutParams(-1, 0, 1f))
        })
        pager.adapter = AnalyticsPagerAdapter(supportFragmentManager).apply {
            addFragment(events, "")
            addFragment(funnel, "")
            addFragment(push, "")
            addFragment(products, "")
        }
        // With four pages, a limit of 3 keeps all of them alive. From tab 0, pages 1 to 3 are
        // kept, so no list loses its adapter when destroyed.
        pager.offscreenPageLimit = 3
        // showError receives any failure, and the success callback fills three tabs from one
        // reply.
        repository.fetchAppAnalytics(AppConstants.APP_ID).subscribe(::showError) { analytics ->
            events.list!!.adapter = EventAdapter(this, ArrayList(analytics.events))
            funnel.list!!.adapter = EventAdapter(this, ArrayList(analytics.funnel))
            products.show(analytics.products)
        }
        val campaigns = PushNotificationAdapter(this)
        push.list!!.adapter = campaigns
        // Appends a page of campaigns. If 20 items are shown and 10 arrive, from is 20 and
        // notifyItemRangeInserted(20, 10) animates only the new rows.
        val loadCampaigns = { page: Int ->
            repository.fetchPushNotificationAnalytics(AppConstants.APP_ID, page.toString()).subscribe(::showError) { reply ->
                val from = campaigns.items.size
                campaigns.items.addAll(reply.data)
                campaigns.notifyItemRangeInserted(from, reply.data.size)
            }
        }
        // Page 1 is asked for directly. Later page numbers come from the scroll listener.
        loadCampaigns(1)
        push.list!!.addOnScrollListener(EndlessScrollListener(push.list!!.layoutManager as LinearLayoutManager) { page, _, _ -> loadCampaigns(page) })
    }

    /**
     * The Throwable's contents are not shown, only a generic message.
     */
    private fun showError(error: Throwable) = ToastUtils.showToast(this, getString(R.string.generic_error_message))

    /** A tab showing one list. */
    class ListPage(val list: RecyclerView? = null) : Fragment() {
        // A view may have only one parent, so the list is detached from any earlier one before
        // reuse. A ListPage built without a list gets a fresh empty RecyclerView.
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            (list ?: RecyclerView(inflater.context)).also { (it.parent as? ViewGroup)?.removeView(it) }
    }

    /** The product tab: one page per bucket, by title. */
    class ProductsPage : Fragment() {
        /**
         * Empty until show() is called. Binding before then gives no tabs.
         */
        private var buckets: Map<String, List<com.qualaro.robin.kotlin.data.model.response.ProductCount>> = emptyMap()

        /**
         * Works whether it runs before or after the view exists. Without a view, onCreateView
         * binds later from the stored map.
         */
        fun show(productBuckets: Map<String, List<com.qualaro.robin.kotlin.data.model.response.ProductCount>>) {
            buckets = productBuckets
            view?.let { bind(it) }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            // bind() finds the pager by this id.
            val pager = ViewPager(requireContext()).apply { id = R.id.productAnalyticsPager }
            return LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                addView(TabLayout(context).apply { setupWithViewPager(pager) })
                addView(pager, LinearLayout.LayoutParams(-1, 0, 1f))
            }.also { bind(it) }
        }

        private fun bind(view: View) {
            // Builds a new adapter on each bind, with one page per map entry in the map's order
            // and the key as the tab title. An empty map gives no pages.
            view.findViewById<ViewPager>(R.id.productAnalyticsPager).adapter = ProductPagerAdapter(childFragmentManager).apply {
                buckets.forEach { (title, items) -> addFragment(ProductAnalyticsFragmentKt(ArrayList(items)), title) }
            }
        }
    }
}
