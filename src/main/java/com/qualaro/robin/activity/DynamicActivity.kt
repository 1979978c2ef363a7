package com.qualaro.robin.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.config.AppJsonParser
import com.qualaro.model.PageConfig
import com.qualaro.robin.kotlin.ui.home.fragment.HomeFragment
import com.tamimiprojects.R

/** A CMS page of the store, named by the "page_handle" extra, shown as a feed by HomeFragment. */
class DynamicActivity : AppCompatActivity() {
    private var pageConfig: PageConfig? = null

    fun dynamicPageConfig(): PageConfig? = pageConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // pageConfig is set before the fragment is added, so HomeFragment can read it through
        // dynamicPageConfig().
        pageConfig = AppJsonParser.parsePage(intent.getStringExtra("page_handle") ?: "")
        // The "title" extra wins over the page's own title.
        title = intent.getStringExtra("title") ?: pageConfig?.pageTitle ?: ""
        // commitNow attaches the fragment before onCreate returns.
        supportFragmentManager.beginTransaction().replace(R.id.homeContainer, HomeFragment()).commitNow()
    }
}
