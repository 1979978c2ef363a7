package strings

/** Translation keys of the zipcode check's texts. */
object AppContextHolder {
    fun checkButtonLabel(): String = "cart_page_zipcode_validator_button_check"
    fun recheckButtonLabel(): String = "cart_page_zipcode_validator_button_recheck"
    fun enterZipcodeToast(): String = "cart_page_toast_enter_zipcode"
    fun pincodeHint(): String = "enter_pincode_hint"
}
