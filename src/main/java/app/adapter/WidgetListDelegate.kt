/*
 * Builds an adapter delegate that shows a WidgetListItem as a titled simple list, hiding the row
 * when the widget is null or not shown. Each bind rebuilds the list's layout params from the
 * margins in addOnConfig and binds item.items together with the widget. Tapping a row passes that
 * row's DeepLinkMapping to the listener supplied by the caller.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.items.AdapterItem
import app.adapter.item.WidgetListItem
import app.databinding.SimpleListWidgetBinding
import app.media.ToastUtils
import app.util.setViewVisibility
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tamimiprojects.R
import com.qualaro.model.DeepLinkMapping
import com.qualaro.robin.kotlin.MyApplicationKt as logger

fun widgetListDelegate(
    context: Context,
    listener: (DeepLinkMapping) -> Unit,
): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<WidgetListItem, AdapterItem, SimpleListWidgetBinding>(
        WidgetListBindingInflater,
        { item, _, _ -> item is WidgetListItem },
        WidgetListInflater,
        {
            bind {
                // A null widget hides the row here, since the let below would then do nothing.
                if (item.widget == null) itemView.setViewVisibility(false)
                item.widget?.let { widget ->
                    if (widget.isShow) {
                        binding.titleWidget.configure(
                            widget.title,
                            widget.addOnConfig,
                            widget.isShowTitle
                        )
                        // Fresh params on each bind stop margins from a previously bound item from
                        // carrying over.
                        val params =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                            )
                        // If a config value is not an int, getInt throws and the rest of this
                        // block is skipped, but the params built so far are still applied below.
                        try {
                            binding.simpleList.background = ContextCompat.getDrawable(context, R.color.white)
                            if (widget.addOnConfig.has("padding")) {
                                // This value is used as raw pixels for all four margins, while
                                // left_padding below goes through ToastUtils.dpToPx first.
                                val padding = widget.addOnConfig.getInt("padding")
                                params.setMargins(
                                    padding,
                                    padding,
                                    padding,
                                    padding,
                                )
                            }
                            if (widget.addOnConfig.has("left_padding")) {
                                val padding =
                                    widget.addOnConfig.getInt(
                                        "left_padding",
                                    )
                                // Set after the uniform margins, so when both keys are present the
                                // start margin comes from left_padding.
                                val leftMargin = ToastUtils.dpToPx(padding)
                                params.setMarginStart(leftMargin)
                            }
                        } catch (e: Exception) {
                            logger.logException(e, false)
                            e.printStackTrace()
                        }
                        binding.simpleList.layoutParams = params
                        binding.simpleList.bind(
                            item.items,
                            widget,
                        )
                        // The listener receives item.items[position] from the item bound now; the
                        // next bind replaces this listener and the list it reads.
                        binding.simpleList.onItemClickListener =
                            AdapterView.OnItemClickListener { _, _, position, _ ->
                                listener.invoke(item.items[position])
                            }

                        itemView.setViewVisibility(true)
                    } else itemView.setViewVisibility(false)
                }
            }
        }
    )

/**
 * Supplies the LayoutInflater of the parent's context to the delegate DSL.
 */
object WidgetListInflater : Function1<ViewGroup, LayoutInflater> {
    override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
}

/**
 * Inflates unattached because RecyclerView adds the view to the parent itself.
 */
private object WidgetListBindingInflater :
    Function2<LayoutInflater, ViewGroup, SimpleListWidgetBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup): SimpleListWidgetBinding = SimpleListWidgetBinding.inflate(p1, p2, false)
}
