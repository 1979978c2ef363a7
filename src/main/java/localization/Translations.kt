/*
 * Returns the translation keys for the title, hint, label and save and skip buttons of the
 * live-sale nickname sheet.
 */
package localization

/** Translation keys of the live sale's nickname sheet. */
object Translations {
    fun callYouTitle(): String = "live_sale_page_what_should_we_call_you"
    fun nicknameHint(): String = "live_sale_page_hint_nick_name"
    fun alternativeNameLabel(): String = "live_sale_page_lable_alternative_name_for_chat"
    fun saveAndContinueText(): String = "live_sale_page_button_save_and_continue"
    fun skipText(): String = "live_sale_page_button_skip"
}
