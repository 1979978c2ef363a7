/*
 * Binds a CategoryTreeItem row. On each bind with a shown widget, it configures the title area,
 * refreshes categories, builds a new tree from FeatureFlags.getCategories() and swaps it into the
 * container. A hidden widget only hides the row.
 */
package app.adapter

import android.content.Context
import android.view.View
import app.config.AppJsonParser
import app.databinding.CategoryTreeBinding
import app.items.AdapterItem
import app.util.setViewVisibility
import app.widgetitems.CategoryTreeItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.unnamed.b.atv.view.AndroidTreeView
import com.qualaro.model.FeatureFlags

fun createCategoryTreeDelegate(context: Context) =
    adapterDelegateViewBinding<CategoryTreeItem, AdapterItem, CategoryTreeBinding>(
        {  layoutInflater, root ->
            CategoryTreeBinding.inflate(layoutInflater,root,false)
        },
        {  item, _, _ -> if (item is CategoryTreeItem) true else false }
    ) {
        // The delegate DSL declares this once per ViewHolder, so it remembers that holder's tree
        // across binds.
        var currentTreeView: View? = null
        bind {
            item.widget?.let { widget ->
                if (widget.isShow) {
                    binding.widgetCategoryTree.configure(
                        widget.title,
                        widget.addOnConfig,
                        widget.isShowTitle
                    )
                    AppJsonParser.refreshCategories()
                    // A new builder on each bind means no expansion state carries over from the
                    // previous tree.
                    val newCategoryTree = CategoryTreeBuilder()
                    val treeView: AndroidTreeView =
                        newCategoryTree.createTreeView(context, FeatureFlags.getCategories(), widget.addOnConfig)
                    // Each bind removes the tree view added earlier and adds the new one at index 0,
                    // so rebinding a recycled holder keeps a single tree.
                    currentTreeView?.let { binding.categoryTreeContainer.removeView(it) }
                    currentTreeView = treeView.view
                    binding.categoryTreeContainer.addView(currentTreeView, 0)
                    itemView.setViewVisibility(true)
                } else {
                    // The tree added earlier stays in the container while the row is hidden.
                    itemView.setViewVisibility(false)
                }
            }
        }
    }
