package sections

import app.listitem.PostItem
import com.qualaro.model.Product

/** A block of products in a product list. */
data class ProductSection(val productList: List<Product>) : PostItem()
