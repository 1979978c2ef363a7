package ra

import app.items.AdapterItem
import com.qualaro.model.DeepLinkMapping
import com.qualaro.model.HomeWidget
import com.qualaro.model.Product

/** A grid of category images. */
class CategoryItem(widget: HomeWidget?, val items: List<DeepLinkMapping>) : AdapterItem(widget)

/** A horizontal slider of products. */
class HorizontalProductItem(widget: HomeWidget?, val allProducts: List<Product>, val products: List<Product>) : AdapterItem(widget)

/** A grid of products. */
class ProductItem(widget: HomeWidget?, val allProducts: List<Product>, val products: List<Product>) : AdapterItem(widget)
