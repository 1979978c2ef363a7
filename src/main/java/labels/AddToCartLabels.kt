/*
 * Returns the translation keys for the cart buttons, cart toasts, yes/no dialogs, offline notice
 * and app-update prompt, which StringUtils turns into text. Many *Label and *Message functions
 * only call a shorter function, so both names give the same key. The three vals repeat keys that
 * functions also return. getLanguage is the only member that asks anything of another object.
 */
package labels

import app.media.StringUtils

/** Translation keys of the cart, dialog and update texts; the text itself comes from StringUtils. */
class AddToCartLabels {
    companion object {
        /**
         * INSTANCE is the companion object itself, exposed as a field for Java callers.
         */
        @JvmField
        val INSTANCE = this

        /**
         * This is the only compile-time constant, and the vals below are ordinary properties.
         */
        const val cancelButtonTitle = "cancel_button_title"
        /**
         * A property and a function can share the name cartQuantityMessage, because Kotlin tells
         * them apart by the call parentheses.
         */
        val cartQuantityMessage = "toast_cart_quantity_message"
        val productAddedMessage = "toast_cart_product_added"
        val quantityLimitReachedMessage = "toast_product_quantity_limit_reached"

        fun addToCart(): String = "add_to_cart"
        /**
         * This returns the same key as addToCart(), and the other *Label functions below likewise
         * return whatever their shorter counterpart returns.
         */
        fun addToCartLabel(): String = addToCart()
        fun inCartLabel(): String = inCart()
        fun removeCartLabel(): String = removeCart()
        fun updateCartLabel(): String = updateCart()
        fun outOfStockLabel(): String = outOfStock()
        fun chooseOptionsLabel(): String = chooseOptions()
        fun quantityLimitMessage(): String = quantityLimitReached()
        fun cartQuantityMessage(): String = quantityMessage()
        fun productAddedMessage(): String = productAddedToast()
        fun productRemovedMessage(): String = productRemovedToast()
        fun quantityRestrictedMessage(): String = restrictedLimitToast()
        fun addToCartTitle(): String = "add_cart_button_title"
        fun context(): String = "coupon_applied_failed"
        fun inCart(): String = "in_cart"
        fun removeCart(): String = "remove_cart"
        fun updateCart(): String = "upate_cart"
        fun outOfStock(): String = "out_of_stock_text"
        fun chooseOptions(): String = "choose_options"
        fun quantityLimitReached(): String = "toast_product_quantity_limit_reached"
        fun quantityMessage(): String = "toast_cart_quantity_message"
        fun productAddedToast(): String = "toast_cart_product_added"
        fun productRemovedToast(): String = "toast_cart_product_removed"
        fun restrictedLimitToast(): String = "toast_cart_quantity_limit_restricted"
        fun loadingText(): String = "loading_details_text"
        fun yesLabel(): String = "alert_positive_yes"
        fun noLabel(): String = "alert_negtive_no"
        fun noInternetTitle(): String = "no_internet"
        fun noInternetMessage(): String = "please_make_sure_you_are_connected_to_an_active"
        fun retryLabel(): String = "retry"
        fun appUpdateTitle(): String = "str_shopifySdk_appUpdate_title"
        fun appUpdateDesc(): String = "str_shopifySdk_appUpdate_desc"

        @JvmStatic
        fun getLanguage(): String = StringUtils.currentLanguage()
    }
}
