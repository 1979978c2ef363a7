/*
 * Builds an adapter delegate that shows a SliderItem as a titled image slider, or hides the row
 * when its widget is not shown. Each bind reconfigures the title, fades the slider in, hands it
 * the item's entries with the widget's addOnConfig, and replaces the click listener. That listener
 * forwards the tapped DeepLinkMapping to AppUtils.helpers.handleWidgetClick.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.items.AdapterItem
import app.adapter.item.SliderItem
import app.databinding.SliderWidgetBinding
import app.util.AppUtils
import app.util.setViewVisibility
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun sliderDelegate(activity: Activity?): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<SliderItem, AdapterItem, SliderWidgetBinding>(
        SliderBindingInflater,
        { item, _, _ -> item is SliderItem },
        SliderInflater,
        {
            bind {
                // A null widget runs neither branch, so visibility stays as set by earlier binds.
                item.widget?.let { widget ->
                    if (widget.isShow) {
                        binding.titleWidget.configure(
                            widget.title,
                            widget.addOnConfig,
                            widget.isShowTitle
                        )

                        // Alpha is reset to 0 first so every bind, rebinds of the same item
                        // included, replays the 500 ms fade to full opacity.
                        binding.imageSlider.alpha = 0f
                        binding.imageSlider.animate().alpha(1f).duration = 500

                        binding.imageSlider.setData(item.items, widget.addOnConfig)
                        binding.imageSlider.setOnItemClickedListener { deepLinkMapping ->
                            activity?.let {
                                // The activity is passed as both the context and the activity
                                // argument; with a null activity the tap is ignored.
                                AppUtils.helpers.handleWidgetClick(
                                    deepLinkMapping,
                                    it,
                                    widget,
                                    it,
                                    source = "Slider",
                                    true,
                                )
                            }
                        }

                        itemView.setViewVisibility(true)
                    } else itemView.setViewVisibility(false)
                }
            }
        },
    )

object SliderInflater : Function1<ViewGroup, LayoutInflater> {
    override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
}

private object SliderBindingInflater :
    Function2<LayoutInflater, ViewGroup, SliderWidgetBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup): SliderWidgetBinding =
        SliderWidgetBinding.inflate(p1, p2, false)
}
