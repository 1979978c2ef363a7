/*
 * Binds an AddOnItem row: when its widget is shown, the row becomes visible and its root layout
 * takes an optional height and background color from the widget's addOnConfig JSON; otherwise the
 * row is hidden. Any exception during binding is printed, and the rest of that bind is skipped.
 */
package app.adapter

import android.graphics.Color
import app.databinding.AddOnBinding
import app.items.AdapterItem
import app.media.ToastUtils
import app.media.StringUtils
import app.util.setViewVisibility
import app.widgetitems.AddOnItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The item view is inflated without attaching to the parent, because the RecyclerView attaches it
 * itself.
 */
fun createAddOnDelegate() =
    adapterDelegateViewBinding<AddOnItem, AdapterItem, AddOnBinding>(
        {layoutInflater, root->
            AddOnBinding.inflate(
                layoutInflater,
                root,
                false
            )
        },
        { item, _, _ -> if (item is AddOnItem) true else false }
    ) {
        bind {
            try {
                // With a null widget nothing runs, so the row keeps whatever visibility an earlier
                // bind gave it.
                item.widget?.let { widget ->
                    if (widget.isShow) {
                        itemView.setViewVisibility(true)
                        // Stays null when addOnConfig lacks "height", so the container height is
                        // then not changed here.
                        var height: Int? = null
                        if (widget.addOnConfig?.has("height") == true) {
                            height = widget.addOnConfig?.optInt("height", 0)
                        }
                        height?.let { it ->
                            val layoutParams = binding.rootLayout.layoutParams
                            layoutParams.height = ToastUtils.toPixels(it)
                            binding.rootLayout.layoutParams = layoutParams
                        }
                        // Color 0 is fully transparent, so a config without bgColor clears any
                        // color set on this holder by an earlier bind.
                        var bgColor = 0
                        if (widget.addOnConfig?.has("bgColor") == true && StringUtils().isNotEmpty(widget.addOnConfig?.getString("bgColor").toString())) {
                            // Color.parseColor throws on an unparsable string, and the catch below
                            // then leaves the background as it was.
                            bgColor = Color.parseColor(widget.addOnConfig?.getString("bgColor"))
                        }
                        binding.rootLayout.setBackgroundColor(bgColor)
                    } else {
                        itemView.setViewVisibility(false)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
