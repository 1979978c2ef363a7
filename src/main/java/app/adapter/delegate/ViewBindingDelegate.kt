package app.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/** A view-binding adapter delegate, set up by [onCreate] with the holder it creates. */
@Suppress("FunctionName")
inline fun <reified I : T, T, V : ViewBinding> ViewBindingDelegate(
    noinline inflate: (LayoutInflater, ViewGroup) -> V,
    noinline isForViewType: (T, List<T>, Int) -> Boolean,
    noinline onCreate: (ViewBindingHolder<I, V>) -> Unit = {},
    noinline createLayoutInflater: (ViewGroup) -> LayoutInflater = { LayoutInflater.from(it.context) }
): AdapterDelegate<List<T>> =
    adapterDelegateViewBinding<I, T, V>(inflate, isForViewType, createLayoutInflater) { onCreate(ViewBindingHolder(this)) }

/** The holder that [ViewBindingDelegate]'s set-up sees: the row's item, binding and view. */
class ViewBindingHolder<I, V : ViewBinding>(private val holder: AdapterDelegateViewBindingViewHolder<I, V>) {
    /**
     * Read through to the library holder, so it is the item of the latest bind; read it inside
     * onBind.
     */
    val item: I get() = holder.item
    /**
     * The binding made once by inflate for this holder.
     */
    val binding: V get() = holder.binding
    val itemView: View get() = holder.itemView

    /** Runs [block] each time the holder is bound to its item. */
    fun onBind(block: () -> Unit) = holder.bind { block() }
}
