/*
 * Builds the adapter delegate for CountdownItem entries. It turns the widget's addOnConfig JSON
 * into a single DeepLinkMapping that the CountDownTimerWidget binds. Each view holder keeps two
 * captured variables that record whether setup finished and for which widget, so rebinding the
 * same widget skips parsing. Setup copies only the keys present in the config and installs a click
 * listener that forwards to the shared widget-click handler when an activity exists. Hidden
 * widgets hide the row, and a null widget leaves the row's visibility untouched.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import app.databinding.CountDownWidgetBinding
import app.items.AdapterItem
import app.util.AppUtils
import app.util.setViewVisibility
import app.widgetitems.CountdownItem
import com.qualaro.model.DeepLinkMapping
import com.qualaro.robin.kotlin.customWidget.countdowntimer.CountDownTimerWidget
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun createCountdownDelegate(context:Context, activity: Activity?): AdapterDelegate<List<AdapterItem>> {
    return adapterDelegateViewBinding<CountdownItem, AdapterItem, CountDownWidgetBinding>(
        CountdownViewBinder,
        { item, _, _ -> item is CountdownItem },
        block = {
            // The countdown content is bound only once per widget shown in this view holder
            var isInitializeComplete = false
            var initializedWidget: Any? = null
            // Later binds of the same widget to this holder skip setup; a different widget is
            // set up again.
            bind {
                val w = item.widget

                if (w != null) {
                    if (w.isShow) {
                        // The widget is compared by identity, not equality. Example: a holder
                        // bound to widget A runs setup and stores A; a rebind to A skips setup; a
                        // bind to B, even if equal to A, runs setup again.
                        if (!isInitializeComplete || initializedWidget !== w) {
                            val countDownItems =
                                ArrayList<DeepLinkMapping>()

                            try {
                                val countdownItem = DeepLinkMapping()
                                countdownItem.widget = w
                                // With a null config, nothing is bound, but the flag is still set,
                                // so this holder never retries for the same widget.
                                val addOnConfigJson = w.addOnConfig

                                if (addOnConfigJson != null) {
                                    // Each key is optional, and a missing key leaves that
                                    // DeepLinkMapping field at its default. getDouble and
                                    // getString throw JSONException on a value of the wrong type,
                                    // which jumps to the catch before the flags are set.
                                    if (addOnConfigJson.has("aspectRatio")) {
                                        countdownItem.aspectRatio =
                                            addOnConfigJson.getDouble("aspectRatio")
                                    }
                                    if (addOnConfigJson.has("end_time")) {
                                        countdownItem.endTime =
                                            addOnConfigJson.getString("end_time")
                                    }
                                    if (addOnConfigJson.has("overlay_strings")) {
                                        countdownItem.overlayString =
                                            addOnConfigJson.getJSONArray("overlay_strings")
                                    }
                                    if (addOnConfigJson.has("type")) {
                                        countdownItem.type = addOnConfigJson.getString("type")
                                    }
                                    if (addOnConfigJson.has("value")) {
                                        countdownItem.value = addOnConfigJson.getString("value")
                                    }
                                    if (addOnConfigJson.has("imageUrl")) {
                                        countdownItem.imageUrl =
                                            addOnConfigJson.getString("imageUrl")
                                    }
                                    // The name comes from the widget's title JSON, not from
                                    // addOnConfig.
                                    if (w.title.has("name")) {
                                        countdownItem.name = w.title.getString("name")
                                    }

                                    countDownItems.add(countdownItem)
                                    // The widget is always bound with a list of exactly one
                                    // element.
                                    binding.countDownWidget.bind(context, countDownItems)
                                    binding.countDownWidget.setOnItemClickedListener(
                                        object : CountDownTimerWidget.OnItemClickedListener {
                                            // The listener captures w from this setup, which stays
                                            // correct because setup runs again whenever a
                                            // different widget is bound.
                                            override fun onItemClicked(dynamicObject: DeepLinkMapping) {
                                                if(activity!=null) AppUtils.helpers.handleWidgetClick(dynamicObject,
                                                    context, w, activity, "Banner", true)
                                            }
                                        }
                                    )
                                }
                                isInitializeComplete = true
                                initializedWidget = w
                            } catch (e: Exception) {
                                // A failure is only printed here. The flags stay unset, so the
                                // next bind of this holder tries setup again.
                                e.printStackTrace()
                            }
                        }
                        // The row is shown whether setup succeeded, failed or was skipped.
                        setViewVisibility(itemView, true)

                    } else setViewVisibility(itemView, false)


                }
            }

        },
        layoutInflater = CountdownInflaterFactory
    )
}
