/*
 * Builds an AndroidTreeView from a nested Category list, styled by an addOnConfig JSON.
 * createTreeView creates the root node and passes it to buildTree, which recurses through the
 * list. Categories with children become expandable ParentCategoryHolder nodes, and leaves become
 * ChildCategoryHolder nodes that navigate and log an analytics event when tapped. All parent nodes
 * share expandedNodeList, so opening one node can close others, and the tree behaves like an
 * accordion.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import com.google.android.material.internal.ContextUtils
import com.tamimiprojects.R
import com.unnamed.b.atv.view.AndroidTreeView
import com.qualaro.model.AppConstants
import com.qualaro.model.Category
import com.qualaro.model.DeepLinkMapping
import com.qualaro.robin.kotlin.MyApplicationKt as logger
import app.holder.ChildCategoryHolder
import app.holder.ParentCategoryHolder
import app.media.AnalyticsInitializer
import app.media.CategoryNavigator
import com.unnamed.b.atv.model.TreeNode
import org.json.JSONObject

class CategoryTreeBuilder {
    /**
     * Holds expanded parent nodes in the order they were opened; every parent node's click
     * listener built by this instance shares this one list.
     */
    private var expandedNodeList = ArrayList<TreeNode>()

    /**
     * Adds one node per category under rootNode and recurses into each child array; the config is
     * read again on every recursion.
     */
    private fun buildTree(
        tView: AndroidTreeView,
        context: Context,
        rootNode: TreeNode,
        categoriesArray: List<Category>,
        mContext: Context,
        addOnConfig: JSONObject
    ) {
        // These defaults (-1, or 0 for spacing) stay for any key missing from addOnConfig; keys
        // are read in the order below, so a non-integer value stops the reading and all later keys
        // keep their defaults.
        var fontSize: Int = -1
        var iconSize: Int = -1
        var spacing: Int = 0
        var offerTextSize: Int = -1

        try {
            if (addOnConfig.has("fontSize")) {
                fontSize = addOnConfig.getInt("fontSize")
            }
            if (addOnConfig.has("item_height")) {
                iconSize = addOnConfig.getInt("item_height")
            }
            if (addOnConfig.has("left_padding")) {
                spacing = addOnConfig.getInt("left_padding")
            }
            if (addOnConfig.has("child_item_height")) {
                offerTextSize = addOnConfig.getInt("child_item_height")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logger.logException(e, false)
        }
        for (i in categoriesArray.indices) {
            val childCategory = categoriesArray[i]
            if (childCategory.childArray.size > 0) {
                //nodes with other folders inside
                val nodeItem = ParentCategoryHolder.ParentItem(childCategory.name, childCategory.imageUrl)
                nodeItem.fontSize = fontSize
                nodeItem.itemHeight = iconSize
                nodeItem.leftPadding = spacing
                val childNode = TreeNode(nodeItem).setViewHolder(
                    ParentCategoryHolder(mContext)
                )
                val childArray = childCategory.childArray
                buildTree(tView, context, childNode, childArray, mContext, addOnConfig)
                childNode.setClickListener { node, value ->
                    if (node.isExpanded) {
                        if (expandedNodeList.contains(node)) {
                            expandedNodeList.remove(node)
                        }
                    } else {
                        if (expandedNodeList.size > 0) {
                            // Opening a top-level node toggles every level-1 node in the list,
                            // which closes them, and then clears the list, which also drops deeper
                            // entries.
                            if (node.level == 1) {
                                for (expandedNode in expandedNodeList) {
                                    if (expandedNode.level == 1) {
                                        tView.toggleNode(expandedNode)
                                    }
                                }
                                expandedNodeList.clear()
                            } else {
                                // Example: open A (level 1) and the list is [A]; open its child B,
                                // whose parent A is the last entry, and the list is [A, B]; open
                                // the sibling C, whose parent A is not B, so B collapses and the
                                // list is [A, C].
                                val lastExpandedNode = expandedNodeList[expandedNodeList.size - 1]
                                if (node.parent != null && node.parent != lastExpandedNode) {
                                    tView.collapseNode(lastExpandedNode)
                                    expandedNodeList.remove(lastExpandedNode)
                                }
                            }
                        }
                        // Every node that is opened, at any level, ends up last in the list.
                        expandedNodeList.add(node)
                    }
                }
                rootNode.addChild(childNode)
            } else {
                //nodes without any more folders inside
                val nodeItem =
                    ChildCategoryHolder.ChildItem(childCategory.name, childCategory.imageUrl)
                nodeItem.fontSize = fontSize
                nodeItem.itemHeight = iconSize
                // When child_item_height is positive, it overrides item_height for leaf rows only.
                if (offerTextSize > 0) {
                    nodeItem.itemHeight = offerTextSize
                }
                nodeItem.leftPadding = spacing
                val child = TreeNode(nodeItem).setViewHolder(
                    ChildCategoryHolder(
                        mContext
                    )
                )
                rootNode.addChild(child)
                child.setClickListener { node, value ->
                    //This is a child with no sub-items
                    tView.collapseAll()
                    val deepLinkMapping = DeepLinkMapping()
                    deepLinkMapping.name = childCategory.name
                    deepLinkMapping.type = childCategory.type
                    deepLinkMapping.value = childCategory.value
                    deepLinkMapping.imageUrl = childCategory.imageUrl
                    // mContext must be an Activity here, and this cast sits outside any try.
                    CategoryNavigator.navigate(
                        mContext as Activity,
                        mContext,
                        deepLinkMapping,
                        "Category Tree"
                    )
                    val properties = JSONObject()
                    // A failed put is logged, and the event is still sent with the properties
                    // added before it.
                    try {
                        properties.put("Name", childCategory.name)
                        properties.put("image", childCategory.imageUrl)
                        properties.put("Category ID", childCategory.categoryId)
                        properties.put("App Name", AppConstants.APP_NAME)
                    } catch (e: Exception) {
                        logger.logException(e, false)
                        e.printStackTrace()
                    }
                    AnalyticsInitializer.logEvent(
                        "view_subcollection",
                        properties,
                        ContextUtils.getActivity(context)
                    );
                }
            }
        }
    }

    /**
     * Returns the tree even when building fails: the exception is logged, and any nodes added
     * before it stay in place. The same context serves the view as well as the holders and
     * navigation.
     */
    fun createTreeView(context: Context, categories: List<Category>, config: JSONObject): AndroidTreeView {
        var treeView = AndroidTreeView(context)
        try {
            //Create the root of the tree.
            val rootNode = TreeNode.root()
            //Add the root into the tree view
            treeView = AndroidTreeView(context, rootNode)
            //apply Node tree view settings
            treeView.setDefaultAnimation(true)
            treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom)

            //build the tree recursively
            buildTree(treeView, context, rootNode, categories, context, config)
        } catch (e: Exception) {
            logger.logException(e, false)
            e.printStackTrace()
        }
        return treeView
    }
}
