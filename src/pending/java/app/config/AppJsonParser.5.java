package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tamimiprojects.R;
import com.qualaro.model.AppConstants;
import com.qualaro.model.DeepLinkMapping;
import com.qualaro.model.FeatureFlags;
import com.qualaro.robin.kotlin.MyApplicationKt;
import app.addons.AddonFlags;
import app.addons.ClientCachingFlag;
import app.addons.EngineeringMetricFlag;
import app.addons.RestrictShopifySdkFlag;
import app.addons.VpnBlockerFlag;
import app.address.AddressPageModel;
import app.core.AppContextHolder;
import app.events.EventStackSettings;
import app.features.ChatSupport;
import app.features.GroupProductSettings;
import app.features.RewardConfig;
import app.forms.DynamicFormConfig;
import app.images.ImageHandlerSettings;
import app.media.AnalyticsInitializer;
import app.media.PriceFormatter;
import app.media.StringUtils;
import app.metrics.MetricsTracker;
import app.onboarding.OnboardingPageModel;
import app.prefs.Preferences;
import app.tracking.AnalyticsEvent;
import app.tracking.PageType;
import app.util.ErrorLogger;
import app.versioning.AddonVersionRules;
import app.webengage.WebEngageTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppJsonParser  {

    /**
     * Applies the downloaded root config to the app's static settings, in a fixed order. It
     * returns false when the input is null or when any uncaught exception escapes. It returns true
     * only if applyCartTweaks also succeeds. Values written before a failure are not rolled back,
     * so a failed parse can leave the settings half-updated.
     */
    public static boolean applyRootConfig(final JSONObject jsonObjectData, final Context context) {
        try {
            if (jsonObjectData == null) return false;
            JSONObject addonFlagsObj = null;

            // json data store for future usage
            FeatureFlags.rootJson = jsonObjectData;

            // The lowercase "appid" wins when both keys exist. If neither key exists, getString
            // throws and the whole method returns false.
            if (jsonObjectData.has("appid"))
                AppConstants.APP_ID = jsonObjectData.getString("appid");
            else
                AppConstants.APP_ID = jsonObjectData.getString("appId");

            // This is reset on every call. It becomes true again only if "isForceUpdate" is
            // reached and read near the end of the addon flags block.
            AppConstants.SHOULD_FORCE_UDPATE = false;

            // we will check are we want to apply brand placeholder image, or not
            // if not, it will use normal placeholder
            Boolean isApplyBrandPlaceholder = false;
            // The stored session id is kept from an earlier call when this key is absent.
            if(jsonObjectData.has("sessionId")){
                FeatureFlags.sessionId = jsonObjectData.getString("sessionId");
            }
            // Most flags below are written only when their key is present. Absent keys keep
            // whatever value the static field already held, including a value from an earlier
            // call.
            if (jsonObjectData.has("addonflags")) {
                try {
                    addonFlagsObj = jsonObjectData.getJSONObject("addonflags");
                    // These four keys are read without a has() guard. If any one is missing or not
                    // a boolean, the catch below skips every remaining flag in this block,
                    // including "isForceUpdate".
                    FeatureFlags.abandonedCartEnabled = addonFlagsObj.getBoolean("abandonedCartEnabled");
                    FeatureFlags.rateUsEnabled = addonFlagsObj.getBoolean("rateUsEnabled");
                    FeatureFlags.sortFilterEnabled = addonFlagsObj.getBoolean("sortFilterEnabled");
                    FeatureFlags.suggestionsEnabled = addonFlagsObj.getBoolean("suggestionsEnabled");
                    if(addonFlagsObj.has("trackEvents"))
                        FeatureFlags.trackEvents = addonFlagsObj.getBoolean("trackEvents");
                    if(addonFlagsObj.has("load_instant_pdp")) {
                        FeatureFlags.loadInstantPdp = addonFlagsObj.getBoolean("load_instant_pdp");
                    }
                    if (addonFlagsObj.has("homePaginationEnabled")) {
                            FeatureFlags.homePaginationEnabled = addonFlagsObj.getBoolean("homePaginationEnabled");
                    }
                    if (addonFlagsObj.has("homePageV2Enabled")) {
                        FeatureFlags.homePageV2Enabled = addonFlagsObj.getBoolean("homePageV2Enabled");
                    }
                    if (addonFlagsObj.has("productListV2AndroidEnabled")) {
                        FeatureFlags.productListV2AndroidEnabled = addonFlagsObj.getBoolean("productListV2AndroidEnabled");
                    }


                    if (addonFlagsObj.has("stackEvents"))
                        FeatureFlags.stackEvents = addonFlagsObj.getBoolean("stackEvents");
                    if (addonFlagsObj.has("stackThreshold"))
                        EventStackSettings.INSTANCE.setStackThreshold(addonFlagsObj.getInt("stackThreshold"));

                    if (addonFlagsObj.has("isQualaroScriptsActive"))
                        FeatureFlags.isQualaroScriptsActive = addonFlagsObj.getBoolean("isQualaroScriptsActive");
                    // "isCustomizeEnabled" is consulted only when the scripts flag is still false,
                    // so it can turn the flag on but never off.
                    if (!FeatureFlags.isQualaroScriptsActive) {
                        if (addonFlagsObj.has("isCustomizeEnabled"))
                            FeatureFlags.isQualaroScriptsActive = addonFlagsObj.getBoolean("isCustomizeEnabled");
                    }
                    if (addonFlagsObj.has("disableUpdateCheckout"))
                        FeatureFlags.disableUpdateCheckout = addonFlagsObj.getBoolean("disableUpdateCheckout");
                    if (addonFlagsObj.has("initMobileBuySDKWithLocale"))
                        FeatureFlags.initMobileBuySDKWithLocale = addonFlagsObj.getBoolean("initMobileBuySDKWithLocale");
                    if (addonFlagsObj.has("disableImageHandler"))
                        ImageHandlerSettings.INSTANCE.setImageHandlerEnabled(!addonFlagsObj.getBoolean("disableImageHandler"));
                    if (addonFlagsObj.has("enableCloudinaryOptimizer"))
                        ImageHandlerSettings.INSTANCE.setCloudinaryOptimizerEnabled(addonFlagsObj.getBoolean("enableCloudinaryOptimizer"));
                    if (addonFlagsObj.has("appendLanguageCode"))
                        FeatureFlags.appendLanguageCode = addonFlagsObj.getBoolean("appendLanguageCode");
                    if (addonFlagsObj.has("disableLanguageCodeInShopify")) {
                        FeatureFlags.disableLanguageCodeInShopify = addonFlagsObj.getBoolean("disableLanguageCodeInShopify");
                    }
                    if (addonFlagsObj.has("looxEnabled"))
                        FeatureFlags.looxEnabled = addonFlagsObj.getBoolean("looxEnabled");
                  

                    /* enable popup for add address screen */
                    if (addonFlagsObj.has("addAddressV1Enabled"))
                        FeatureFlags.addAddressV1Enabled = addonFlagsObj.getBoolean("addAddressV1Enabled");
                   
                    /* enable full screen for video */
                    if (addonFlagsObj.has("enableFullScreenVideo"))
                       FeatureFlags.enableFullScreenVideo = addonFlagsObj.getBoolean("enableFullScreenVideo");
                    if (addonFlagsObj.has("rewardsV1Enabled")) {
                            FeatureFlags.rewardsV1Enabled = addonFlagsObj.getBoolean("rewardsV1Enabled");
                    }
                    // this flag is for app launching soon
                    if (addonFlagsObj.has("isAppLaunchingSoon"))
                        FeatureFlags.isAppLaunchingSoon = addonFlagsObj.getBoolean("isAppLaunchingSoon");
                    if(addonFlagsObj.has("liveVideoRealTimeViewerCountEnabled")){
                        FeatureFlags.liveVideoRealTimeViewerCountEnabled=addonFlagsObj.getBoolean("liveVideoRealTimeViewerCountEnabled");
                    }
                    if (addonFlagsObj.has("multiSelectionFilterEnabled")) {
                        FeatureFlags.multiSelectionFilterEnabled = addonFlagsObj.getBoolean("multiSelectionFilterEnabled");
                    }
                    if (addonFlagsObj.has("googleAnalyticsDisableCheckoutStep")) {
                        FeatureFlags.googleAnalyticsDisableCheckoutStep = addonFlagsObj.getBoolean("googleAnalyticsDisableCheckoutStep");
                    }
                    if (addonFlagsObj.has("googleAnalyticsDisableTransaction")) {
                        FeatureFlags.googleAnalyticsDisableTransaction = addonFlagsObj.getBoolean("googleAnalyticsDisableTransaction");
                    }
                    if (addonFlagsObj.has("appsflyerAnalyticsDisableTransaction")) {
                        FeatureFlags.appsflyerAnalyticsDisableTransaction = addonFlagsObj.getBoolean("appsflyerAnalyticsDisableTransaction");
                    }

                    if (addonFlagsObj.has("decodedShopifyOrderIDClevertapEnabled")) {
                        FeatureFlags.decodedShopifyOrderIDClevertapEnabled = addonFlagsObj.getBoolean("decodedShopifyOrderIDClevertapEnabled");
                    }
                    if(addonFlagsObj.has("shopifyEmiEnabled")){
                        FeatureFlags.isShopifyEmiEnabled = addonFlagsObj.getBoolean("shopifyEmiEnabled");
                    }

                    if (addonFlagsObj.has("boxLogicEnabled")) {
                        FeatureFlags.boxLogicEnabled = addonFlagsObj.getBoolean("boxLogicEnabled");
                    }
                    if (addonFlagsObj.has("restrictCartLimitEnabled")) {
                        FeatureFlags.restrictCartLimitEnabled = addonFlagsObj.getBoolean("restrictCartLimitEnabled");
                    }
                    if(addonFlagsObj.has("priceTestingEnabled")){
                        FeatureFlags.isPriceTestingEnabled = addonFlagsObj.getBoolean("priceTestingEnabled");
                    }

                    /* implementation for redirect user to home page after payment */
                    if (addonFlagsObj.has("redirectHomeAfterPaymentEnabled")) {
                        FeatureFlags.redirectHomeAfterPaymentEnabled = addonFlagsObj.getBoolean("redirectHomeAfterPaymentEnabled");
                    }
                    if (addonFlagsObj.has("cartBottomSheetEnabled")) {
                        FeatureFlags.cartBottomSheetEnabled = addonFlagsObj.getBoolean("cartBottomSheetEnabled");
                    }
                    if (addonFlagsObj.has("contactForPriceEnabled")) {
                        FeatureFlags.contactForPriceEnabled = addonFlagsObj.getBoolean("contactForPriceEnabled");
                    }
                    if (addonFlagsObj.has("otpLoginEnabled")) {
                        FeatureFlags.otpLoginEnabled = addonFlagsObj.getBoolean("otpLoginEnabled");
                    }
                    if (addonFlagsObj.has("storeLogoDisabled")) {
                        FeatureFlags.storeLogoDisabled = addonFlagsObj.getBoolean("storeLogoDisabled");
                    }
                    if (addonFlagsObj.has("growlyticsEnabled")) {
                        FeatureFlags.GrowlyticsEnabled = addonFlagsObj.getBoolean("growlyticsEnabled");
                    }
                    if(addonFlagsObj.has("homeIconInSearchResultsPagesEnabled")){
                        FeatureFlags.homeIconInSearchResultsPagesEnabled = addonFlagsObj.getBoolean("homeIconInSearchResultsPagesEnabled");
                    }

                    if(addonFlagsObj.has("shippingProtectionEnabled")){
                        FeatureFlags.isShippingProtectionEnabled = addonFlagsObj.getBoolean("shippingProtectionEnabled");
                    }
                    if(addonFlagsObj.has("swapMyShopifyDomain")){
                        FeatureFlags.swapMyShopifyDomain = addonFlagsObj.getBoolean("swapMyShopifyDomain");
                    }
                    if(addonFlagsObj.has("cleverTapEnabled")){
                        FeatureFlags.cleverTapEnabled = addonFlagsObj.getBoolean("cleverTapEnabled");
                    }
                    if(addonFlagsObj.has("deliveryOptionsEnabled")){
                        FeatureFlags.zapietDeliveryOptionsEnabled = addonFlagsObj.getBoolean("deliveryOptionsEnabled");
                    }
                    if(addonFlagsObj.has("instorePickupLocalDeliveryEnabled")){
                        FeatureFlags.instorePickupLocalDeliveryEnabled = addonFlagsObj.getBoolean("instorePickupLocalDeliveryEnabled");
                    }
                    if(addonFlagsObj.has("nativeCheckoutProcessEnabled")){
                        FeatureFlags.nativeCheckoutEnabled = addonFlagsObj.getBoolean("nativeCheckoutProcessEnabled");
                    }
                    if(addonFlagsObj.has("agePopupEnabled")){
                        FeatureFlags.agePopupEnabled = addonFlagsObj.getBoolean("agePopupEnabled");
                    }
                    if(addonFlagsObj.has("deliveryRegionEnabled")){
                        FeatureFlags.deliveryRegionEnabled = addonFlagsObj.getBoolean("deliveryRegionEnabled");
                    }
                    if(addonFlagsObj.has("deliverySlotEnabled")){
                        FeatureFlags.deliverySlotEnabled = addonFlagsObj.getBoolean("deliverySlotEnabled");
                    }
                    if(addonFlagsObj.has("findifyEnabled")){
                        FeatureFlags.findifyEnabled = addonFlagsObj.getBoolean("findifyEnabled");
                    }
                    if (addonFlagsObj.has("hideOnboardCountryListPage")) {
                        FeatureFlags.hideOnBoardingCountryListPage = addonFlagsObj.getBoolean("hideOnboardCountryListPage");
                    }
                    if (addonFlagsObj.has("disablePlusMinusForMultipleVariants")) {
                        FeatureFlags.disablePlusMinusForMultipleVariants = addonFlagsObj.getBoolean("disablePlusMinusForMultipleVariants");
                    }
                    if (addonFlagsObj.has("webAppleGooglePayEnabled")) {
                        FeatureFlags.webAppleGooglePayEnabled = addonFlagsObj.getBoolean("webAppleGooglePayEnabled");
                    }
                    if (addonFlagsObj.has("rewardEnabled")) {
                        FeatureFlags.loyaltyRewardEnabled = addonFlagsObj.getBoolean("rewardEnabled");
                    }if (addonFlagsObj.has("growaveEnabled")) {
                        FeatureFlags.growaveEnabled = addonFlagsObj.getBoolean("growaveEnabled");
                    }
                    if (addonFlagsObj.has("growaveRewardsEnabled")) {
                        FeatureFlags.growaveRewardsEnabled = addonFlagsObj.getBoolean("growaveRewardsEnabled");
                    }

                    if (addonFlagsObj.has("showLineItemCount")) {
                        FeatureFlags.showLineItemCount = addonFlagsObj.getBoolean("showLineItemCount");
                    }

                    if (addonFlagsObj.has("branchSDKEnabled")) {
                        FeatureFlags.branchSDKEnabled = addonFlagsObj.getBoolean("branchSDKEnabled");
                    }
                    if (addonFlagsObj.has("customerChatEnabled")) {
                        FeatureFlags.chatEnabled = addonFlagsObj.getBoolean("customerChatEnabled");
                    }
                    if (addonFlagsObj.has("viaEnabled")) {
                        FeatureFlags.viaEnabled = addonFlagsObj.getBoolean("viaEnabled");
                    }
                    // Same key as the earlier "nativeCheckoutProcessEnabled" read. The later read
                    // decides the value.
                    if (addonFlagsObj.has("nativeCheckoutProcessEnabled")) {
                        FeatureFlags.nativeCheckoutEnabled = addonFlagsObj.getBoolean("nativeCheckoutProcessEnabled");
                    }
                    if(addonFlagsObj.has("postAffiliateProEnabled")){
                        FeatureFlags.postAffiliateProEnabled = addonFlagsObj.getBoolean("postAffiliateProEnabled");
                    }
                    if(addonFlagsObj.has("quantityBreaksEnabled")){
                        FeatureFlags.quantityBreaksEnabled = addonFlagsObj.getBoolean("quantityBreaksEnabled");
                    }
                    if(addonFlagsObj.has("blogEnabled")){
                        FeatureFlags.blogEnabled = addonFlagsObj.getBoolean("blogEnabled");
                    }
                    if(addonFlagsObj.has("fbLoginEnabled")){
                        FeatureFlags.fbLoginEnabled=addonFlagsObj.getBoolean("fbLoginEnabled");
                    }
                    if(addonFlagsObj.has("googleLoginEnabled")){
                        FeatureFlags.googleLoginEnabled=addonFlagsObj.getBoolean("googleLoginEnabled");
                    }
                        if(addonFlagsObj.has("shareCollectionEnabled")){
                            FeatureFlags.shareCollectionEnabled=addonFlagsObj.getBoolean("shareCollectionEnabled");
                        }                    if(addonFlagsObj.has("browserDeeplinkEnabled")){
                        FeatureFlags.browserDeeplinkEnabled=addonFlagsObj.getBoolean("browserDeeplinkEnabled");
                    }
                    if(addonFlagsObj.has("refreshCartEnabled")){
                        FeatureFlags.refreshCartEnabled=addonFlagsObj.getBoolean("refreshCartEnabled");

                    }
                    // optBoolean always writes, falling back to the given default when the key is
                    // absent. Unlike the has() guarded flags, these do not keep a value from an
                    // earlier call.
                    FeatureFlags.giftWrapperEnabled=addonFlagsObj.optBoolean("giftWrapperEnabled",false);
                    FeatureFlags.restrictQuantityBasedOnSku=addonFlagsObj.optBoolean("restrictQuantityBasedOnSku",false);
                    if(addonFlagsObj.has("productReviewsEnabled")){
                        FeatureFlags.productReviewsEnabled=addonFlagsObj.getBoolean("productReviewsEnabled");
                    }
                    if(addonFlagsObj.has("customProductOptionsEnabled")){
                        FeatureFlags.customProductOptionsEnabled=addonFlagsObj.getBoolean("customProductOptionsEnabled");
                    }
                    FeatureFlags.variantsAsButtonsEnabled = addonFlagsObj.optBoolean("variantsAsButtonsEnabled",false);
                    if(addonFlagsObj.has("multiVendorCheckoutEnabled")){
                        FeatureFlags.multiVendorCheckoutEnabled=addonFlagsObj.getBoolean("multiVendorCheckoutEnabled");
                    }
                    if(addonFlagsObj.has("multiLanguageEnabled")){
                        FeatureFlags.multiLanguageEnabled=addonFlagsObj.getBoolean("multiLanguageEnabled");
                    }
                    if(addonFlagsObj.has("multiCurrencyEnabled")){
                        FeatureFlags.multiCurrencyEnabled=addonFlagsObj.getBoolean("multiCurrencyEnabled");
                    }
                    if(addonFlagsObj.has("crossSellEnabled")){
                        FeatureFlags.crossSellEnabled=addonFlagsObj.getBoolean("crossSellEnabled");
                    }
                    if(addonFlagsObj.has("imageSearchEnabled")){
                        FeatureFlags.imageSearchEnabled=addonFlagsObj.getBoolean("imageSearchEnabled");
                    }

                    FeatureFlags.disableVoiceSearch=addonFlagsObj.optBoolean("disableVoiceSearch",false);


                    if(addonFlagsObj.has("enableRetrofitNetworkCall")){
                        FeatureFlags.enableRetrofitNetworkCall=addonFlagsObj.getBoolean("enableRetrofitNetworkCall");
                    }
                    if (addonFlagsObj.has("firebaseAnalyticsEnabled")) {
                        FeatureFlags.firebaseAnalyticsEnabled = addonFlagsObj.getBoolean("firebaseAnalyticsEnabled");
                    }

                    FeatureFlags.webEngageEnabled=addonFlagsObj.optBoolean("webengageEnabled",false);
                    // This default is true. Integration stays on unless the config explicitly
                    // sends false.
                    FeatureFlags.webEngageCustomIntegration=addonFlagsObj.optBoolean("webEngageCustomIntegration",true);

                    if(addonFlagsObj.has("ignoreWidgetMargin")){
                        FeatureFlags.ignoreWidgetMargin=addonFlagsObj.getBoolean("ignoreWidgetMargin");
                    }
                    if(addonFlagsObj.has("orderNoteEnabled")){
                        FeatureFlags.orderNotesEnabled=addonFlagsObj.getBoolean("orderNoteEnabled");
                    }
                    if(addonFlagsObj.has("guestCheckoutEnabled")){
                        FeatureFlags.guestCheckoutEnabled= addonFlagsObj.getBoolean("guestCheckoutEnabled");
                    }
                    if(addonFlagsObj.has("pullToRefreshEnabled")){
                        AppConstants.PULL_TO_REFRESH_ENABLED=addonFlagsObj.getBoolean("pullToRefreshEnabled");
                    }
                    if(addonFlagsObj.has("autoApplyCouponEnabled")){
                        FeatureFlags.autoApplyCouponEnabled=addonFlagsObj.getBoolean("autoApplyCouponEnabled");
                    }
                    if(addonFlagsObj.has("christmasModeEnabled")){
                        FeatureFlags.christmasEnabled=addonFlagsObj.getBoolean("christmasModeEnabled");
                    }
                    if(addonFlagsObj.has("valentinesDayEnabled")){
                        FeatureFlags.valentineEnabled=addonFlagsObj.getBoolean("valentinesDayEnabled");
                    }
                    if(addonFlagsObj.has("flitsEnabled")){
                        FeatureFlags.flitsEnabled=addonFlagsObj.getBoolean("flitsEnabled");
                    }
                    if(addonFlagsObj.has("rewardifyEnabled")){
                        FeatureFlags.rewardifyFlagEnabled=addonFlagsObj.getBoolean("rewardifyEnabled");
                    }
                    if(addonFlagsObj.has("backToStockAlertEnaled")){
                        FeatureFlags.bactToStockFlagEnabled=addonFlagsObj.getBoolean("backToStockAlertEnaled");
                    }
                    if(addonFlagsObj.has("productGridWishlistEnabled")){
                        FeatureFlags.productWishlistFlagEnabled=addonFlagsObj.getBoolean("productGridWishlistEnabled");
                    }
                    if(addonFlagsObj.has("reorderEnabled")){
                        FeatureFlags.reorderEnabled=addonFlagsObj.getBoolean("reorderEnabled");
                    }
                    if(addonFlagsObj.has("appsflyerEnabled")){
                        AppConstants.APPSFLYER_ENABLED=addonFlagsObj.getBoolean("appsflyerEnabled");
                    }

                    //minmaxify app
                    if(addonFlagsObj.has("minmaxifyEnabled")){
                        FeatureFlags.minMaxifyEnabled = addonFlagsObj.getBoolean("minmaxifyEnabled");
                    }

                   // clear cart on logout
                    if(addonFlagsObj.has("clearCartOnLogout")){
                        FeatureFlags.clearCartOnLogoutEnabled = addonFlagsObj.getBoolean("clearCartOnLogout");
                    }

                    if(addonFlagsObj.has("judgeme_validation_enabled")){
                        FeatureFlags.judgemeValidationEnabled=  addonFlagsObj.getBoolean("judgeme_validation_enabled");
                    }
                    // The brand placeholder is applied when this key holds any non-empty value.
                    // The URL itself is read later, from addonconfig "global_placeholder_url".
                    if (addonFlagsObj.has("brandPlaceholderEnabled")) {
                        String applyBrandPlaceholderEnable = addonFlagsObj.getString("brandPlaceholderEnabled");
                        if (applyBrandPlaceholderEnable.length() > 0) {
                            isApplyBrandPlaceholder = true;
                        }
                    }
                    if(addonFlagsObj.has("playAudioVideoBannerWidget")){
                        FeatureFlags.playAudioVideoBannerWidget=addonFlagsObj.getBoolean("playAudioVideoBannerWidget");
                    }

                    if(addonFlagsObj.has("zipcodeValidatorEnabled")){
                        FeatureFlags.zipcodeValidatorEnabled=addonFlagsObj.getBoolean("zipcodeValidatorEnabled");
                    }
                    if(addonFlagsObj.has("customDeliveryEnabled")){
                        FeatureFlags.customDeliveryEnabled=addonFlagsObj.getBoolean("customDeliveryEnabled");
                    }

                    if(addonFlagsObj.has("privateDeliveryEnabled")){
                        FeatureFlags.privateDeliveryEnabled=addonFlagsObj.getBoolean("privateDeliveryEnabled");
                    }
                    if(addonFlagsObj.has("hideDefaultVariantEnabled")){
                        FeatureFlags.hideDefaultVariantEnabled=addonFlagsObj.getBoolean("hideDefaultVariantEnabled");
                    }

                    if(addonFlagsObj.has("stackDiscountEnabled")){
                        FeatureFlags.stackDiscountEnabled=addonFlagsObj.getBoolean("stackDiscountEnabled");
                    }

                    if(addonFlagsObj.has("boldSubscriptionEnabled")){
                        FeatureFlags.boldSubscriptionEnabled=addonFlagsObj.getBoolean("boldSubscriptionEnabled");
                    }

                    // Same key as the block above. The later read decides the value.
                    if(addonFlagsObj.has("boldSubscriptionEnabled")){
                        FeatureFlags.boldSubscriptionEnabled = addonFlagsObj.getBoolean("boldSubscriptionEnabled");
                    }
                    if(addonFlagsObj.has("related_products_enabled")){
                        FeatureFlags.relatedProductsEnabled = addonFlagsObj.getBoolean("related_products_enabled");
                    }

                    if(addonFlagsObj.has("wishlistEnabled")){
                        // this flag is used for enable disable wishlist in the app
                        FeatureFlags.isWishlistEnabled = addonFlagsObj.getBoolean("wishlistEnabled");
                    }

                    if(addonFlagsObj.has("loyaltyProgramEnabled")){
                        // flag for controlling the visibility of loyalty program
                        FeatureFlags.loyaltyProgramEnabled = addonFlagsObj.getBoolean("loyaltyProgramEnabled");
                    }

                    if (addonFlagsObj.has("askQuestionEnabled")) {
                        FeatureFlags.askQuestionEnabled = addonFlagsObj.getBoolean("askQuestionEnabled");
                    }

                    if(addonFlagsObj.has("liveVideoRealTimeViewerCountEnabled")){
                        FeatureFlags.liveVideoRealTimeViewerCountEnabled=addonFlagsObj.getBoolean("liveVideoRealTimeViewerCountEnabled");
                    }
                    if(addonFlagsObj.has("customRegistrationUrlEnabled")){
                       FeatureFlags.customRegistrationUrlEnabled = addonFlagsObj.getBoolean("customRegistrationUrlEnabled");
                    }
                    if(addonFlagsObj.has("onboardPageEnabled")){
                        FeatureFlags.onboardPageEnabled = addonFlagsObj.getBoolean("onboardPageEnabled");
                    }
                    if(addonFlagsObj.has("onboardingPreferencesEnabled")){
                        FeatureFlags.onboardingPreferencesEnabled = addonFlagsObj.getBoolean("onboardingPreferencesEnabled");
                    }
                    if(addonFlagsObj.has("switch_search_suggestion_section")){
                        FeatureFlags.switch_search_suggestion_section = addonFlagsObj.getBoolean("switch_search_suggestion_section");
                    }
                    if(addonFlagsObj.has("androidSentry")){
                        FeatureFlags.androidSentry = addonFlagsObj.getBoolean("androidSentry");
                    }
                    if(addonFlagsObj.has("chromeCheckoutEnabled")){
                        FeatureFlags.chromeCheckoutEnabled = addonFlagsObj.getBoolean("chromeCheckoutEnabled");
                    }
                    if(addonFlagsObj.has("savedSearchNotifEnabled")){
                        FeatureFlags.savedSearchNotifEnabled = addonFlagsObj.getBoolean("savedSearchNotifEnabled");
                    }
                    if(addonFlagsObj.has("productPriceFormatEnglish")){
                        FeatureFlags.productPriceFormatEnglishEnabled = addonFlagsObj.getBoolean("productPriceFormatEnglish");
                    }
                    if(addonFlagsObj.has("reviewsWebview")){
                        FeatureFlags.reviewsWebView = addonFlagsObj.getBoolean("reviewsWebview");
                    }
                    if(addonFlagsObj.has("writeReviewDisabled")){
                        FeatureFlags.writeReviewDisabled = addonFlagsObj.getBoolean("writeReviewDisabled");
                    }
                    if(addonFlagsObj.has("productCustomizerEnabled")){
                        FeatureFlags.productCustomizerEnabled = addonFlagsObj.getBoolean("productCustomizerEnabled");
                    }
                    if(addonFlagsObj.has("customerTagsEnabled")){
                        FeatureFlags.customerTagsEnabled= addonFlagsObj.getBoolean("customerTagsEnabled");
                    }
                    if(addonFlagsObj.has("variantsAsPopupEnabled")){
                        FeatureFlags.variantsAsPopupEnabled= addonFlagsObj.getBoolean("variantsAsPopupEnabled");
                    }
                    if(addonFlagsObj.has("need_phone_number_for_registration")){
                        FeatureFlags.needPhoneNumberForRegistration= addonFlagsObj.getBoolean("need_phone_number_for_registration");
                    }
                    // Same key as the earlier "hideDefaultVariantEnabled" read. The later read
                    // decides the value.
                    if(addonFlagsObj.has("hideDefaultVariantEnabled")){
                        FeatureFlags.hideDefaultVariantEnabled= addonFlagsObj.getBoolean("hideDefaultVariantEnabled");
                    }

                    if(addonFlagsObj.has("swapClearCartButtonEnabled")){
                        FeatureFlags.swapClearCartButtonEnabled= addonFlagsObj.getBoolean("swapClearCartButtonEnabled");
                    }
                    if(addonFlagsObj.has("disablePullToRefresh")){
                        FeatureFlags.disablePullToRefresh = addonFlagsObj.getBoolean("disablePullToRefresh");
                    }
                    if(addonFlagsObj.has("showTaxLabel")){
                        FeatureFlags.taxLabelEnabled = addonFlagsObj.getBoolean("showTaxLabel");
                    }

                    FeatureFlags.nickNamesInLiveSellingEnabled = addonFlagsObj.optBoolean("nickNamesInLiveSellingEnabled", false);

                    // This nested try keeps a bad value in these layout flags from skipping the
                    // flags after it. The flags from "wishlistV2Enabled" onward and
                    // "isForceUpdate" are still read.
                    try {
                        if(addonFlagsObj.has("plus_minus_at_top")){
                            FeatureFlags.plus_minus_at_top = addonFlagsObj.getBoolean("plus_minus_at_top");
                        }
                        if(addonFlagsObj.has("addToCartButtonViewEnabled")){
                            FeatureFlags.addToCartButtonViewEnabled = addonFlagsObj.getBoolean("addToCartButtonViewEnabled");
                        }

                        if(addonFlagsObj.has("wishlist_at_top")){
                            FeatureFlags.wishlist_at_top = addonFlagsObj.getBoolean("wishlist_at_top");
                        }else {
                            // When "wishlist_at_top" is absent, it follows "plus_minus_at_top". So
                            // "plus_minus_at_top" has to be read first.
                            FeatureFlags.wishlist_at_top = FeatureFlags.plus_minus_at_top;
                        }
                        if(addonFlagsObj.has("showPlusMinusAtImageBottom")){
                            FeatureFlags.showPlusMinusAtImageBottom = addonFlagsObj.getBoolean("showPlusMinusAtImageBottom");
                        }

                        /* if enabled, hides the product sticker */
                        if(addonFlagsObj.has("hide_product_sticker")){
                            FeatureFlags.hide_product_sticker = addonFlagsObj.getBoolean("hide_product_sticker");
                        }
                        /* enable old review page */
                        if(addonFlagsObj.has("oldReviewPageEnabled")){
                            FeatureFlags.oldReviewPageEnabled = addonFlagsObj.getBoolean("oldReviewPageEnabled");
                        }

                        if(addonFlagsObj.has("klaviyoEnabled")){
                            FeatureFlags.klaviyoEnabled = addonFlagsObj.getBoolean("klaviyoEnabled");
                        }
                        if(addonFlagsObj.has("writeReviewEnabled")){
                            FeatureFlags.writeReviewEnabled = addonFlagsObj.getBoolean("writeReviewEnabled");
                        }
                        FeatureFlags.okendoIntegrationEnabled = addonFlagsObj.optBoolean("okendoIntegration", false);

                        FeatureFlags.leftAlignedGridView = addonFlagsObj.optBoolean("leftAlignedGridView", false);

                        FeatureFlags.showDiamondForRewards = addonFlagsObj.optBoolean("showDiamondForRewards", false);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    FeatureFlags.wishlistV2Enabled = addonFlagsObj.optBoolean("wishlistV2Enabled", false);

                    FeatureFlags.webviewContentInMyAccounts = addonFlagsObj.optBoolean("webviewContentInMyAccounts", false);
                    // These two default to true (this one and "hideVariantThatDoesNotExist"). A
                    // missing key keeps the behaviour on.
                    FeatureFlags.accessTokenLoginEnabled = addonFlagsObj.optBoolean("accessTokenLoginEnabled", true);
                    FeatureFlags.showLocationSwitcherInHome = addonFlagsObj.optBoolean("showLocationSwitcherInHome", false);
                    FeatureFlags.showCheckboxInRegisterPage = addonFlagsObj.optBoolean("showCheckboxInRegisterPage", false);
                    FeatureFlags.persistLoginAcrossStores = addonFlagsObj.optBoolean("persistLoginAcrossStores", false);
                    FeatureFlags.hideVariantThatDoesNotExist = addonFlagsObj.optBoolean("hideVariantThatDoesNotExist", true);
                    FeatureFlags.magicalFeesEnabled = addonFlagsObj.optBoolean("magicalFeesEnabled", false);
                    FeatureFlags.shopifyMarketsEnabled = addonFlagsObj.optBoolean("shopifyMarketsEnabled", false);
                    FeatureFlags.shopFloEnabled = addonFlagsObj.optBoolean("shopFloEnabled", false);
                    FeatureFlags.showLogoInPLP = addonFlagsObj.optBoolean("showLogoInPLP", false);
                    FeatureFlags.oneClickCheckoutEnabled = addonFlagsObj.optBoolean("oneClickCheckoutEnabled", false);
                    FeatureFlags.showMetafieldInGridAndSlider = addonFlagsObj.optBoolean("showMetafieldInGridAndSlider", false);
                    FeatureFlags.enableMultipleDiscounts = addonFlagsObj.optBoolean("shopifyMultipleDiscountsEnabled", false);
                    FeatureFlags.showQRCodeForEmail = addonFlagsObj.optBoolean("showQRCodeForEmail", false);
                    // This is read with getBoolean and no default. A missing key throws into the
                    // catch, which leaves the force update false after the reset above.
                    AppConstants.SHOULD_FORCE_UDPATE = addonFlagsObj.getBoolean("isForceUpdate");


                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }

                // Gson re-parses the whole "addonflags" object in its own try. A failure here does
                // not undo the flags set above, and a failure above does not skip this block.
                try {
                    Gson gson = new GsonBuilder().create();
                    FeatureFlags.newAddonObject = gson.fromJson(String.valueOf(jsonObjectData.getJSONObject("addonflags")), AddonFlags.class);

                    final EngineeringMetricFlag engineeringMetricFlag = FeatureFlags.newAddonObject.getEngineeringMetric().getAndroid();

                    // The configured "enabled" value is replaced by the result of
                    // AddonVersionRules. That result is computed from the flag's min and max
                    // versions, the current app version and the configured value. The later
                    // readers see only this gated value.
                    FeatureFlags.newAddonObject.getEngineeringMetric().getAndroid().setEnabled(AddonVersionRules.Companion.isEnabledForVersion(
                            engineeringMetricFlag.getMinVersion(),
                            engineeringMetricFlag.getMaxVersion(),
                            AppConstants.QUALARO_VERSION,
                            engineeringMetricFlag.getEnabled()
                    ));

                    // MetricsTracker is set up only after the version gating, so it receives the
                    // gated "enabled" value.
                    MetricsTracker.Companion.setEnabled(FeatureFlags.newAddonObject.getEngineeringMetric().getAndroid().getEnabled());
                    MetricsTracker.Companion.setBusinessMetrics(FeatureFlags.newAddonObject.getEngineeringMetric().getAndroid().getBusinessMetrics());
                    MetricsTracker.Companion.setPerformanceMetrics(FeatureFlags.newAddonObject.getEngineeringMetric().getAndroid().getPerformanceMetrics());
                    MetricsTracker.Companion.setRestApiTracker(FeatureFlags.newAddonObject.getEngineeringMetric().getAndroid().getRestApiTracker());
                    MetricsTracker.Companion.setShopifySdkCallTracker(FeatureFlags.newAddonObject.getEngineeringMetric().getAndroid().getShopifySdkCallTracker());
                    MetricsTracker.Companion.setErrorTracker(FeatureFlags.newAddonObject.getEngineeringMetric().getAndroid().getErrorTracker());

                    final ClientCachingFlag clientCachingFlag = FeatureFlags.newAddonObject.getClientCaching().getAndroid();
                    FeatureFlags.newAddonObject.getClientCaching().getAndroid().setEnabled(AddonVersionRules.Companion.isEnabledForVersion(
                            clientCachingFlag.getMinVersion(),
                            clientCachingFlag.getMaxVersion(),
                            AppConstants.QUALARO_VERSION,
                            clientCachingFlag.getEnabled()
                    ));

                    final RestrictShopifySdkFlag restrictShopifySdkFlag = FeatureFlags.newAddonObject.getRestrictShopifySdkCall().getAndroid();
                    // These two checks pass the fixed string "16.0.0" instead of
                    // AppConstants.QUALARO_VERSION. Their result does not depend on the running app
                    // version.
                    FeatureFlags.newAddonObject.getRestrictShopifySdkCall().getAndroid().setSoftRestriction(AddonVersionRules.Companion.isEnabledForVersion(
                            restrictShopifySdkFlag.getMinVersion(),
                            restrictShopifySdkFlag.getMaxVersion(),
                            "16.0.0",
                            restrictShopifySdkFlag.getSoftRestriction()
                    ));

                    FeatureFlags.newAddonObject.getRestrictShopifySdkCall().getAndroid().setHardRestriction(AddonVersionRules.Companion.isEnabledForVersion(
                            restrictShopifySdkFlag.getMinVersion(),
                            restrictShopifySdkFlag.getMaxVersion(),
                            "16.0.0",
                            restrictShopifySdkFlag.getHardRestriction()
                    ));

                    // a hard restriction always implies a soft one
                    if(FeatureFlags.newAddonObject.getRestrictShopifySdkCall().getAndroid().getHardRestriction()){
                        FeatureFlags.newAddonObject.getRestrictShopifySdkCall().getAndroid().setSoftRestriction(true);
                    }

                    final VpnBlockerFlag vpnBlockerFlag = FeatureFlags.newAddonObject.getVpnBlocker().getAndroid();
                    FeatureFlags.newAddonObject.getVpnBlocker().getAndroid().setEnabled(AddonVersionRules.Companion.isEnabledForVersion(
                            vpnBlockerFlag.getMinVersion(),
                            vpnBlockerFlag.getMaxVersion(),
                            AppConstants.QUALARO_VERSION,
                            vpnBlockerFlag.getEnabled()
                    ));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The preference is only ever set to true here. A later config with the flag off
                // does not clear the saved value.
                if (FeatureFlags.nativeCheckoutEnabled) {
                    Preferences.save("NativeCheckoutPrefs", true);
                }
            }

            // Fonts and the country and currency fields below are applied even when "addonflags"
            // is absent.
            AppConstants.initFonts(jsonObjectData, context);

            if (jsonObjectData.has("default_country")) AppConstants.DEFAULT_COUNTRY = jsonObjectData.getString("default_country");
            if (jsonObjectData.has("text_zipcode_enabled"))
                FeatureFlags.textZipcodeEnabled = jsonObjectData.getBoolean("text_zipcode_enabled");

            if (jsonObjectData.has("force_default_country")) AppConstants.FORCE_DEFAULT_COUNTRY = jsonObjectData.getBoolean("force_default_country");
            if (jsonObjectData.has("default_language")) FeatureFlags.defaultLanguage = jsonObjectData.getString("default_language");
            if (jsonObjectData.has("iso_currency_code")) FeatureFlags.isoCurrencyCode = jsonObjectData.getString("iso_currency_code");

            // A currency the user selected earlier overrides "iso_currency_code" from the config.
            // An empty stored value leaves the config value in place.
            try{
                String str = Preferences.getString("selected_currency_code");
                if(!str.isEmpty()){
                    FeatureFlags.isoCurrencyCode = str;
                }
            }catch (Exception e){
                MyApplicationKt.logException(e,false);
                e.printStackTrace();
            }

            // Package name and iOS app id are not taken from the store data while preview mode is
            // on, so the previously set identifiers stay.
            if (jsonObjectData.has("storedata") && !AppConstants.HAS_PREVIEW_MODE_ENABLED) {
                if (jsonObjectData.getJSONObject("storedata").has("android_package_name"))
                    AppConstants.PACKAGE_NAME = jsonObjectData.getJSONObject("storedata").getString("android_package_name");
                if (jsonObjectData.getJSONObject("storedata").has("ios_appid"))
                    AppConstants.IOS_APP_ID = jsonObjectData.getJSONObject("storedata").getString("ios_appid");
            }

            if (jsonObjectData.has("logo")) AppConstants.APP_LOGO_URL = jsonObjectData.getString("logo");


            AppConstants.ConfigInitializer.init(jsonObjectData);


            /* Add On Config*/
            if (jsonObjectData.has("addonconfig")) {
                FeatureFlags.addonConfigJson = jsonObjectData.getJSONObject("addonconfig");
                AppConstants.ADD_ON_CONFIG = jsonObjectData.getJSONObject("addonconfig");

                // This line requires "pages" and its "home" object whenever "addonconfig" exists.
                // If either is missing, the whole method returns false.
                if (jsonObjectData.getJSONObject("pages").getJSONObject("home").has("fab")) {
                    FeatureFlags.fabEnabled = jsonObjectData.getJSONObject("pages").getJSONObject("home").getJSONObject("fab").optBoolean("enabled",false);
                }
                /* Chat Support */
                if (FeatureFlags.addonConfigJson.has("chat") && (FeatureFlags.chatEnabled || FeatureFlags.fabEnabled)) {
                    ChatSupport.setChatTool(FeatureFlags.addonConfigJson.getJSONObject("chat").getString("tool"));
                    ChatSupport.chatKey = FeatureFlags.addonConfigJson.getJSONObject("chat").getString("android_key");
                    if (FeatureFlags.addonConfigJson.getJSONObject("chat").has("chat_html")) {
                        ChatSupport.pendingHtml = FeatureFlags.addonConfigJson.getJSONObject("chat").getString("chat_html");
                    }
                    ChatSupport.pendingUrl = FeatureFlags.addonConfigJson.getJSONObject("chat").optString("chatUrl", AppConstants.EMPTY_STRING);
                    if(FeatureFlags.addonConfigJson.getJSONObject("chat").has("chaticon_img_url")){
                        ChatSupport.chatHost = FeatureFlags.addonConfigJson.getJSONObject("chat").getString("chaticon_img_url");
                    }
                    if(FeatureFlags.addonConfigJson.getJSONObject("chat").has("tool")){
                        ChatSupport.chatSourceName = FeatureFlags.addonConfigJson.getJSONObject("chat").getString("tool");
                    }
                    if(FeatureFlags.chatEnabled){
                        ChatSupport.initZendesk(context);
                    }
                }
                // When no v2 OTP URL is configured, OTP login falls back to the main API base URL.
                if (FeatureFlags.addonConfigJson.has("otp")) {
                    if (FeatureFlags.addonConfigJson.getJSONObject("otp").has("login_with_otp_url_v2")) {
                        AppConstants.OTP_LOGIN_BASE_API_URL = FeatureFlags.addonConfigJson.getJSONObject("otp").getString("login_with_otp_url_v2");
                    } else {
                        AppConstants.OTP_LOGIN_BASE_API_URL = AppConstants.BASE_API_URL;
                    }
                } else {
                    AppConstants.OTP_LOGIN_BASE_API_URL = AppConstants.BASE_API_URL;
                }
                if (FeatureFlags.addonConfigJson.has("locked_routes")) {
                    FeatureFlags.lockedRoutes = FeatureFlags.addonConfigJson.getJSONArray("locked_routes");
                }
                if (FeatureFlags.addonConfigJson.has("contact_for_price_tag")) {
                    FeatureFlags.contactForPriceTag = FeatureFlags.addonConfigJson.getString("contact_for_price_tag");
                }
                if (FeatureFlags.addonConfigJson.has("custom_form_config")) {
                    // The sub-object is wrapped under its own key so Gson can map it onto
                    // DynamicFormConfig's top-level field.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("custom_form_config", FeatureFlags.addonConfigJson.getJSONObject("custom_form_config"));
                    Gson gson = new Gson();
                    FeatureFlags.dynamicFormConfig = new DynamicFormConfig();
                    FeatureFlags.dynamicFormConfig = gson.fromJson(jsonObject.toString(), DynamicFormConfig.class);
                }
             
                if (FeatureFlags.addonConfigJson.has("locked_routes_config")) {
                    FeatureFlags.lockedRoutesConfig = FeatureFlags.addonConfigJson.getJSONObject("locked_routes_config");
                    if (FeatureFlags.lockedRoutesConfig.has("bg_color")) {
                        FeatureFlags.lockedRouteBgColor = FeatureFlags.lockedRoutesConfig.getString("bg_color");
                    }
                    if (FeatureFlags.lockedRoutesConfig.has("button_color")) {
                        FeatureFlags.lockedRouteButtonColor = FeatureFlags.lockedRoutesConfig.getString("button_color");
                    }
                    if (FeatureFlags.lockedRoutesConfig.has("logo")) {
                        FeatureFlags.lockedRouteLogo = FeatureFlags.lockedRoutesConfig.getString("logo");
                    }
                }
                if (FeatureFlags.addonConfigJson.has("productCustomizer")) {
                    if (FeatureFlags.addonConfigJson.getJSONObject("productCustomizer").has("product_name")) {
                        FeatureFlags.itemCustomizorName = FeatureFlags.addonConfigJson.getJSONObject("productCustomizer").getString("product_name");
                    }
                    if (FeatureFlags.addonConfigJson.getJSONObject("productCustomizer").has("retail_price")) {
                        FeatureFlags.itemCustomizorRetailPrice = FeatureFlags.addonConfigJson.getJSONObject("productCustomizer").getDouble("retail_price");
                    }
                    if (FeatureFlags.addonConfigJson.getJSONObject("productCustomizer").has("selling_price")) {
                        FeatureFlags.itemCustomizorSellingPrice = FeatureFlags.addonConfigJson.getJSONObject("productCustomizer").getDouble("selling_price");
                    }
                }
              
                if (FeatureFlags.addonConfigJson.has("custom_registration_url")) {
                    AppConstants.CUSTOM_REGISTRATION_URL = FeatureFlags.addonConfigJson.getString("custom_registration_url");
                    // URL-based registration is on only for a non-empty URL. An empty string turns
                    // it off.
                    AppConstants.URL_BASED_REGISTRATION_ENABLED = AppConstants.CUSTOM_REGISTRATION_URL.length() > 0;
                }
                if (FeatureFlags.addonConfigJson.has("magicalFees")) {
                    final JSONObject magicalFeesObj = FeatureFlags.addonConfigJson.getJSONObject("magicalFees");
                    FeatureFlags.magicFeeItem = MagicalFeeFactory.parseProduct(magicalFeesObj);
                    // The fee item is always added as a single unit, whatever quantity the parser
                    // set.
                    FeatureFlags.magicFeeItem.quantity = 1;
                }
                if (FeatureFlags.addonConfigJson.has("box_cart_logic")) {
                    JSONObject boxJson = new JSONObject();
                    boxJson = FeatureFlags.addonConfigJson.getJSONObject("box_cart_logic");

                    if (boxJson.has("config")) {
                        if (boxJson.getJSONObject("config").has("bg_color_cart"))
                            FeatureFlags.boxLogicProductBgColor = boxJson.getJSONObject("config").getString("bg_color_cart");
                    }

                    if (boxJson.has("flags")) {
                        if (boxJson.getJSONObject("flags").has("android_enabled"))
                            FeatureFlags.boxLogicAndroidEnabled = boxJson.getJSONObject("flags").getBoolean("android_enabled");
                        if (boxJson.getJSONObject("flags").has("hide_quantity_manipulator_in_cart_enabled"))
                            FeatureFlags.hideQtyManipulator = boxJson.getJSONObject("flags").getBoolean("hide_quantity_manipulator_in_cart_enabled");
                        if (boxJson.getJSONObject("flags").has("show_free_enabled"))
                            FeatureFlags.showFreeEnabled = boxJson.getJSONObject("flags").getBoolean("show_free_enabled");
                    }
                    // The box product is built from the whole "box_cart_logic" object, and its
                    // name is then replaced with the localized form.
                    FeatureFlags.boxProduct = MagicalFeeFactory.parseProduct(boxJson);
                    String name = StringUtils.localize(AppContextHolder.INSTANCE.getContext(), FeatureFlags.boxProduct.name);
                    FeatureFlags.boxProduct.setName(name);
                    if (FeatureFlags.boxProduct != null)
                        FeatureFlags.boxProduct.customAttributes.put("isBoxProduct", true);

                    if (boxJson.has("logic")) {
                        if (boxJson.getJSONObject("logic").has("value") && boxJson.getJSONObject("logic").get("value") != null) {
                            FeatureFlags.BoxlogicValue = boxJson.getJSONObject("logic").getDouble("value");
                        }
                    }
                }
                /* initialize RewardConfig*/
                RewardConfig.loadRewardConfig();
                if (FeatureFlags.addonConfigJson.has("multiple_geos")) {
                    AppConstants.MULTIPLE_GEO_LOCATION_ENABLED = true;
                }
                if (FeatureFlags.addonConfigJson.has("product_image")) {
                    // "product_image" needs both "aspect_ratio" and "aspect_fill". If either is
                    // missing, the method returns false.
                    AppConstants.PRODUCT_IMG_ASPECT_RATIO = (float) FeatureFlags.addonConfigJson.getJSONObject("product_image").getDouble("aspect_ratio");
                    AppConstants.PRODUCT_IMG_ASPECT_FILL =  FeatureFlags.addonConfigJson.getJSONObject("product_image").getBoolean("aspect_fill");
                }
                if (FeatureFlags.addonConfigJson.has("pages")) {
                    // When "pages" exists in addonconfig, "custom_script" must also exist.
                    // Otherwise the whole method returns false.
                    FeatureFlags.customPageJavascript = FeatureFlags.addonConfigJson.getJSONObject("pages").getString("custom_script");
                }

                if (FeatureFlags.addonConfigJson.has("restricted_cart_limit")) {
                    FeatureFlags.restricted_cart_limit = FeatureFlags.addonConfigJson.getInt("restricted_cart_limit");

                }

                // The placeholder object is cleared on every call. The URL field below is set only
                // for a non-empty URL and otherwise keeps its earlier value.
                FeatureFlags.globalPlaceholder = null;
                if (isApplyBrandPlaceholder && FeatureFlags.addonConfigJson.has("global_placeholder_url")) {
                    String bPlaceholderUrl = FeatureFlags.addonConfigJson.getString("global_placeholder_url");
                    if (bPlaceholderUrl.length() > 0) {
                        FeatureFlags.globalPlaceholderURL = FeatureFlags.addonConfigJson.getString("global_placeholder_url");
                    }
                }

                if (FeatureFlags.addonConfigJson.has("deeplinks")) {
                    if (FeatureFlags.addonConfigJson.getJSONObject("deeplinks").has("invalid_keywords")) {
                        FeatureFlags.invalidDeeplinkKeywords = FeatureFlags.addonConfigJson.getJSONObject("deeplinks").getString("invalid_keywords");
                    }
                    if (FeatureFlags.addonConfigJson.getJSONObject("deeplinks").has("auto_mapp")) {
                        AppConstants.AUTO_MAPP_ENABLED_KARTROCKET =  FeatureFlags.addonConfigJson.getJSONObject("deeplinks").getBoolean("auto_mapp");
                    }
                }
                if (FeatureFlags.addonConfigJson.has("quantity_break") && FeatureFlags.addonConfigJson.getJSONObject("quantity_break").has("group_product_type")){
                    GroupProductSettings.groupProductType=FeatureFlags.addonConfigJson.getJSONObject("quantity_break").getBoolean("group_product_type");
                }
                if(FeatureFlags.addonConfigJson.has("postAffiliatePro")){
                if(FeatureFlags.addonConfigJson.getJSONObject("postAffiliatePro").has("appTrackingLink")){
                    FeatureFlags.postAffiliateProAppTrackingLink=FeatureFlags.addonConfigJson.getJSONObject("postAffiliatePro").getString("appTrackingLink") ;
                }
                }
                if(FeatureFlags.addonConfigJson.has("social_login")){
                    if(FeatureFlags.addonConfigJson.getJSONObject("social_login").has("google_client_id")){
                        FeatureFlags.google_client_id=FeatureFlags.addonConfigJson.getJSONObject("social_login").getString("google_client_id") ;
                    }
                    if(FeatureFlags.addonConfigJson.getJSONObject("social_login").has("privacy_policy_url")){
                        FeatureFlags.privacy_policy_url=FeatureFlags.addonConfigJson.getJSONObject("social_login").getString("privacy_policy_url") ;
                    }
                }

                /* Bottom Bar */
                if (jsonObjectData.has("bottom_bar"))
                    FeatureFlags.bottomBarObject = jsonObjectData.getJSONObject("bottom_bar");
                else FeatureFlags.bottomBarObject = null;


                /* setting bottomSheetObject. */
                if (FeatureFlags.addonConfigJson.has("bottom_toolbar"))
                    FeatureFlags.bottomSheetObject =FeatureFlags.addonConfigJson.getJSONObject("bottom_toolbar");
                else FeatureFlags.bottomSheetObject = null;


                if (FeatureFlags.addonConfigJson.has("discount_text")) {
                    FeatureFlags.discountText = FeatureFlags.addonConfigJson.getJSONObject("discount_text");
                } else FeatureFlags.discountText = null;


                if (FeatureFlags.addonConfigJson.has("onboard_page")) {
                    FeatureFlags.onBoardPage = FeatureFlags.addonConfigJson.getJSONObject("onboard_page");
                }

                if (FeatureFlags.addonConfigJson.has("custom_registration")) {
                    FeatureFlags.customRegistration = FeatureFlags.addonConfigJson.getJSONObject("custom_registration");
                }

                if(FeatureFlags.addonConfigJson.has("webview")){
                    FeatureFlags.webView = FeatureFlags.addonConfigJson.getJSONObject("webview");
                    if(FeatureFlags.addonConfigJson.getJSONObject("webview").has("validate_ssl_certificate")){
                        FeatureFlags.sslCertificateValidationEnabled = FeatureFlags.addonConfigJson.getJSONObject("webview").getBoolean("validate_ssl_certificate");
                    }
                }

                if (FeatureFlags.addonConfigJson.has("blynk")) {
                    FeatureFlags.blynk = FeatureFlags.addonConfigJson.getJSONObject("blynk");
                    if (FeatureFlags.blynk.has("hide_outofstock_variants"))
                        FeatureFlags.hide_outofstock_variants = FeatureFlags.blynk.getBoolean("hide_outofstock_variants");
                    if (FeatureFlags.blynk.has("zoomButtonEnabled")){
                        FeatureFlags.zoomButtonEnabled = FeatureFlags.blynk.getBoolean("zoomButtonEnabled");
                    }
                    if (FeatureFlags.blynk.has("hide_instock_status"))
                        FeatureFlags.hide_instock_status = FeatureFlags.blynk.getBoolean("hide_instock_status");
                    if (FeatureFlags.blynk.has("reservation_url"))
                        FeatureFlags.RESERVATION_BASE_URL = FeatureFlags.blynk.getString("reservation_url");
                    if (FeatureFlags.blynk.has("show_cart_reservation_button"))
                        FeatureFlags.show_cart_reservation_button = FeatureFlags.blynk.getBoolean("show_cart_reservation_button");
                    if (FeatureFlags.blynk.has("reservation_enable"))
                        FeatureFlags.common_reservation_enable = FeatureFlags.blynk.getBoolean("reservation_enable");

                }

                /* filters */
                if (FeatureFlags.addonConfigJson.has("filter")) {
                    final JSONObject filterConfig = FeatureFlags.addonConfigJson.getJSONObject("filter");
                    if (filterConfig.has("mapping")) {
                        final JSONObject mappingObject = filterConfig.getJSONObject("mapping");
                        if (mappingObject.has("shouldResetFilterValuesAlways")) {
                            FeatureFlags.disabledAlreadySelectedFilter = mappingObject.getBoolean("shouldResetFilterValuesAlways");
                        }
                        if (mappingObject.has("showProductCount")) {
                            FeatureFlags.filterPageShowCount = mappingObject.getBoolean("showProductCount");
                        }
                    }
                }

                if (FeatureFlags.addonConfigJson.has("cart_ribbon_enabled_pages")) {
                    FeatureFlags.cart_ribbon_enabled_pages = FeatureFlags.addonConfigJson.getString("cart_ribbon_enabled_pages");
                }

                if (FeatureFlags.addonConfigJson.has("onboarding_config")) {
                    FeatureFlags.onBoardingConfig = FeatureFlags.addonConfigJson.getJSONObject("onboarding_config");
                }

                /* init klaviyo config */
                if(FeatureFlags.addonConfigJson.has("klaviyo")){
                    FeatureFlags.klaviyoConfig=FeatureFlags.addonConfigJson.getJSONObject("klaviyo");
                    if(FeatureFlags.klaviyoConfig.has("klaviyo_url"))FeatureFlags.klaviyoUrl=FeatureFlags.klaviyoConfig.getString("klaviyo_url");
                    if(FeatureFlags.klaviyoConfig.has("klaviyoPublicKey"))FeatureFlags.publicKey=FeatureFlags.klaviyoConfig.getString("klaviyoPublicKey");
                    if(FeatureFlags.klaviyoConfig.has("login"))FeatureFlags.eventLogin=FeatureFlags.klaviyoConfig.getString("login");
                    if(FeatureFlags.klaviyoConfig.has("register"))FeatureFlags.eventRegister=FeatureFlags.klaviyoConfig.getString("register");
                    if(FeatureFlags.klaviyoConfig.has("product_viewed"))FeatureFlags.productViewed=FeatureFlags.klaviyoConfig.getString("product_viewed");
                    if(FeatureFlags.klaviyoConfig.has("search_term"))FeatureFlags.eventSearchTerm=FeatureFlags.klaviyoConfig.getString("search_term");
                    if(FeatureFlags.klaviyoConfig.has("collection_viewed"))FeatureFlags.eventCollectionViewed=FeatureFlags.klaviyoConfig.getString("collection_viewed");
                    if(FeatureFlags.klaviyoConfig.has("added_to_cart"))FeatureFlags.eventAddedToCart=FeatureFlags.klaviyoConfig.getString("added_to_cart");
                    if(FeatureFlags.klaviyoConfig.has("removed_from_cart"))FeatureFlags.eventRemovedFromCart=FeatureFlags.klaviyoConfig.getString("removed_from_cart");
                    if(FeatureFlags.klaviyoConfig.has("added_to_wishlist"))FeatureFlags.eventAddedToWishlist=FeatureFlags.klaviyoConfig.getString("added_to_wishlist");
                    if(FeatureFlags.klaviyoConfig.has("begin_checkout"))FeatureFlags.eventBeginCheckout=FeatureFlags.klaviyoConfig.getString("begin_checkout");
                    if(FeatureFlags.klaviyoConfig.has("purchase"))FeatureFlags.eventPurchase=FeatureFlags.klaviyoConfig.getString("purchase");
                    if(FeatureFlags.klaviyoConfig.has("reserve_click"))FeatureFlags.eventCartHoldProduct=FeatureFlags.klaviyoConfig.getString("reserve_click");
                    if(FeatureFlags.klaviyoConfig.has("live_sale_viewed"))FeatureFlags.eventLiveSaleViewed=FeatureFlags.klaviyoConfig.getString("live_sale_viewed");
                }

                if (FeatureFlags.addonConfigJson.has("webengage")) {
                    FeatureFlags.webEngageConfig = FeatureFlags.addonConfigJson.getJSONObject("webengage");
                    WebEngageTracker.INSTANCE.configure(FeatureFlags.webEngageConfig);
                }

                if (FeatureFlags.addonConfigJson.has("firebase")) {
                    FeatureFlags.firebaseConfig = FeatureFlags.addonConfigJson.getJSONObject("firebase");
                    FeatureFlags.firebasePurchaseEvent = FeatureFlags.firebaseConfig.optString("purchase", AppConstants.EMPTY_STRING);
                }

                if (FeatureFlags.addonConfigJson.has("default_variant")) {
                    FeatureFlags.default_variant = FeatureFlags.addonConfigJson.getString("default_variant");
                }

                try {
                    // If "custom_toast" is absent, the check below uses whatever customToastConfig
                    // already holds. Any JSON error here skips the tax label, rating, label and
                    // yotpo settings too.
                    if (FeatureFlags.addonConfigJson.has("custom_toast"))FeatureFlags.customToastConfig = FeatureFlags.addonConfigJson.getJSONObject("custom_toast");
                    if (FeatureFlags.customToastConfig.has("toast_type")) {
                        if (FeatureFlags.customToastConfig.getString("toast_type").equals("customV1"))
                            FeatureFlags.customToastEnabled = true;
                        if (FeatureFlags.customToastConfig.has("bg_color"))
                            FeatureFlags.bg_color = FeatureFlags.customToastConfig.getString("bg_color");
                        if (FeatureFlags.customToastConfig.has("font_color"))
                            FeatureFlags.font_color = FeatureFlags.customToastConfig.getString("font_color");
                        if (FeatureFlags.customToastConfig.has("android_font_size"))
                            FeatureFlags.android_font_size = FeatureFlags.customToastConfig.getString("android_font_size");
                    }

                    if(FeatureFlags.addonConfigJson.has("tax_label")){
                        FeatureFlags.taxLabelJson = FeatureFlags.addonConfigJson.getJSONObject("tax_label");
                    }

                    if (FeatureFlags.addonConfigJson.has("rating")) {
                        FeatureFlags.ratingJson = FeatureFlags.addonConfigJson.getJSONObject("rating");
                        if (FeatureFlags.ratingJson.has("showRatingsPostion"))
                            FeatureFlags.showRatingsPostion = FeatureFlags.ratingJson.getString("showRatingsPostion");
                    }

                    if (FeatureFlags.addonConfigJson.has("labelConfig")) {
                        FeatureFlags.labelConfigJson = FeatureFlags.addonConfigJson.getJSONObject("labelConfig");
                        // The discount label is placed on the left unless "showDiscountPosition"
                        // says otherwise.
                        FeatureFlags.showDiscountPosition = FeatureFlags.labelConfigJson.optString("showDiscountPosition", "left");

                    }

                    if (FeatureFlags.addonConfigJson.has("yotpo")) {
                        final JSONObject yotpoJson = FeatureFlags.addonConfigJson.getJSONObject("yotpo");
                        if (yotpoJson.has("reward")) {
                            FeatureFlags.yotpoRewardJson = yotpoJson.getJSONObject("reward");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // skipped when a forced update is pending or the store is inactive
            storeSetup:
            {
            /* shopify auto login  */
            if(jsonObjectData.has("shopify_auto_login")){
                FeatureFlags.shopifyAutoLogin=jsonObjectData.getJSONObject("shopify_auto_login");
            }

            /* store data  */
            AppConstants.STORE_PLATFORM = jsonObjectData.getString("platform");
            AppConstants.STORE_URL = jsonObjectData.getString("storeUrl");
            AppConstants.APP_NAME = jsonObjectData.getString("name");
            // A lower-cased, trimmed form of the name. Inner spaces are kept despite the field
            // name.
            AppConstants.APP_NAME_NO_SPACE = jsonObjectData.getString("name").toLowerCase().trim();
            AppConstants.STORE_IS_ACTIVE = jsonObjectData.getBoolean("isActive");

            if (jsonObjectData.has("maintenanceMode"))
                AppConstants.MAINTENANCE_MODE_ON = jsonObjectData.getBoolean("maintenanceMode");
            else AppConstants.MAINTENANCE_MODE_ON = false;

            // addonConfigJson can still be null here when "addonconfig" was absent from the first
            // config loaded.
            if (FeatureFlags.addonConfigJson != null) {
                if (FeatureFlags.addonConfigJson.has("restrict_quantity")) {
                    FeatureFlags.restrictedQuantity = FeatureFlags.addonConfigJson.getJSONObject("restrict_quantity").optInt("count", 0);
                }
                if (FeatureFlags.addonConfigJson.has("cart_product_logic")) {
                    FeatureFlags.cartProductLogic = FeatureFlags.addonConfigJson.getJSONObject("cart_product_logic");
                    if (FeatureFlags.cartProductLogic.has("product")) {
                        FeatureFlags.giftWrapperProduct = ApiConfigHelper.parseCartProduct(FeatureFlags.cartProductLogic);
                    }
                }
            }

            AppConstants.STORE_IS_TRIAL = jsonObjectData.getBoolean("isTrial");

            // The installed versionCode is compared with "forcedupdate.minVersion". For example,
            // with versionCode 40 and minVersion 42, a pending force update stops setup here.
            // Reading "forcedupdate" requires addonconfig to contain it whenever the force update
            // is on.
            Integer appCurrentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (AppConstants.SHOULD_FORCE_UDPATE && !AppConstants.HAS_PREVIEW_MODE_ENABLED
                    && appCurrentVersion < FeatureFlags.addonConfigJson.getJSONObject("forcedupdate").getInt("minVersion")) break storeSetup;

            // Inactive stores stop here, so no page, colour, price or deep-link settings are
            // applied for them.
            if (!AppConstants.STORE_IS_ACTIVE) break storeSetup;
            if (jsonObjectData.has("default-pages"))
                AppConstants.DEFAULT_PAGES_JSON = jsonObjectData.getJSONObject("default-pages");
            try {
                // DEFAULT_PAGES_JSON keeps its previous value when "default-pages" is absent.
                if (AppConstants.DEFAULT_PAGES_JSON.has("account-page")
                        && AppConstants.DEFAULT_PAGES_JSON.getJSONObject("account-page").has("config")
                        && AppConstants.DEFAULT_PAGES_JSON.getJSONObject("account-page").getJSONObject("config").has("logo_url"))
                    AppConstants.MY_ACCOUNT_LOGO_URL = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("account-page").getJSONObject("config").getString("logo_url");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (AppConstants.DEFAULT_PAGES_JSON.has("product-page")) {
                JSONObject productPageJson= AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page");
                if (productPageJson.has("flags")) {
                    if (productPageJson.getJSONObject("flags").has("auto_select_optionvalues"))
                        FeatureFlags.autoSelectOptionValues = productPageJson.getJSONObject("flags").getBoolean("auto_select_optionvalues");
                        // These two optBoolean reads always write their defaults when the keys are
                        // missing. They sit outside the has() guard above.
                        FeatureFlags.recentlyViewed = productPageJson.getJSONObject("flags").optBoolean("recentlyViewed", false);
                        FeatureFlags.hideAnOption = productPageJson.getJSONObject("flags").optBoolean("hideAnOption", false);

                }
                // Updating the max quantity in cart.
                try {
                    if (productPageJson.has("widgets")) {
                        JSONObject widgets = productPageJson.getJSONObject("widgets");
                        if (widgets.has("max_quantity")) {
                            AppConstants.MAX_CART_QUANTITY = widgets.getInt("max_quantity");
                        }
                        if (widgets.has("buyButton")) {
                            if (widgets.getJSONObject("buyButton").has("hide_buy_button_tag"))
                                AppConstants.HIDE_BUY_BUTTON_TAG = widgets.getJSONObject("buyButton").getString("hide_buy_button_tag");
                        }
                        if (widgets.has("options")) {
                            if (widgets.getJSONObject("options").has("inventory_management"))
                                AppConstants.INVENTORY_MANAGEMENT = widgets.getJSONObject("options").getString("inventory_management");
                            AppConstants.OPTIONS_BG_COLOR = widgets.getJSONObject("options").optString("backgroundColor", AppConstants.EMPTY_STRING);
                            AppConstants.OPTION_TO_HIDE = widgets.getJSONObject("options").optString("optionToHide", AppConstants.EMPTY_STRING);
                        }
                        if(widgets.has("recentlyViewed")){
                            // The current value is passed as the default, so a missing "itemAge"
                            // keeps the previous aging.
                            FeatureFlags.recentlyViewedAging = widgets.getJSONObject("recentlyViewed").optInt("itemAge", FeatureFlags.recentlyViewedAging);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (AppConstants.DEFAULT_PAGES_JSON.has("order_summary_page")) {
                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").has("flags")) {
                    if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("flags").has("hide_couponcode_box"))
                        AppConstants.ORDERSUMMARY_HIDE_COUPONCODE_BOX = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("flags").getBoolean("hide_couponcode_box");
                    if(AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("flags").has("zero_discount_coupon"))
                        AppConstants.ZERO_DISCOUNT_COUPON = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("flags").getBoolean("zero_discount_coupon");
                }
                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").has("config")) {
                    if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("config").has("zero_coupon_code"))
                        AppConstants.ZERO_DISCOUNT_COUPON_CODE = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("config").getString("zero_coupon_code");
                }
            }

            // parsing & applying config changes of address page
            try {
                if(AppConstants.DEFAULT_PAGES_JSON.has("address_page")){
                    final JSONObject addressPageJSON = new JSONObject();
                    // The page config is wrapped under "address_page" so Gson can map it onto
                    // AddressPageModel before the config is extracted.
                    addressPageJSON.put("address_page", AppConstants.DEFAULT_PAGES_JSON.get("address_page"));

                    final Gson gson = new Gson();
                    final AddressPageModel addressPage = new AddressPageModel();

                    FeatureFlags.addressPageConfig = gson.fromJson(addressPageJSON.toString(), AddressPageModel.class).getAddressPage().getConfig();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (AppConstants.DEFAULT_PAGES_JSON.has("cart_page")) {
                // Only the sales-channel flag for the store's platform is read. Both require
                // "cart_page.flags" to exist.
                if (AppConstants.STORE_PLATFORM.equals("Shopify")) {
                    FeatureFlags.shopifyMobileSalesChannelEnabled = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("shopify_mchannel_enabled");
                } else if (AppConstants.STORE_PLATFORM.equals("KartRocket")) {
                    FeatureFlags.krMobileSalesChannelEnabled = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("kr_mapp_enabled");
                }
                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("disable_shipping_method")) {
                    AppConstants.DISABLE_SHIPPING_RATES = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("disable_shipping_method");
                }

                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("refreshCartOnCheckoutEnabled"))
                    FeatureFlags.refreshCartOnCheckoutEnabled = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("refreshCartOnCheckoutEnabled");

                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("alternate_checkout_flow"))
                    AppConstants.ALTERNATE_CHECKOUT_FLOW = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("alternate_checkout_flow");

                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("is_optional_delivery_slot_and_region"))
                    FeatureFlags.isOptionalDeliverySlotAndRegion = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("is_optional_delivery_slot_and_region");

                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("hide_couponcode_box"))
                    AppConstants.HIDE_COUPONCODE_BOX = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("hide_couponcode_box");

                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").has("config")) {
                    if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("plus_minus_button_color"))
                        AppConstants.PLUS_MINUS_BUTTON_COLOR = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getString("plus_minus_button_color");
                    if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("add_notes_character_max"))
                        AppConstants.ADD_NOTES_CHARACTER_MAX = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getInt("add_notes_character_max");
                    if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("private_delivery_date_text_color"))
                        AppConstants.PRIVATE_DELIVERY_DATE_TEXT_COLOR = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getString("private_delivery_date_text_color");
                    if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("private_delivery_location_title_color"))
                        AppConstants.PRIVATE_DELIVERY_LOCATION_TITLE_COLOR = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getString("private_delivery_location_title_color");
                    if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("route_cart"))
                        AppConstants.ROUTE_WOOCOMMERCE_CART = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getString("route_cart");
                }
            } else {
                // Without a "cart_page", the addon flag decides the Shopify channel. If that flag
                // is also absent, both channels are enabled and the cart route is set to "cart".
                if (addonFlagsObj != null && addonFlagsObj.has("shopifyMobileSalesChannelEnabled")) {
                    FeatureFlags.shopifyMobileSalesChannelEnabled = addonFlagsObj.getBoolean("shopifyMobileSalesChannelEnabled");
                } else {
                    FeatureFlags.shopifyMobileSalesChannelEnabled = true;
                    FeatureFlags.krMobileSalesChannelEnabled = true;
                    AppConstants.ROUTE_WOOCOMMERCE_CART = "cart";
                }
            }

            // Unlike the guarded block above, these reads require "product-page.flags". If it is
            // missing, the method returns false.
            if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").has("auto_select_optionvalues"))
                FeatureFlags.autoSelectOptionValues = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").getBoolean("auto_select_optionvalues");

            FeatureFlags.requiresLoginToPostReview = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").optBoolean("requiresLoginToPostReview", false);

            if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").has("showShopifyOptionsInDropdown"))
                FeatureFlags.showShopifyOptionsInDropdown = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").getBoolean("showShopifyOptionsInDropdown");
            if(AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").has("write_review_images")){
                FeatureFlags.writeReviewImageEnabled=AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").getBoolean("write_review_images");

            }
            if(AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").has("zipcodeValidatorEnabled")){
                FeatureFlags.zipcodeValidatorEnabledinPDP = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").optBoolean("zipcodeValidatorEnabled", false);
            }
            // The write-review button is shown unless the config explicitly sends false.
            FeatureFlags.showWriteReview = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags").optBoolean("showWriteReviewButton", true);

            if (jsonObjectData.has("icons")) {
                try {
                    AppConstants.ICONS = jsonObjectData.getJSONObject("icons");
                    if (AppConstants.ICONS.has("android")) {
                        AppConstants.ANDROID_ICONS = AppConstants.ICONS.getJSONObject("android");
                        if (AppConstants.ANDROID_ICONS.has("empty_state_cart_page"))
                            AppConstants.EMPTY_STATE_CART_PAGE = AppConstants.ANDROID_ICONS.getString("empty_state_cart_page");
                        if (AppConstants.ANDROID_ICONS.has("empty_state_search_results_page"))
                            AppConstants.EMPTY_STATE_SEARCH_RESULTS_PAGE = AppConstants.ANDROID_ICONS.get("empty_state_search_results_page");
                        if (AppConstants.ANDROID_ICONS.has("empty_state_wishlist_page"))
                            AppConstants.EMPTY_STATE_WISHLIST_PAGE = AppConstants.ANDROID_ICONS.getString("empty_state_wishlist_page");
                        if (AppConstants.ANDROID_ICONS.has("empty_state_notification_page"))
                            AppConstants.EMPTY_STATE_NOTIFICATION_PAGE = AppConstants.ANDROID_ICONS.getString("empty_state_notification_page");
                        if (AppConstants.ANDROID_ICONS.has("out_of_stock"))
                            AppConstants.OUT_OF_STOCK_IMAGE_URL = AppConstants.ANDROID_ICONS.getString("out_of_stock");
                        if (AppConstants.ANDROID_ICONS.has("toolbar_cart_icon"))
                            AppConstants.TOOLBAR_CART_ICON = AppConstants.ANDROID_ICONS.getString("toolbar_cart_icon");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (jsonObjectData.has("font_size")) {
                AppConstants.FONT_SIZE = jsonObjectData.getJSONObject("font_size");
                if (AppConstants.FONT_SIZE.has("selling_price_label"))
                    AppConstants.SELLING_PRICE_LABEL = AppConstants.FONT_SIZE.getInt("selling_price_label");
                if (AppConstants.FONT_SIZE.has("product_name_label"))
                    AppConstants.PRODUCT_NAME_LABEL = AppConstants.FONT_SIZE.getInt("product_name_label");
            }
            /* api key */
            if (jsonObjectData.has("apidata")) {
                final JSONObject apiData = jsonObjectData.getJSONObject("apidata");
                ApiConfigHelper.parseApiData(apiData);
            }
            /* analytics */
            if (jsonObjectData.has("analytics")) {
                if (jsonObjectData.getJSONObject("analytics").has("tool"))
                    AppConstants.ANALYTICS = jsonObjectData.getJSONObject("analytics").getString("tool");
                if (jsonObjectData.getJSONObject("analytics").has("android_key"))
                    AppConstants.ANALYTIC_KEY = jsonObjectData.getJSONObject("analytics").getString("android_key");
                // An empty key disables the analytics tool name, so no tool is named without a
                // key.
                if (AppConstants.ANALYTIC_KEY.length() == 0) AppConstants.ANALYTICS = "";

                SharedPreferences.Editor editor = context.getSharedPreferences("Analytics", Context.MODE_PRIVATE).edit();
                editor.putString("Analytics", AppConstants.ANALYTICS);
                editor.putString("AnalyticId", AppConstants.ANALYTIC_KEY);
                // commit writes synchronously, so the stored values are on disk before analytics
                // is initialised below.
                editor.commit();

                if (jsonObjectData.getJSONObject("analytics").has("facebook_app_id"))
                    if(!jsonObjectData.getJSONObject("analytics").getString("facebook_app_id").isEmpty())
                        AppConstants.FACEBOOK_SDK_APPID = jsonObjectData.getJSONObject("analytics").getString("facebook_app_id");

                // Facebook is enabled only when both an app id and a client id are set. Nothing
                // here turns it off again.
                if (AppConstants.FACEBOOK_SDK_APPID.length() > 0 && AppConstants.FACEBOOK_SDK_CLIENTID.length() > 0)
                    AppConstants.FACEBOOK_SDK_ENABLED = true;

                AnalyticsInitializer.initialize(context.getApplicationContext(), MyApplicationKt.appComponent.getAnalyticsOptions());
            }


            if (jsonObjectData.has("colors")) {
                // "primary_color", "toolbar_color", "primary_color_dark" and "accent_color" are
                // required when "colors" exists. The badge colours are caught separately inside
                // the try below.
                AppConstants.PRIMARY_COLOR = jsonObjectData.getJSONObject("colors").getString("primary_color");
                if (jsonObjectData.getJSONObject("colors").has("chat_button_color")){
                    AppConstants.CHAT_BUTTON_COLOR = jsonObjectData.getJSONObject("colors").getString("chat_button_color");
                }
                if (jsonObjectData.getJSONObject("colors").has("review_star_color")){
                    AppConstants.REVIEW_STAR_COLOR = jsonObjectData.getJSONObject("colors").getString("review_star_color");
                }
                if (jsonObjectData.getJSONObject("colors").has("apply_filter_button_color")) {
                    AppConstants.APPLY_FILTER_BUTTON_COLOR = jsonObjectData.getJSONObject("colors").getString("apply_filter_button_color");
                }

                AppConstants.TOOLBAR_COLOR = jsonObjectData.getJSONObject("colors").getString("toolbar_color");
                AppConstants.SYSTEM_BAR_COLOR = jsonObjectData.getJSONObject("colors").getString("primary_color_dark");
                AppConstants.ACCENT_COLOR = jsonObjectData.getJSONObject("colors").getString("accent_color");
                try {
                    AppConstants.BADGE_COLOR = jsonObjectData.getJSONObject("colors").getString("badge_color");
                    AppConstants.BADGE_TEXT_COLOR = jsonObjectData.getJSONObject("colors").getString("badge_text_color");
                    if (jsonObjectData.getJSONObject("colors").has("option_value_color"))
                        AppConstants.OPTION_VALUE_COLOR = jsonObjectData.getJSONObject("colors").getString("option_value_color");
                    else
                        AppConstants.OPTION_VALUE_COLOR = AppConstants.PRIMARY_COLOR;
                    if (jsonObjectData.getJSONObject("colors").has("out_of_stock_color"))
                        AppConstants.OUT_OF_STOCK_COLOR = jsonObjectData.getJSONObject("colors").getString("out_of_stock_color");
                    if (jsonObjectData.getJSONObject("colors").has("share_button_color"))
                        AppConstants.SHARE_BUTTON_COLOR = jsonObjectData.getJSONObject("colors").getString("share_button_color");
                    if (jsonObjectData.getJSONObject("colors").has("discount_color"))
                        AppConstants.DISCOUNT_TEXT_COLOR = jsonObjectData.getJSONObject("colors").getString("discount_color");
                    else
                        AppConstants.DISCOUNT_TEXT_COLOR = AppConstants.ACCENT_COLOR;
                    if (jsonObjectData.getJSONObject("colors").has("sub_collection_color"))
                        AppConstants.SUB_COLLECTION_COLOR = jsonObjectData.getJSONObject("colors").getString("sub_collection_color");
                    else
                        AppConstants.SUB_COLLECTION_COLOR = AppConstants.TOOLBAR_COLOR;
                    if (jsonObjectData.getJSONObject("colors").has("vendor_color"))
                        AppConstants.VENDOR_TEXT_COLOR = jsonObjectData.getJSONObject("colors").getString("vendor_color");
                    else
                        AppConstants.VENDOR_TEXT_COLOR = AppConstants.ACCENT_COLOR;
                    if (jsonObjectData.getJSONObject("colors").has("buy_button_color"))
                        AppConstants.BUY_BUTTON_COLOR = jsonObjectData.getJSONObject("colors").getString("buy_button_color");
                    else
                        AppConstants.BUY_BUTTON_COLOR = AppConstants.ACCENT_COLOR;

                    if (jsonObjectData.getJSONObject("colors").has("rating_text_color"))
                        AppConstants.RATING_TEXT_COLOR = jsonObjectData.getJSONObject("colors").getString("rating_text_color");
                    else
                        AppConstants.RATING_TEXT_COLOR = String.valueOf(context.getResources().getColor(R.color.primary_text_color));

                    if (jsonObjectData.getJSONObject("colors").has("toolbar_content_color"))
                        AppConstants.TOOLBAR_CONTENT_COLOR = jsonObjectData.getJSONObject("colors").getString("toolbar_content_color");
                    else
                        AppConstants.TOOLBAR_CONTENT_COLOR = "#FFFFFF";

                    if (jsonObjectData.getJSONObject("colors").has("primary_button_text_color")) {
                        AppConstants.PRIMARY_BUTTON_TEXT_COLOR = jsonObjectData.getJSONObject("colors").getString("primary_button_text_color");
                    }
                    if (jsonObjectData.getJSONObject("colors").has("outline_button_color")) {
                        AppConstants.LOGIN_ATTRIBUTED_TEXT_COLOR = jsonObjectData.getJSONObject("colors").getString("outline_button_color");
                    }
                } catch (Exception e) {
                    MyApplicationKt.logException(e,false);
                    e.printStackTrace();
                }
            }

            FeatureFlags.currencyCode = jsonObjectData.getString("priceFormat");
            // Known codes map to localized currency strings. Any other value is used literally as
            // the price format.
            if (jsonObjectData.getString("priceFormat").equals("INR"))
                FeatureFlags.setPriceFormat(context.getApplicationContext().getResources().getString(R.string.INR));
            else if (jsonObjectData.getString("priceFormat").equals("USD"))
                FeatureFlags.setPriceFormat(context.getApplicationContext().getResources().getString(R.string.USD));
            else if (jsonObjectData.getString("priceFormat").equals("GBP"))
                FeatureFlags.setPriceFormat(context.getApplicationContext().getResources().getString(R.string.GBP));
            else if (jsonObjectData.getString("priceFormat").equals("EUR"))
                FeatureFlags.setPriceFormat(context.getApplicationContext().getResources().getString(R.string.EUR));
            else FeatureFlags.setPriceFormat(jsonObjectData.getString("priceFormat"));

            // The suffix is cleared first so it does not carry over from an earlier call. With
            // "priceSuffix" true and "USD", the prefix becomes "" and the suffix becomes the USD
            // string.
            FeatureFlags.setrPriceFormat("");
            if (jsonObjectData.has("priceSuffix") && jsonObjectData.getBoolean("priceSuffix")) {
                FeatureFlags.setrPriceFormat(FeatureFlags.getPriceFormat());
                FeatureFlags.setPriceFormat("");
            }

            if (jsonObjectData.has("currency_comma_enabled"))
                FeatureFlags.currency_comma_enabled = jsonObjectData.getBoolean("currency_comma_enabled");
            else FeatureFlags.currency_comma_enabled = false;

            if (jsonObjectData.has("currency_decimal_places"))
                FeatureFlags.currencyDecimalPlaces = jsonObjectData.getInt("currency_decimal_places");
            else FeatureFlags.currencyDecimalPlaces = -1;

            if (jsonObjectData.has("currency_grouping_separator"))
                PriceFormatter.groupingSeparator = jsonObjectData.getString("currency_grouping_separator");
            else PriceFormatter.groupingSeparator = "";

            if (jsonObjectData.has("currency_decimal_separator"))
                PriceFormatter.decimalSeparator = jsonObjectData.getString("currency_decimal_separator");
            else PriceFormatter.decimalSeparator = "";

            // The onboarding model is built only after both the flag and the config were read in
            // the addon blocks above.
            if (FeatureFlags.onboardingPreferencesEnabled && FeatureFlags.onBoardingConfig != null) {
                try {
                    final Gson gson = new Gson();
                    final JSONObject object = new JSONObject();
                    object.put("onboarding_config", FeatureFlags.onBoardingConfig);
                    FeatureFlags.onboardingPageModel = gson.fromJson(String.valueOf(object), OnboardingPageModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /* deep-linking routes */
            if (jsonObjectData.has("deeplinking")) {
                JSONArray mappingsJson = jsonObjectData.getJSONObject("deeplinking").getJSONArray("mappings");
                List<DeepLinkMapping> arrayOfDeepLinks = new ArrayList<>();
                // Every mapping needs "type", "value", "title" and "path". A missing key makes the
                // method return false, and the previous mappings stay in place.
                for (int i = 0; i < mappingsJson.length(); i++) {
                    JSONObject deepLinkMapping = mappingsJson.getJSONObject(i);
                    DeepLinkMapping table = new DeepLinkMapping();
                    table.setType(deepLinkMapping.getString("type"));
                    table.setValue(deepLinkMapping.getString("value"));
                    table.setName(deepLinkMapping.getString("title"));
                    table.setPath(deepLinkMapping.getString("path"));
                    arrayOfDeepLinks.add(table);
                }
                FeatureFlags.deepLinkMappings = arrayOfDeepLinks;
            }


            /* Page Json */
            FeatureFlags.setPagesJSONObject(jsonObjectData.getJSONObject("pages"));
            try {
                final JSONObject catJson = jsonObjectData.getJSONObject("categories");
                parseCategories(catJson);
            } catch (Exception e) {
                MyApplicationKt.logException(e,false);
                e.printStackTrace();
            }
            }

        } catch (Exception e) {
            ErrorLogger.INSTANCE.logError(PageType.SPLASH.getValue(), AnalyticsEvent.STORE_DATA.getValue(), e);
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
            return false;
        }
        try {
            // This runs after the main try, including when store setup stopped early. It uses
            // ADD_ON_CONFIG, which keeps an earlier value when this config has no "addonconfig".
            applyCartTweaks(AppConstants.ADD_ON_CONFIG);
            return true;
        } catch (Exception e) {
            ErrorLogger.INSTANCE.logError(PageType.SPLASH.getValue(), AnalyticsEvent.STORE_DATA.getValue(), e);
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
            return false;
        }
    }
}
