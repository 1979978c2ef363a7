/*
 * Asks for further pages as a RecyclerView nears its end. onScrolled compares the item count with
 * the count seen at the last load. Growth ends the pending load and a drop resets paging. When the
 * last visible position comes within visibleThreshold of the end, it bumps currentPage, calls
 * onLoadMore, and then waits for the count to grow again.
 */
package app.util

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val onLoadMore: (page: Int, totalItemsCount: Int, view: View) -> Unit
) : RecyclerView.OnScrollListener() {

    private val startingPageIndex = 1
    private val visibleThreshold = 5
    private var previousTotalItemCount = 0
    private var loading = true
    private var currentPage = startingPageIndex

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val totalItemCount = layoutManager.itemCount

        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                loading = true
            }
        }

        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // With 20 items, position 15 gives 20, which is not above 20. Position 16 triggers page 2,
        // because counting starts at 1.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, recyclerView)
            loading = true
        }
    }
}
