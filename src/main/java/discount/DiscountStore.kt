package discount

import cart.CartHelper
import com.qualaro.robin.kotlin.MyApplicationKt

/** The discount codes applied to the cart. */
object DiscountStore {
    /** A new customer starts with no codes applied. */
    fun clearDiscounts() = CartHelper.clearAppliedDiscounts(MyApplicationKt.dependencies().sqliteHelper())
}
