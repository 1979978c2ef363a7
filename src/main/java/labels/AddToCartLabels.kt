package labels

import app.media.StringUtils

/** Translation keys of the cart, dialog and update texts; the text itself comes from StringUtils. */
class AddToCartLabels {
    companion object {
        @JvmField
        val INSTANCE = this

        const val cancelButtonTitle = "cancel_button_title"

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
