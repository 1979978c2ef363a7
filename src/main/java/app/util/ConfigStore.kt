/*
 * Holds app-wide configuration. It keeps mutable token and shop fields, the font asset path, a
 * cache TTL, the list of request kinds excluded from caching, fixed key strings, and enums for
 * integrations, review providers, user properties and deep-link resource types. Other code writes
 * the enum value strings, not the constant names, into events and compares them with paths, as
 * logIntegrationEvent and containsDeepLinkPath do. The caching exclusion list prefers remote
 * configuration and falls back to its built-in entries.
 */
package app.util

import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags

class ConfigStore {
    companion object {
        /**
         * Null until other code assigns it; nothing in this class fills it, and the same holds for
         * shopId and shopDomain.
         */
        var token: String? = null

        var shopId: String? = null

        var shopDomain: String? = null

        /** The app's font, an asset path. */
        const val fontFamily = "fonts/app_font.ttf"
    }

    object CachePolicy {
        val instance = this

        /**
         * Takes milliseconds as an Int and widens them to Long.
         */
        fun setCacheTtl(millis: Int) {
            cacheTtl = millis.toLong()
        }

        /**
         * Starts at 500 milliseconds until setCacheTtl changes it.
         */
        var cacheTtl: Long = 500

        /**
         * Default exclusions, used while the remote preventCachingArray is empty or cannot be read.
         */
        private val preventCachingList = arrayListOf(
            "storedata",
            "availability",
            "deliveryareas",
            "delivery_options",
            "fetchCalendar",
            "current_live",
            "live_video",
            "current_pending",
            "zipcode_validator",
            "delivery_pickup_time_slots",
            "mobile",
            "multipleDiscounts"
        )

        /**
         * A non-empty preventCachingArray from FeatureFlags replaces the built-in list entirely
         * rather than adding to it. If reading the flags throws, the built-in list is returned.
         */
        fun getPreventCachingList(): ArrayList<String> {
            return try {
                val preventCachingArray = FeatureFlags.newAddonObject.clientCaching.preventCachingArray
                if (preventCachingArray.isNotEmpty()) {
                    preventCachingArray
                } else {
                    preventCachingList
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failure falls back to the built-in list so the default exclusions still apply.
                preventCachingList
            }
        }
    }

    object ReferralKeys {
        val referralTitle = "Refer a Friend"
        val birthdayGiftKey = "birthday_gift"
    }

    object OnboardingKeys {
        val countryListKey = "country_list"
        val fromOnboardingKey = "fromOnBoarding"
    }


    object IpCheckEndpoint {
        /**
         * Built once, from BASE_API_URL as it stands when the object is first used.
         */
        val ipCheckUrl = "${AppConstants.BASE_API_URL}/v1/ip/check"
    }

    /**
     * Holds integration names and also event field keys such as url, zipcode and cartCount.
     * logIntegrationEvent uses those field values as JSON keys.
     */
    enum class IntegrationType(val value: String) {
        KLAVIYO("Klaviyo"),
        GROWLYTICS("growlytics"),
        QUALARO_ANALYTICS("qualaroAnalytics"),
        ROUTE_SHIPPING("routeShipping"),
        STACKED_DISCOUNT("stackedDiscount"),
        BACK_IN_STOCK("backInStock"),
        PR("personalizedRecommendation"),
        SOCIAL_LOGIN_GOOGLE("socialLoginGoogle"),
        SOCIAL_LOGIN_FACEBOOK("socialLoginFacebook"),
        REVIEWS("reviews"),
        EXCEPTION("exception"),
        URL("url"),
        KEY("key"),
        GROWAVE("growave"),
        NO_TOKEN("No Integration Token"),
        REWARDS("rewards"),
        INTEGRATION_NAME("name"),
        ZIPCODE_VALIDATOR("zipcodeValidator"),
        ZIPCODE("zipcode"),
        MINMAXIFY("minmaxify"),
        CHAT_ICON_URL("chatIcon"),
        CART_COUNT("cartCount"),
        ENABLED("isEnabled"),
        COUPON_CODE("couponCode"),
        USER_ID("userId"),
        VARIANT_ID("variantId"),
        PRODUCT_ID("productId"),
        SIZECHART("size chart"),
        ZAPIET("zapiet"),
        BUYNOWPAYLATER("buyNowPayLater")
    }

    enum class ReviewProvider(val value: String) {
        OKENDO("Okendo")
    }

    enum class UserPropertyKey(val value: String) {
        CUSTOMERID("customer_id"), EMAIL("email"), PHONE("phone"), UNIQUEUSERID("unique_user_id"),
        SOURCE("Source"), QUALARO("Storefront"),
        LUID("LUID")
    }

    enum class ResourceType(val value: String) {
        COLLECTIONS("collections"),
        PRODUCTS("products"),
        REWARD("reward")
    }

    /**
     * The value is the literal token, with both pairs of braces.
     */
    enum class QuantityPlaceholder(val value: String) {
        QUANTITY("{{quantity}}")
    }
}
