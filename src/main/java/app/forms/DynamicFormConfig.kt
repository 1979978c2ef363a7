package app.forms

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** The store's custom form definition ("custom_form_config"). */
class DynamicFormConfig {
    /**
     * Stays null when the config has no custom_form_config key.
     */
    @SerializedName("custom_form_config")
    var customFormConfig: JsonObject? = null
}
