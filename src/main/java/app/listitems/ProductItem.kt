package app.listitems

import app.listitem.PostItem
import com.qualaro.model.Product

/** A product of a product list. */
data class ProductItem(val product: Product?) : PostItem()
