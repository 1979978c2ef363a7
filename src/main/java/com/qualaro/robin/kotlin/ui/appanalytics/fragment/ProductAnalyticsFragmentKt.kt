/*
 * Shows one list of product counts in a RecyclerView that it builds in code.
 */
package com.qualaro.robin.kotlin.ui.appanalytics.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ui.ProductAnalyticsAdapter
import com.qualaro.robin.kotlin.data.model.response.ProductCount

/** One product analytics bucket (cart adds, favourites or collections): its entries and counts. */
class ProductAnalyticsFragmentKt(private val items: ArrayList<ProductCount> = ArrayList()) : Fragment() {
    /**
     * Each call builds a new list over the same items. A fragment built without arguments shows an
     * empty list.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ProductAnalyticsAdapter(items, context)
        }
}
