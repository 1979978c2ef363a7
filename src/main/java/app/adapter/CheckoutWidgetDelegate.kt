/*
 * Builds the list adapter delegate that renders a CheckoutItem into the HeaderBindingBase layout.
 * Each bind hands the item's widget to the header view and then shows or hides the row according
 * to the widget's isShow flag. A row whose widget is null is left untouched and keeps whatever
 * visibility an earlier bind gave it.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import app.adapter.delegate.ViewBindingDelegate
import app.items.AdapterItem
import app.adapter.items.CheckoutItem
import app.databinding.HeaderBindingBase
import app.util.setViewVisibility
import com.qualaro.model.FeatureFlags
import com.qualaro.robin.activity.HomeActivity

fun checkoutWidgetDelegate(
    context: Context,
    nativeCheckout: Boolean
): AdapterDelegate<List<AdapterItem>> = ViewBindingDelegate<CheckoutItem, AdapterItem, HeaderBindingBase>(
    inflate = { layoutInflater, root -> HeaderBindingBase.inflate(layoutInflater, root, false) },
    isForViewType = { item, _, _ -> item is CheckoutItem },
    onCreate = { holder ->
        holder.onBind {
            if (holder.item.widget != null) {
                if (holder.item.widget!!.isShow) {
                    holder.binding.headerView.open(
                        context as Activity,
                        context,
                        holder.item.widget!!,
                        nativeCheckout
                    )
                    // The header view is stored in the static HomeActivity.checkoutView only when
                    // both the global flag and the nativeCheckout argument are true, so it stays
                    // reachable through that field after the bind.
                    if (FeatureFlags.nativeCheckoutEnabled && nativeCheckout) HomeActivity.checkoutView =
                        holder.binding.headerView
                    setViewVisibility(holder.itemView, true)
                } else {
                    setViewVisibility(holder.itemView, false)
                }
            }
        }
    },
    createLayoutInflater = { parent -> LayoutInflater.from(parent.context) }
)
