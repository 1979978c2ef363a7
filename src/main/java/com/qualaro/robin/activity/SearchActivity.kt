/*
 * Hosts a single SearchFragment in a FrameLayout built in code, and passes searchKeyword calls on
 * to it.
 */
package com.qualaro.robin.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.media.StringUtils
import com.qualaro.robin.fragment.SearchFragment
import com.tamimiprojects.R

/** The search screen: it hosts SearchFragment. */
class SearchActivity : AppCompatActivity() {
    /**
     * Looked up on each call so that it finds the fragment the manager restored after recreation.
     * The cast fails if no SearchFragment is attached yet.
     */
    private val fragment get() = supportFragmentManager.findFragmentById(R.id.searchContainer) as SearchFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = StringUtils.fetchTranslation("search", getString(R.string.search))
        setContentView(FrameLayout(this).apply { id = R.id.searchContainer })
        // Added only on first creation; after recreation the manager restores the existing
        // fragment, and adding another would stack two. commitNow attaches it before onCreate
        // returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.searchContainer, SearchFragment()).commitNow()
        }
    }

    fun searchKeyword(keyword: String) = fragment.searchKeyword(keyword)
}
