package orders

import com.qualaro.model.Order

/** What an order row's taps do: open the order, or put its items in the cart again. */
interface OrderHandler {
    fun onOrderClicked(order: Order?)
    /**
     * Only the order id is passed, and it may be null.
     */
    fun onReorderClicked(orderId: String?)
}
