/*
 * Gson fills onboardingConfig from the response's "onboarding_config" object, and leaves it null
 * when that key is absent.
 */
package app.onboarding

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** The store's onboarding screens ("onboarding_config"). */
class OnboardingPageModel {
    @SerializedName("onboarding_config")
    var onboardingConfig: JsonObject? = null
}
