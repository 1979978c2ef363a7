/*
 * Holds the store's settings as public static fields: one copy per process, which every caller
 * reads and writes directly. Until a config is applied, each field keeps its Java default or its
 * initialiser: booleans false, numbers 0 (currencyDecimalPlaces is -1), every String "", and JSON
 * and model objects null, except customToastConfig and the three collections. clearInstance resets
 * only the session part of this state. The two order getters build their Order on first use, so
 * they never return null, even right after a reset.
 */
package com.qualaro.model;

import com.google.gson.JsonObject;
import app.addons.AddonFlags;
import app.forms.DynamicFormConfig;
import app.onboarding.OnboardingPageModel;
import com.qualaro.robin.kotlin.data.model.response.CartWebViewBannerResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's feature switches and settings, applied from its root config by
 * AppJsonParser.applyRootConfig and read across the app.
 */
public class FeatureFlags {
    /** The category tree (roots with their children), also readable as a Kotlin property. */
    public static List<Category> categories = new ArrayList<>();
    /**
     * Private and null until setPagesJSONObject runs, so getPagesJSONObject returns null before a
     * config is applied.
     */
    private static JSONObject pagesJSONObject;
    /**
     * Both price formats are private and start as "", so their getters return an empty format, not
     * null, before a config sets them.
     */
    private static String priceFormat = "";
    private static String rPriceFormat = "";

    /**
     * A double that stays 0.0 until set.
     */
    public static double BoxlogicValue;
    public static boolean GrowlyticsEnabled;
    public static int IMAGE_WIDTH;
    /**
     * Starts as "", so joining a path onto it before a config is applied gives a relative path,
     * not one with "null" in it.
     */
    public static String RESERVATION_BASE_URL = "";
    public static boolean abandonedCartEnabled;
    public static boolean accessTokenLoginEnabled;
    public static boolean addAddressV1Enabled;
    public static boolean addToCartButtonViewEnabled;
    public static JSONObject addonConfigJson;
    public static JsonObject addressPageConfig;
    public static boolean agePopupEnabled;
    public static boolean androidSentry;
    public static String android_font_size = "";
    public static boolean appendLanguageCode;
    public static boolean appsflyerAnalyticsDisableTransaction;
    public static boolean askQuestionEnabled;
    public static boolean autoApplyCouponEnabled;
    public static boolean autoSelectOptionValues;
    public static boolean bactToStockFlagEnabled;
    public static String bgColor = "";
    public static String bg_color = "";
    public static boolean blogEnabled;
    public static JSONObject blynk;
    public static boolean boldSubscriptionEnabled;
    public static boolean bottomBarHideTitleVisible;
    public static JSONObject bottomBarObject;
    public static JSONObject bottomSheetObject;
    public static boolean bottombarDynamicColorEnabled;
    public static boolean boxLogicAndroidEnabled;
    public static boolean boxLogicEnabled;
    public static String boxLogicProductBgColor = "";
    /**
     * Product holders such as this one, giftWrapperProduct and magicFeeItem stay null until a
     * config supplies them.
     */
    public static Product boxProduct;
    public static boolean branchSDKEnabled;
    public static boolean browserDeeplinkEnabled;
    public static boolean cartBottomSheetEnabled;
    public static JSONObject cartPageUIComponentsJson;
    public static JSONObject cartProductLogic;
    public static CartWebViewBannerResponse cartWebViewBannerResponse;
    public static String cart_ribbon_enabled_pages = "";
    public static boolean chatEnabled;
    public static boolean christmasEnabled;
    public static boolean chromeCheckoutEnabled;
    public static boolean citybasedPushEnabled;
    public static boolean clearCartOnLogoutEnabled;
    public static boolean cleverTapEnabled;
    public static boolean common_reservation_enable;
    public static boolean contactForPriceEnabled;
    public static String contactForPriceTag = "";
    public static boolean crossSellEnabled;
    public static String currencyCode = "";
    /**
     * Starts at -1, not 0, so a value that was never set differs from a config that asks for zero
     * decimal places.
     */
    public static int currencyDecimalPlaces = -1;
    public static boolean currency_comma_enabled;
    /**
     * Public, so code reading the field directly can see null. getCurrentOrder is the way to get
     * an order that is never null.
     */
    public static Order currentOrder;
    /**
     * Kept apart from currentOrder, and clearInstance does not reset it, so it outlives a session
     * reset.
     */
    public static Order blynkCurrentOrder;
    public static boolean customDeliveryEnabled;
    public static String customPageJavascript = "";
    public static boolean customProductOptionsEnabled;
    public static JSONObject customRegistration;
    public static boolean customRegistrationUrlEnabled;
    /**
     * Starts as an empty JSONObject rather than null, unlike the other JSON settings, so lookups
     * on it work before any config is applied.
     */
    public static JSONObject customToastConfig = new JSONObject();
    public static boolean customToastEnabled;
    public static boolean customerTagsEnabled;
    public static boolean decodedShopifyOrderIDClevertapEnabled;
    /**
     * Starts as an empty list, so callers can walk it before a config arrives.
     */
    public static List<DeepLinkMapping> deepLinkMappings = new ArrayList<>();
    public static String defaultLanguage = "";
    public static String default_variant = "";
    public static boolean deliveryRegionEnabled;
    public static boolean deliverySlotEnabled;
    public static boolean developerModeEnabled;
    public static boolean disableLanguageCodeInShopify;
    public static boolean disablePlusMinusForMultipleVariants;
    public static boolean disablePullToRefresh;
    public static boolean disableUpdateCheckout;
    public static boolean disableVoiceSearch;
    public static boolean disabledAlreadySelectedFilter;
    /**
     * Maps a key to a map of named string values. clearInstance replaces it with a new map, so
     * code that still holds the old map keeps its old contents.
     */
    public static Map<String, Map<String, String>> discountDetails = new HashMap<>();
    public static JSONObject discountText;
    public static DynamicFormConfig dynamicFormConfig;
    public static boolean enableFullScreenVideo;
    public static boolean enableMultipleDiscounts;
    public static boolean enableRetrofitNetworkCall;
    public static String eventAddedToCart = "";
    public static String eventAddedToWishlist = "";
    public static String eventBeginCheckout = "";
    public static String eventCartHoldProduct = "";
    public static String eventCollectionViewed = "";
    public static String eventLiveSaleViewed = "";
    public static String eventLogin = "";
    public static String eventPurchase = "";
    public static String eventRegister = "";
    public static String eventRemovedFromCart = "";
    public static String eventSearchTerm = "";
    public static boolean fabEnabled;
    public static boolean fadeOutOfStockOptions;
    public static boolean fbLoginEnabled;
    public static boolean filterPageShowCount;
    public static boolean findifyEnabled;
    public static boolean firebaseAnalyticsEnabled;
    public static JSONObject firebaseConfig;
    public static String firebasePurchaseEvent = "";
    public static boolean flitsEnabled;
    public static String font_color = "";
    public static boolean giftWrapperEnabled;
    public static Product giftWrapperProduct;
    /**
     * Typed as Object, so readers must check or cast it before use; globalPlaceholderURL keeps a
     * separate String.
     */
    public static Object globalPlaceholder;
    public static String globalPlaceholderURL = "";
    public static boolean googleAnalyticsDisableCheckoutStep;
    public static boolean googleAnalyticsDisableTransaction;
    public static boolean googleLoginEnabled;
    public static String google_client_id = "";
    public static boolean growaveEnabled;
    public static boolean growaveRewardsEnabled;
    public static boolean guestCheckoutEnabled;
    public static boolean hideAnOption;
    public static boolean hideDefaultVariantEnabled;
    public static boolean hideOnBoardingCountryListPage;
    public static boolean hideOutOfStockProducts;
    public static boolean hideQtyManipulator;
    public static boolean hideVariantThatDoesNotExist;
    public static boolean hide_instock_status;
    public static boolean hide_outofstock_variants;
    public static boolean hide_product_sticker;
    public static boolean homeIconInSearchResultsPagesEnabled;
    public static boolean homePageV2Enabled;
    public static boolean homePaginationEnabled;
    public static boolean ignoreWidgetMargin;
    public static boolean imageSearchEnabled;
    public static boolean initMobileBuySDKWithLocale;
    public static boolean instorePickupLocalDeliveryEnabled;
    public static String invalidDeeplinkKeywords = "";
    public static boolean isAppLaunchingSoon;
    public static boolean isOptionalDeliverySlotAndRegion;
    public static boolean isPriceTestingEnabled;
    public static boolean isQualaroScriptsActive;
    public static boolean isShippingProtectionEnabled;
    public static boolean isShopifyEmiEnabled;
    public static boolean isWishlistEnabled;
    public static String isoCurrencyCode = "";
    public static String itemCustomizorName = "";
    public static double itemCustomizorRetailPrice;
    public static double itemCustomizorSellingPrice;
    public static boolean judgemeValidationEnabled;
    public static String judgeme_response_msg = "";
    public static JSONObject klaviyoConfig;
    public static boolean klaviyoEnabled;
    public static String klaviyoUrl = "";
    public static boolean krMobileSalesChannelEnabled;
    public static JSONObject labelConfigJson;
    public static boolean leftAlignedGridView;
    public static boolean liveVideoRealTimeViewerCountEnabled;
    public static boolean loadInstantPdp;
    public static String lockedRouteBgColor = "";
    public static String lockedRouteButtonColor = "";
    public static boolean lockedRouteHidePrice;
    public static String lockedRouteLogo = "";
    public static JSONArray lockedRoutes;
    public static JSONObject lockedRoutesConfig;
    public static boolean looxEnabled;
    public static boolean loyaltyProgramEnabled;
    public static boolean loyaltyRewardEnabled;
    public static Product magicFeeItem;
    public static boolean magicalFeesEnabled;
    public static String marketCountry = "";
    public static String marketPriceFormat = "";
    public static boolean minMaxifyEnabled;
    public static boolean multiCurrencyEnabled;
    public static boolean multiLanguageEnabled;
    public static boolean multiSelectionFilterEnabled;
    public static boolean multiVendorCheckoutEnabled;
    public static boolean nativeCheckoutEnabled;
    public static boolean needPhoneNumberForRegistration;
    /**
     * Null until a config supplies it; the same goes for dynamicFormConfig and
     * onboardingPageModel.
     */
    public static AddonFlags newAddonObject;
    public static boolean nickNamesInLiveSellingEnabled;
    public static boolean okendoIntegrationEnabled;
    public static boolean oldReviewPageEnabled;
    public static JSONObject onBoardPage;
    public static JSONObject onBoardingConfig;
    public static boolean onboardPageEnabled;
    public static OnboardingPageModel onboardingPageModel;
    public static boolean onboardingPreferencesEnabled;
    public static boolean oneClickCheckoutEnabled;
    public static boolean orderNotesEnabled;
    public static boolean otpLoginEnabled;
    public static boolean persistLoginAcrossStores;
    public static boolean playAudioVideoBannerWidget;
    public static boolean plus_minus_at_top;
    public static String postAffiliateProAppTrackingLink = "";
    public static boolean postAffiliateProEnabled;
    public static String privacy_policy_url = "";
    public static boolean privateDeliveryEnabled;
    public static boolean productCustomizerEnabled;
    public static boolean productListV2AndroidEnabled;
    public static boolean productPriceFormatEnglishEnabled;
    public static boolean productReviewsEnabled;
    public static String productViewed = "";
    public static boolean productWishlistFlagEnabled;
    public static String publicKey = "";
    public static boolean quantityBreaksEnabled;
    public static boolean rateUsEnabled;
    public static JSONObject ratingJson;
    public static boolean recentlyViewed;
    /**
     * An int that stays 0 until a config sets it.
     */
    public static int recentlyViewedAging;
    public static boolean redirectHomeAfterPaymentEnabled;
    public static boolean refreshCartEnabled;
    public static boolean refreshCartOnCheckoutEnabled;
    public static boolean relatedProductsEnabled;
    public static boolean reorderEnabled;
    public static boolean requiresLoginToPostReview;
    public static boolean restrictCartLimitEnabled;
    public static boolean restrictQuantityBasedOnSku;
    /**
     * restrictedQuantity and restricted_cart_limit both start at 0; their boolean switches start
     * false.
     */
    public static int restrictedQuantity;
    public static int restricted_cart_limit;
    public static boolean reviewsWebView;
    public static boolean rewardifyFlagEnabled;
    public static boolean rewardsV1Enabled;
    /**
     * Null until a config is stored here.
     */
    public static JSONObject rootJson;
    public static boolean savedSearchNotifEnabled;
    /**
     * Reset to "" by clearInstance, so an empty id after a reset means no session has started yet.
     */
    public static String sessionId = "";
    public static boolean shareCollectionEnabled;
    public static boolean shopFloEnabled;
    public static JSONObject shopifyAutoLogin;
    public static boolean shopifyMarketsEnabled;
    public static boolean shopifyMobileSalesChannelEnabled;
    public static boolean showCheckboxInRegisterPage;
    public static boolean showDiamondForRewards;
    public static String showDiscountPosition = "";
    public static boolean showFreeEnabled;
    public static boolean showLineItemCount;
    public static boolean showLocationSwitcherInHome;
    public static boolean showLogoInPLP;
    public static boolean showMetafieldInGridAndSlider;
    public static boolean showPlusMinusAtImageBottom;
    public static boolean showQRCodeForEmail;
    public static String showRatingsPostion = "";
    public static boolean showRewardsInChrome;
    public static boolean showShopifyOptionsInDropdown;
    public static boolean showWriteReview;
    public static boolean show_cart_reservation_button;
    public static boolean sortFilterEnabled;
    public static boolean sslCertificateValidationEnabled;
    public static boolean stackDiscountEnabled;
    public static boolean stackEvents;
    public static boolean storeLogoDisabled;
    public static boolean suggestionsEnabled;
    public static boolean swapClearCartButtonEnabled;
    public static boolean swapMyShopifyDomain;
    public static boolean switch_search_suggestion_section;
    public static boolean taxLabelEnabled;
    public static JSONObject taxLabelJson;
    public static boolean textZipcodeEnabled;
    public static String tintColor = "";
    public static boolean trackEvents;
    public static boolean valentineEnabled;
    public static boolean variantsAsButtonsEnabled;
    public static boolean variantsAsPopupEnabled;
    public static boolean viaEnabled;
    public static boolean webAppleGooglePayEnabled;
    public static JSONObject webEngageConfig;
    public static boolean webEngageCustomIntegration;
    public static boolean webEngageEnabled;
    public static JSONObject webView;
    public static boolean webviewContentInMyAccounts;
    public static boolean wishlistV2Enabled;
    public static boolean wishlist_at_top;
    public static boolean writeReviewDisabled;
    public static boolean writeReviewEnabled;
    public static boolean writeReviewImageEnabled;
    public static JSONObject yotpoRewardJson;
    public static boolean zapietDeliveryOptionsEnabled;
    public static boolean zipcodeValidatorEnabled;
    public static boolean zipcodeValidatorEnabledinPDP;
    public static boolean zoomButtonEnabled;

    /** Forgets this run's session state: the session id, the current order and its discounts, the market. */
    public static void clearInstance() {
        // Only these five fields are reset: blynkCurrentOrder, categories and all the feature
        // switches keep their values.
        sessionId = "";
        // Set to null rather than a new Order, so the next getCurrentOrder call builds a fresh,
        // empty one.
        currentOrder = null;
        // A new map rather than clear(), so a map already handed out is not emptied in place.
        discountDetails = new HashMap<>();
        marketCountry = "";
        cartWebViewBannerResponse = null;
    }

    /** The order being checked out, made on first use. */
    public static Order getCurrentOrder() {
        // Builds the Order lazily the first time, or the first time after clearInstance, and
        // returns that same instance until it is reset.
        if (currentOrder == null) currentOrder = new Order();
        return currentOrder;
    }

    /** The order of a live sale's (Blynk) checkout, made on first use. */
    public static Order getBlynkCurrentOrder() {
        // Builds lazily in the same way as getCurrentOrder, but only assigning null to the field
        // directly starts it over.
        if (blynkCurrentOrder == null) blynkCurrentOrder = new Order();
        return blynkCurrentOrder;
    }

    /**
     * Returns the live list, not a copy, so changes made through it change the shared tree.
     */
    public static List<Category> getCategories() { return categories; }
    /**
     * Replaces the list itself; anyone still holding the old list through getCategories will not
     * see the new one.
     */
    public static void setCategories(List<Category> list) { categories = list; }
    public static JSONObject getPagesJSONObject() { return pagesJSONObject; }
    /**
     * Stores the caller's object as given; a later change to that object shows through
     * getPagesJSONObject.
     */
    public static void setPagesJSONObject(JSONObject pages) { pagesJSONObject = pages; }
    public static String getPriceFormat() { return priceFormat; }
    /**
     * Same pattern as setPriceFormat, for the second format kept in rPriceFormat.
     */
    public static void setPriceFormat(String format) { priceFormat = format; }
    public static String getrPriceFormat() { return rPriceFormat; }
    public static void setrPriceFormat(String format) { rPriceFormat = format; }
}
