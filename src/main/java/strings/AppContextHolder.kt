/*
 * Returns the translation keys for the cart page's zipcode check (button, recheck, toast and hint)
 * and its gift-wrap texts. Each function returns a fixed string and looks nothing up.
 */
package strings

/** Translation keys of the cart page's texts: the zipcode check and the gift wrap. */
object AppContextHolder {
    fun checkButtonLabel(): String = "cart_page_zipcode_validator_button_check"
    fun recheckButtonLabel(): String = "cart_page_zipcode_validator_button_recheck"
    fun enterZipcodeToast(): String = "cart_page_toast_enter_zipcode"
    fun pincodeHint(): String = "enter_pincode_hint"
    fun giftTitle(): String = "cart_page_gift_wrapper_label_gift_title"
    fun giftAddedTitle(): String = "cart_page_gift_wrapper_label_gift_added_title"
    fun giftAddedDescription(): String = "cart_page_gift_wrapper_label_gift_added_description"
    fun giftPriceLabel(): String = "cart_page_gift_wrapper_label_gift_price"
    fun currentLanguage(): String = "cart_page_private_delivery_label_day_off"
}
