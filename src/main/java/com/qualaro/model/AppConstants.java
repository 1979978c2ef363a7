/*
 * Holds fixed strings and many mutable static settings that other code reads and overwrites while
 * the app runs, so every value is process-wide and keeps the default shown until something assigns
 * it. Fields without an initializer start at the Java defaults: null, false or 0. initFonts swaps
 * the two typefaces for one loaded from the app's assets. ConfigInitializer.init copies a single
 * analytics value out of the root config.
 */
package com.qualaro.model;

import android.content.Context;
import android.graphics.Typeface;

import com.github.barteksc.pdfviewer.PDFView;

import app.util.ConfigStore;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/**
 * App-wide constants and the store settings that AppJsonParser.applyRootConfig writes. The
 * backend address is a setting: it points at this machine unless the app is told otherwise.
 */
public class AppConstants {
    public static final String EMPTY_STRING = "";
    public static final String EMPTY_STRING_WITH_SPACE = " ";
    public static final String DEFAULT = "Default";
    public static final String DEFAULT_TITLE = "Default Title";
    public static final String QUALARO_VERSION = "16.0.0";
    public static final String BOTTOMBAR_TINT = "#757575";
    public static final String DEV_SERVERS_JWT_KET = "local-development-signing-key-for-tests-0001";
    public static final String LIVE_VIDEO_CHANNEL_ID = "LIVE_VIDEO_CHANNEL_ID";
    public static final String ALIGN_CENTER = "center";
    public static final String ALIGN_RIGHT = "right";
    public static final String RELEVANCE = "relevance";
    public static final String SEARCH_QUERY = "&q=";
    public static final String LANGUAGE_CODE = "&language_code=";
    public static final String SUGGESTION_CALL = "&suggestion_call=true";
    public static final String UTF_8 = "UTF-8";
    /** The event a tracker is about to send. */
    public static String EVENT = "";

    /** The widget types a CMS page may hold; others are skipped. */
    public static final Collection<String> AddOnTypeList = new HashSet<>(Arrays.asList(
            "slider", "grid", "recent", "categoryGrid", "smartBanner", "footerView", "space",
            "simpleList", "horizontalProductsList", "horizontalDynamicList", "header",
            "categoryTree", "html", "crumbview", "video", "countdown_timer", "video_list"));

    public static String BASE_API_URL = "http://localhost:8080";
    public static String SHOPIFY_STOREFRONT_ACCESSTOKEN = "";
    /**
     * Copied once, when the class initializes, so a later change to BASE_API_URL does not reach
     * this field.
     */
    public static String OTP_LOGIN_BASE_API_URL = BASE_API_URL;
    public static boolean HAS_PREVIEW_MODE_ENABLED = false;
    public static String FACEBOOK_SDK_CLIENTID = "";

    /**
     * Each of these starts empty and stays empty until something assigns it.
     */
    public static String ACCENT_COLOR = "";
    public static String ANALYTICS = "";
    public static String ANALYTIC_KEY = "";
    public static String APPLY_FILTER_BUTTON_COLOR = "";
    public static String APP_ID = "";
    public static String APP_LOGO_URL = "";
    public static String APP_NAME = "";
    public static String APP_NAME_NO_SPACE = "";
    public static String BADGE_COLOR = "";
    public static String BADGE_TEXT_COLOR = "";
    public static String BUY_BUTTON_COLOR = "";
    public static String CHAT_BUTTON_COLOR = "";
    public static String CUSTOM_REGISTRATION_URL = "";
    public static String DEFAULT_COUNTRY = "";
    public static String DISCOUNT_TEXT_COLOR = "";
    public static String EMPTY_STATE_CART_PAGE = "";
    public static String EMPTY_STATE_NOTIFICATION_PAGE = "";
    /**
     * Unlike its neighbours, typed Object and starting as null.
     */
    public static Object EMPTY_STATE_SEARCH_RESULTS_PAGE;
    public static String EMPTY_STATE_WISHLIST_PAGE = "";
    public static String FACEBOOK_SDK_APPID = "";
    public static String HIDE_BUY_BUTTON_TAG = "";
    /**
     * The only string setting in this group with a non-empty default.
     */
    public static String INVENTORY_MANAGEMENT = "shopify";
    public static String IOS_APP_ID = "";
    public static String LOGIN_ATTRIBUTED_TEXT_COLOR = "";
    public static String MY_ACCOUNT_LOGO_URL = "";
    public static String OPTIONS_BG_COLOR = "";
    public static String OPTION_TO_HIDE = "";
    public static String OPTION_VALUE_COLOR = "";
    public static String OUT_OF_STOCK_COLOR = "";
    public static String OUT_OF_STOCK_IMAGE_URL = "";
    public static String PACKAGE_NAME = "";
    public static String PLUS_MINUS_BUTTON_COLOR = "";
    public static String PRIMARY_BUTTON_TEXT_COLOR = "";
    public static String PRIMARY_COLOR = "";
    public static String PRIVATE_DELIVERY_DATE_TEXT_COLOR = "";
    public static String PRIVATE_DELIVERY_LOCATION_TITLE_COLOR = "";
    public static String RATING_TEXT_COLOR = "";
    public static String REVIEW_STAR_COLOR = "";
    public static String ROUTE_WOOCOMMERCE_CART = "";
    public static String SHARE_BUTTON_COLOR = "";
    public static String STORE_PLATFORM = "";
    public static String STORE_URL = "";
    public static String SUB_COLLECTION_COLOR = "";
    public static String SYSTEM_BAR_COLOR = "";
    public static String TOOLBAR_CART_ICON = "";
    public static String TOOLBAR_COLOR = "";
    public static String TOOLBAR_CONTENT_COLOR = "";
    public static String VENDOR_TEXT_COLOR = "";
    public static String ZERO_DISCOUNT_COUPON_CODE = "";

    /**
     * Each of these starts false until set.
     */
    public static boolean IS_CLEVERTAP_ENABLED;
    public static boolean ALTERNATE_CHECKOUT_FLOW;
    public static boolean OUT_OF_STOCK_IMAGE;
    public static boolean HIDE_OUT_OF_STOCK;
    public static boolean APPSFLYER_ENABLED;
    public static boolean AUTO_MAPP_ENABLED_KARTROCKET;
    public static boolean DISABLE_SHIPPING_RATES;
    public static boolean FACEBOOK_SDK_ENABLED;
    public static boolean FORCE_DEFAULT_COUNTRY;
    public static boolean HIDE_COUPONCODE_BOX;
    public static boolean MAINTENANCE_MODE_ON;
    public static boolean MULTIPLE_GEO_LOCATION_ENABLED;
    public static boolean ORDERSUMMARY_HIDE_COUPONCODE_BOX;
    public static boolean PRODUCT_IMG_ASPECT_FILL;
    /**
     * The only boolean setting here that defaults to true.
     */
    public static boolean PULL_TO_REFRESH_ENABLED = true;
    public static boolean SHOULD_FORCE_UDPATE;
    public static boolean STORE_IS_ACTIVE;
    public static boolean STORE_IS_TRIAL;
    public static boolean URL_BASED_REGISTRATION_ENABLED;
    public static boolean ZERO_DISCOUNT_COUPON;

    public static int ADD_NOTES_CHARACTER_MAX;
    /**
     * CartHelper.maxQuantity uses this as the cap on a single cart line, alongside the product's
     * stock.
     */
    public static int MAX_CART_QUANTITY = 10;
    public static int PRODUCT_NAME_LABEL;
    public static int SELLING_PRICE_LABEL;
    /**
     * Defaults to 1, a ratio of one to one.
     */
    public static float PRODUCT_IMG_ASPECT_RATIO = 1f;

    /**
     * These JSON settings start null, except DEFAULT_PAGES_JSON, which starts as an empty object,
     * so readers of the others must allow for null.
     */
    public static JSONObject ADD_ON_CONFIG;
    public static JSONObject ANDROID_ICONS;
    public static JSONObject DEFAULT_PAGES_JSON = new JSONObject();
    public static JSONObject FONT_SIZE;
    public static JSONObject ICONS;
    public static BottomBarTab bottomBarAttribute;
    public static PDFView pdfView;

    /**
     * Start as the platform faces, so text has a typeface even when initFonts is never called.
     */
    public static Typeface TYPEFACE_DEFAULT = Typeface.DEFAULT;
    public static Typeface TYPEFACE_BOLD = Typeface.DEFAULT_BOLD;

    /** Loads the app's font (ConfigStore.fontFamily) as the regular and bold typefaces. */
    public static void initFonts(JSONObject rootConfig, Context context) {
        try {
            // The font path comes from ConfigStore.fontFamily; rootConfig plays no part in it.
            TYPEFACE_DEFAULT = Typeface.createFromAsset(context.getAssets(), ConfigStore.fontFamily);
            // The bold face is derived from the loaded regular face, so both share one family.
            TYPEFACE_BOLD = Typeface.create(TYPEFACE_DEFAULT, Typeface.BOLD);
        } catch (Exception e) {
            TYPEFACE_DEFAULT = Typeface.DEFAULT;
            TYPEFACE_BOLD = Typeface.DEFAULT_BOLD;
        }
    }

    /** Settings read from the root config that nothing else in applyRootConfig sets. */
    public static class ConfigInitializer {
        public static void init(JSONObject rootConfig) {
            JSONObject analytics = rootConfig.optJSONObject("analytics");
            // A missing analytics object leaves every setting as it was.
            if (analytics != null) {
                // Passing the current value as the fallback keeps the old client id when the key
                // is absent.
                FACEBOOK_SDK_CLIENTID = analytics.optString("facebook_client_id", FACEBOOK_SDK_CLIENTID);
            }
        }
    }
}
