/*
 * Tree node views for a category tree. A shared helper inflates a parent or child node layout,
 * fills in the name and image, and applies the item's font size, minimum height and left padding.
 * Parent holders keep the arrow view so that toggle can rotate it as the node opens or closes.
 */
package app.holder

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.media.ToastUtils
import com.qualaro.image.QualaroImageView
import com.tamimiprojects.R
import com.unnamed.b.atv.model.TreeNode

/** Draws one category node of the tree: icon and name, sized by the widget's config (-1 keeps the default). */
private fun categoryNodeView(context: Context, layout: Int, name: String?, imageUrl: String?, fontSize: Int, itemHeight: Int, leftPadding: Int): View {
    // Inflated with a null parent, so the layout root's layout parameters are not applied here.
    val view = LayoutInflater.from(context).inflate(layout, null, false)
    val title = view.findViewById<TextView>(R.id.nodeName)
    title.text = name
    // fontSize and itemHeight default to -1 in the items, and any value of 0 or below keeps the
    // layout's own size.
    if (fontSize > 0) title.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
    view.findViewById<QualaroImageView>(R.id.nodeImage).loadImage(imageUrl)
    // itemHeight goes through ToastUtils.toPx before it becomes the minimum height.
    if (itemHeight > 0) view.minimumHeight = ToastUtils.toPx(itemHeight)
    // Left padding is always set, even at its default of 0, which replaces the layout's own left
    // padding; the other sides keep theirs.
    view.setPadding(ToastUtils.toPx(leftPadding), view.paddingTop, view.paddingRight, view.paddingBottom)
    return view
}

/** A category node that opens to show its children. */
class ParentCategoryHolder(context: Context) : TreeNode.BaseNodeViewHolder<ParentCategoryHolder.ParentItem>(context) {
    class ParentItem(val name: String?, val imageUrl: String?) {
        var fontSize = -1
        var itemHeight = -1
        var leftPadding = 0
    }

    /**
     * arrow is set in createNodeView, so calling toggle before a view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var arrow: ImageView

    override fun createNodeView(node: TreeNode, value: ParentItem): View {
        val view = categoryNodeView(context, R.layout.template_category_parent_node, value.name, value.imageUrl, value.fontSize, value.itemHeight, value.leftPadding)
        arrow = view.findViewById(R.id.nodeArrow)
        return view
    }

    override fun toggle(active: Boolean) {
        // The arrow is turned 180 degrees when the node is open and back to 0 when it is closed.
        arrow.rotation = if (active) 180f else 0f
    }
}

/** A leaf category node. */
class ChildCategoryHolder(context: Context) : TreeNode.BaseNodeViewHolder<ChildCategoryHolder.ChildItem>(context) {
    class ChildItem(val name: String?, val imageUrl: String?) {
        var fontSize = -1
        var itemHeight = -1
        var leftPadding = 0
    }

    override fun createNodeView(node: TreeNode, value: ChildItem): View =
        categoryNodeView(context, R.layout.template_category_child_node, value.name, value.imageUrl, value.fontSize, value.itemHeight, value.leftPadding)
}
