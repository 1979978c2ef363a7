/*
 * Supplies a fragment pager whose pages are the fragments added through addFragment, in the order
 * they were added, while tab labels come from a fixed table of positions. Construction throws if
 * the FragmentManager is null.
 */
package app.analytics.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.ArrayList

/**
 * Creates the page adapter to set both the fragment and tab title
 */
class AnalyticsPagerAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Positions 0 to 3 map to fixed labels; any other position, such as a fifth added fragment,
     * gets a null title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "Event"
            1 -> "Conversion Funnel"
            2 -> "Push Notification"
            3 -> "Product"
            else -> null
        }
    }
}
