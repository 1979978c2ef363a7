package builders

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

/** Collects the adapter delegates that render the rows of a list, one per row type. */
class ListBuilder<T> {
    val manager = AdapterDelegatesManager<List<T>>()

    /**
     * This returns itself for chaining, and the first added delegate that accepts a row renders
     * it.
     */
    fun add(delegate: AdapterDelegate<List<T>>): ListBuilder<T> {
        manager.addDelegate(delegate)
        return this
    }
}
