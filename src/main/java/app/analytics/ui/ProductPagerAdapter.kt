/*
 * Pages through product analytics fragments in the order they are added, titling each tab with the
 * string passed alongside its fragment. Fragments and titles are appended together, so index i in
 * both lists describes the same page; construction throws if the FragmentManager is null.
 */
package app.analytics.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.qualaro.robin.kotlin.ui.appanalytics.fragment.ProductAnalyticsFragmentKt
import java.util.ArrayList

/**
 * Creates the page adapter to set both the fragment and tab title
 */
class ProductPagerAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments = ArrayList<ProductAnalyticsFragmentKt>()
    private val titles = ArrayList<String>()

    fun addFragment(fragment: ProductAnalyticsFragmentKt, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
