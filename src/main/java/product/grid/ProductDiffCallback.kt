/*
 * Tells DiffUtil which rows of two product lists are the same product and whether a row has to be
 * redrawn.
 */
package product.grid

import androidx.recyclerview.widget.DiffUtil
import com.qualaro.model.Product

/** Compares two product lists by product and variant, and by what a card shows of them. */
class ProductDiffCallback(private val oldList: List<Product>, private val newList: List<Product>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * The same product with a different optionString counts as a different row, so a variant
     * change shows as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].productID == newList[newItemPosition].productID &&
            oldList[oldItemPosition].optionString == newList[newItemPosition].optionString

    /**
     * Only these four fields are compared, so a change to any other field does not rebind the row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return old.name == new.name && old.sellingPrice == new.sellingPrice && old.quantity == new.quantity &&
            old.isStockAvailable == new.isStockAvailable
    }
}
