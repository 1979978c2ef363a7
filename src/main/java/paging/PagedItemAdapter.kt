/*
 * Feeds a PagedList to a RecyclerView while a ListBuilder's manager picks view types, creates and
 * binds holders, and handles recycling and attach events. The adapter itself keeps only the paging
 * and diffing, which PagedListAdapter does with the given item callback. Every RecyclerView hook
 * is passed straight to the manager along with the current list.
 */
package paging

import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import builders.ListBuilder

/** A paged list whose rows are drawn by the delegates of a [ListBuilder]. */
class PagedItemAdapter<T : Any>(builder: ListBuilder<T>, diffCallback: DiffUtil.ItemCallback<T>) :
    PagedListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    private val manager = builder.manager

    /**
     * This is empty until the first list is submitted, so the manager always receives a list.
     */
    private val items: List<T> get() = currentList ?: emptyList()

    override fun getItemViewType(position: Int): Int = manager.getItemViewType(items, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        manager.onCreateViewHolder(parent, viewType)

    /**
     * A bind without payloads is a full bind with an empty payload list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The result is unused. The call tells the paged list which position is being shown so it
        // loads the pages around it, which reading currentList alone would not do.
        getItem(position)
        manager.onBindViewHolder(items, position, holder, payloads)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = manager.onViewRecycled(holder)

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean = manager.onFailedToRecycleView(holder)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) = manager.onViewAttachedToWindow(holder)

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) = manager.onViewDetachedFromWindow(holder)

    override fun submitList(pagedList: PagedList<T>?) = super.submitList(pagedList)
}
