/*
 * Provides the sort and filter bar of the product list. The sort text opens a dialog listing sort
 * options from a SortOptionAdapter, and the filter views run a caller-supplied action. Filter
 * state lives in static lists on FilterActivity; every instance clears them at construction, and
 * updateVisibility reads them to show or hide the filter count. The adapter starts with default
 * options and setSortData replaces it. setOnSortSelected attaches its listener to whichever
 * adapter is current, so it has to be called after setSortData.
 */
package com.qualaro.robin.kotlin.ui.productlist.widgets

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SortFilterBinding as SortAndFilterBinding
import app.media.StringUtils
import app.util.SortOptionProvider
import config.AppStrings
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tamimiprojects.R
import com.qualaro.model.SortOption
import com.qualaro.robin.activity.FilterActivity
import sorting.SortOptionAdapter

class SortAndFilterWidget(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    val binding =
        DataBindingUtil.inflate<SortAndFilterBinding>(
            LayoutInflater.from(context),
            R.layout.template_sort_and_filter_widget,
            this,
            true
        )

    private var dialog: AlertDialog? = null
    private var dialogBuilder: AlertDialog.Builder? = AlertDialog.Builder(context, R.style.MyDialogTheme)
    private var bottomSheet: BottomSheetDialog? = BottomSheetDialog(context)
    private var sortAdapter: SortOptionAdapter? = null

    /**
     * Order matters here. The default adapter must exist before any dialog can be shown.
     * resetFilters wipes the filter lists shared through FilterActivity, so creating another
     * widget also clears filters already set.
     */
    init {
        dialogBuilder = AlertDialog.Builder(context)
        sortAdapter = SortOptionAdapter(SortOptionProvider().defaultSortOptions())
        bindTitles()
        setupSortClick() // Setup the sort click to open list
        resetFilters()
    }

    private fun resetFilters(){
        FilterActivity.filterItems =
            ArrayList()
        FilterActivity.filterValues =
            ArrayList()
    }

    private fun bindTitles() {
        binding.tvSortTitle.text = StringUtils.withFallback(
            AppStrings.instance.sortLabel(),
            resources.getString(R.string.sort_button_title)
        )
        binding.tvFilterTitle.text = StringUtils.withFallback(
            AppStrings.instance.filterLabel(), resources.getString(R.string.filter_button_title)
        )
    }

    private fun showSortSheet() {
        // Each tap inflates a fresh list view and builds a new dialog from the shared builder,
        // attaching whichever adapter is current at tap time.
        dialogBuilder?.let { builder ->
            val sortView =
                LayoutInflater.from(context).inflate(R.layout.template_bottom_sheet_list, null)
            builder.setView(sortView)
            val recyclerView = sortView.findViewById<RecyclerView>(R.id.rvSortView)
            recyclerView?.apply {
                adapter = sortAdapter
                layoutManager = LinearLayoutManager(context)
            }
            dialog = builder.create()
            dialog?.show()
        }
    }

    fun updateVisibility(){
        val filters = FilterActivity.filterItems
        // The count and text are hidden together when the shared filter list is null or empty, and
        // shown together otherwise.
        if (filters == null || filters.isEmpty()){
            binding.tvFilterCount
                .visibility = GONE
            binding.tvFilterText
                .visibility = GONE
        } else {
            binding.tvFilterCount
                .visibility = VISIBLE
            binding.tvFilterText
                .visibility = VISIBLE
        }
    }

    private fun setupSortClick() {
        binding.tvSortText.setOnClickListener {
            showSortSheet()
        }
    }

    fun setSortData(sortValue: String?, blockId: String?) {
        sortAdapter = SortOptionAdapter(
            SortOptionProvider().fetchSortOptions(
                sortValue,
                blockId
            )
        )
    }

    fun setOnFilterClick(onClick: () -> Unit) {
        // Only the count and title views get the filter action; the filter text view gets no
        // listener here.
        binding.tvFilterCount.setOnClickListener { onClick() }
        binding.tvFilterTitle.setOnClickListener { onClick() }
    }

    fun setOnSortSelected(onSelect: (SortOption) -> Unit) {
        sortAdapter?.setOnSelectListener(object : SortOptionAdapter.Listener {
            override fun onSortSelected(sort: SortOption) {
                // Both dialogs are dismissed before the callback runs, so the list is closed by
                // the time the caller reacts.
                bottomSheet?.dismiss()
                dialog?.dismiss()
                onSelect(sort)
            }
        })
    }
}
