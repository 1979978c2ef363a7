package app.config;

import app.media.StringUtils;
import com.qualaro.model.AppConstants;
import com.qualaro.model.CategoryItem;
import com.qualaro.model.FeatureFlags;
import com.qualaro.model.HomeWidget;
import com.qualaro.model.PageConfig;
import com.qualaro.model.Product;
import com.qualaro.model.ProductReview;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppJsonParser {

    /**
     * Builds the config for the page keyed by resourceJSON in FeatureFlags.getPagesJSONObject(). A
     * missing pages object, a missing key or a missing "title" returns an empty PageConfig. Later
     * failures return a partly filled one.
     */
    public static PageConfig parsePage(String resourceJSON) {
        JSONObject resourceJSONObject = FeatureFlags.getPagesJSONObject();
        List<HomeWidget> tempWidgetList = new ArrayList<>();
        PageConfig pageConfig = new PageConfig();
        if (resourceJSONObject == null)
            return pageConfig;
        try {
            // An unknown page key is a normal case and is not logged. A missing "title" throws and
            // is logged.
            if (!resourceJSONObject.has(resourceJSON))
                return pageConfig;
            pageConfig.setPageTitle(resourceJSONObject.getJSONObject(resourceJSON).getString("title"));
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
            return pageConfig;
        }

        try {
            // The raw title is put under "name" on the page object so
            // StringUtils.getTranslatedName can read it. This changes the JSON held by
            // FeatureFlags, not a copy made here.
            resourceJSONObject.getJSONObject(resourceJSON).put("name", pageConfig.getPageTitle());
            String translatedTitle = StringUtils.getTranslatedName(resourceJSONObject.getJSONObject(resourceJSON));
            // An empty translation keeps the untranslated title. A failure here is logged and
            // parsing goes on.
            if (translatedTitle.length() > 0)
                pageConfig.setPageTitle(translatedTitle);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }

        // Everything below shares one try block. The first missing required key ("bgColor",
        // "toolbar", "addons", or "url" and "deeplink_enabled" on an enabled webpage) skips every
        // later step, and the widget list is then never set.
        try {
            pageConfig.setBgColor(resourceJSONObject.getJSONObject(resourceJSON).getString("bgColor"));
            if (resourceJSONObject.getJSONObject(resourceJSON).has("bottom_bar")) {
                // A page that has "bottom_bar" must also have "android_enabled" in it, or the rest
                // of the page is skipped.
                pageConfig.setShowBottomBar(resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("bottom_bar").getBoolean("android_enabled"));
                pageConfig.setBottomNavigationBarList(parseBanners(resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("bottom_bar")));
            } else {
                pageConfig.setShowBottomBar(false);
            }
            // The app-wide bottom bar object wins over the page's own "android_enabled". Its flags
            // are written into static FeatureFlags fields on every page parse, so the last page
            // parsed sets them for everyone.
            if (null != FeatureFlags.bottomBarObject) {
                if (FeatureFlags.bottomBarObject.has("android_enabled")) {
                    pageConfig.setShowBottomBar(FeatureFlags.bottomBarObject.getBoolean("android_enabled"));
                    if (FeatureFlags.bottomBarObject.has("tabs")) {
                        pageConfig.setBottomBarAttributeList(parseTabs(FeatureFlags.bottomBarObject));
                    }
                }
                if (FeatureFlags.bottomBarObject.has("android_hidetitle_visible")) {
                    FeatureFlags.bottomBarHideTitleVisible = FeatureFlags.bottomBarObject.getBoolean("android_hidetitle_visible");
                }

                if (FeatureFlags.bottomBarObject.has("bottombar_dynamic_color_enabled")) {
                    FeatureFlags.bottombarDynamicColorEnabled = FeatureFlags.bottomBarObject.getBoolean("bottombar_dynamic_color_enabled");
                }

                if (FeatureFlags.bottomBarObject.has("tintColor")) {
                    // "tintColor" is reset to the default whenever it is absent, so a value from
                    // an earlier parse never carries over.
                    FeatureFlags.tintColor = FeatureFlags.bottomBarObject.getString("tintColor");
                } else {
                    FeatureFlags.tintColor = AppConstants.BOTTOMBAR_TINT;
                }

                if (FeatureFlags.bottomBarObject.has("dynamic_bg_color")) {
                    FeatureFlags.bgColor = FeatureFlags.bottomBarObject.getString("dynamic_bg_color");
                }

            }
            if (resourceJSONObject.getJSONObject(resourceJSON).has("webpage")) {
                // A webpage that is not enabled skips "url" and "deeplink_enabled". An enabled one
                // must have both.
                if (resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("webpage").getBoolean("enabled")) {
                    pageConfig.setWebPage(true);
                    if (resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("webpage").has("legacy_mode_enabled"))
                        pageConfig.setLegacyWebview(resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("webpage").getBoolean("legacy_mode_enabled"));
                    pageConfig.setWebUrl(resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("webpage").getString("url"));
                    pageConfig.setDeeplinkEnabled(resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("webpage").getBoolean("deeplink_enabled"));
                } else
                    pageConfig.setWebPage(false);
            }
            // optBoolean gives false when "hasNextPage" is absent.
            pageConfig.setHasNextPage(resourceJSONObject.getJSONObject(resourceJSON).optBoolean("hasNextPage"));
            if (resourceJSONObject.getJSONObject(resourceJSON).has("show_drawer")) {
                // "show_toolbar" is required whenever "show_drawer" is present.
                pageConfig.setDrawerEnabled(resourceJSONObject.getJSONObject(resourceJSON).getBoolean("show_drawer"));
                pageConfig.setToolbarEnabled(resourceJSONObject.getJSONObject(resourceJSON).getBoolean("show_toolbar"));
            }
            if (resourceJSONObject.getJSONObject(resourceJSON).has("fab")) {
                if (resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("fab").getBoolean("enabled")) {
                    // The fab JSON is stored only when it is enabled, so a null fab means no
                    // button.
                    pageConfig.setFabJSON(resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("fab"));
                }
            }

            pageConfig.setToolbarProperties(resourceJSONObject.getJSONObject(resourceJSON).getJSONObject("toolbar"));

            // "addons" is required. Without it no widget list is set at all.
            JSONArray resourceAddonsJSONArray = resourceJSONObject.getJSONObject(resourceJSON).getJSONArray("addons");
            for (int i = 0; i < resourceAddonsJSONArray.length(); i++) {
                // Each add-on has its own try block, so one malformed entry is logged and skipped
                // while the others still load.
                try {
                    HomeWidget homeWidget = new HomeWidget();
                    JSONObject jsonObject = resourceAddonsJSONArray.getJSONObject(i);
                    String widget_name = jsonObject.getString("type");
                    // Only known types are kept. An entry also needs "show" true and a "data"
                    // array, or it is silently dropped. "title", "name", "config" and
                    // "title.showTitle" are then required.
                    if (AppConstants.AddOnTypeList.contains(widget_name)) {
                        homeWidget.setShow(jsonObject.getBoolean("show"));
                        if (homeWidget.isShow()) {
                            if (jsonObject.has("data")) {
                                homeWidget.setDataJSONArray(jsonObject.getJSONArray("data"));

                                if (jsonObject.has("id")) homeWidget.setAddOnId(jsonObject.getInt("id"));
                                homeWidget.setTitle(jsonObject.getJSONObject("title"));
                                homeWidget.setAddonName(jsonObject.getString("name"));
                                homeWidget.setWidgetType(jsonObject.optString("type"));
                                homeWidget.setShowTitle(homeWidget.getTitle().getBoolean("showTitle"));
                                homeWidget.setAddOnConfig(jsonObject.getJSONObject("config"));
                                if (jsonObject.has("campaign_id"))
                                    homeWidget.setCampaignId(jsonObject.getString("campaign_id"));
                                // Bad start or end times are printed but not logged, and the
                                // widget is still added.
                                try {
                                    if (jsonObject.has("widget_start_time"))
                                        homeWidget.setWidgetStarttime(jsonObject.getString("widget_start_time"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (jsonObject.has("widget_end_time"))
                                        homeWidget.setWidgetEndtime(jsonObject.getString("widget_end_time"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Map the widget type name to its numeric add-on type code
                                if (widget_name.equals("slider"))
                                    homeWidget.setAddOnType(1);
                                else if (widget_name.equals("grid"))
                                    homeWidget.setAddOnType(2);
                                else if (widget_name.equals("recent"))
                                    homeWidget.setAddOnType(4);
                                else if (widget_name.equals("categoryGrid"))
                                    homeWidget.setAddOnType(6);
                                else if (widget_name.equals("smartBanner"))
                                    homeWidget.setAddOnType(7);
                                else if (widget_name.equals("footerView"))
                                    homeWidget.setAddOnType(8);
                                else if (widget_name.equals("space"))
                                    homeWidget.setAddOnType(9);
                                else if (widget_name.equals("simpleList"))
                                    homeWidget.setAddOnType(10);
                                else if (widget_name.equals("horizontalProductsList"))
                                    homeWidget.setAddOnType(11);
                                else if (widget_name.equals("horizontalDynamicList"))
                                    homeWidget.setAddOnType(12);
                                else if (widget_name.equals("header"))
                                    homeWidget.setAddOnType(13);
                                else if (widget_name.equals("categoryTree"))
                                    homeWidget.setAddOnType(15);
                                else if (widget_name.equals("html"))
                                    homeWidget.setAddOnType(16);
                                else if (widget_name.equals("crumbview"))
                                    homeWidget.setAddOnType(17);
                                else if (widget_name.equals("video"))
                                    homeWidget.setAddOnType(19);
                                else if (widget_name.equals("countdown_timer"))
                                    homeWidget.setAddOnType(21);
                                else if (widget_name.equals("video_list"))
                                    homeWidget.setAddOnType(22);
                                // A type that is in AddOnTypeList but has no branch in the chain
                                // above keeps HomeWidget's default add-on type. For example,
                                // "grid" gets 2 and "video_list" gets 22.
                                tempWidgetList.add(homeWidget);
                            }
                        }
                    }
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }
            // The list keeps the order of "addons" after skipped entries are removed.
            pageConfig.setWidgetList(tempWidgetList);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return pageConfig;
    }


    /**
     * Maps each entry of "pages" to a CategoryItem. A missing "pages" key gives an empty list.
     * Missing fields become empty strings through optString.
     */
    public static List<CategoryItem> parsePageLinks(JSONObject jsonObject) {
        List<CategoryItem> bylinks = new ArrayList<>();
        try {
            JSONArray linksArray;
            if (jsonObject.has("pages")) {
                linksArray = jsonObject.getJSONArray("pages");
            } else {
                linksArray = new JSONArray();
            }
            // A non-object entry throws JSONException. The loop stops there and keeps the items
            // already parsed.
            for (int i = 0; i < linksArray.length(); i++) {
                JSONObject linksJSONObject = linksArray.getJSONObject(i);
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.setType(linksJSONObject.optString("type"));
                categoryItem.setName(linksJSONObject.optString("name"));
                categoryItem.setPage_url(linksJSONObject.optString("page_url"));
                bylinks.add(categoryItem);
            }
        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }

        return bylinks;
    }


    /**
     * Starts from zero rating, zero counts and an empty review list, so the result is usable even
     * if parsing fails early. The rating count is never set from the JSON.
     */
    public static Product parseProductReviews(JSONObject reviewsJson) {
        Product reviewedProduct = new Product();
        reviewedProduct.setAverageRating(0f);
        reviewedProduct.setRatingCount(0);
        reviewedProduct.setReviewCount(0);
        reviewedProduct.setReviews(new ArrayList<>());
        try {
            if (reviewsJson.has("rating")) {
                // "rating" is read as a string and parsed. A non-numeric value aborts the rest,
                // leaving zeros and an empty review list.
                reviewedProduct.setAverageRating(Float.parseFloat(reviewsJson.getString("rating")));
            }

            List<ProductReview> productReviews = new ArrayList<>();

            if (reviewsJson.has("reviews")) {
                for (int i = 0; i < reviewsJson.getJSONArray("reviews").length(); i++) {
                    // A review missing "customer_name", "content", "date" or "rating" is logged
                    // and skipped. "title" is optional.
                    try {
                        ProductReview productReview = new ProductReview();
                        JSONObject reviewJSONObject = reviewsJson.getJSONArray("reviews").getJSONObject(i);
                        productReview.setCustomerName(reviewJSONObject.getString("customer_name"));
                        productReview.setReviewContent(reviewJSONObject.getString("content"));
                        if (reviewJSONObject.has("title"))
                            productReview.setReviewTitle(reviewJSONObject.getString("title"));
                        productReview.setTimestamp(reviewJSONObject.getString("date"));
                        productReview.setRating((float) reviewJSONObject.getDouble("rating"));
                        productReviews.add(productReview);
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                }
            }
            reviewedProduct.setReviews(productReviews);
            // The server's "review_count" wins. Without it the count is the number of reviews
            // parsed, e.g. 3 if two of five entries were skipped. An unparsable count leaves the
            // reviews set but the count at 0.
            if (reviewsJson.has("review_count"))
                reviewedProduct.setReviewCount(Integer.parseInt(reviewsJson.getString("review_count")));
            else
                reviewedProduct.setReviewCount(productReviews.size());

        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return reviewedProduct;
    }
    /**
     * Builds one Product per variant object, in array order. A bad entry is logged and skipped, so
     * the list can be shorter than the array.
     */
    public static List<Product> parseVariants(JSONArray variantArray) {
        List<Product> variantList = new ArrayList<>();
        try {
            for (int i = 0; i < variantArray.length(); i++) {
                try {
                    // The cast throws for a non-object entry, which then goes to the per-variant
                    // catch.
                    JSONObject variant = (JSONObject) variantArray.get(i);
                    Product availableVariant = new Product();
                    if (variant.has("product_id"))
                        availableVariant.setProductID(variant.optString("product_id"));
                    if (variant.has("variant_id"))
                        availableVariant.setOptionString(variant.optString("variant_id"));
                    if (variant.has("inventory_quantity"))
                        availableVariant.setAvailableQuantity(Integer.valueOf(variant.optString("inventory_quantity")));
                    if (variant.has("price"))
                        availableVariant.setSellingPrice(Float.valueOf(variant.optString("price")));
                    if (variant.has("weight"))
                        availableVariant.setWeight(variant.getDouble("weight"));
                    // Stock is available only for a quantity above zero. An absent quantity
                    // depends on Product's default.
                    if (availableVariant.getAvailableQuantity() > 0) {
                        availableVariant.setIsStockAvailable(true);
                    } else {
                        availableVariant.setIsStockAvailable(false);
                    }
                    if (variant.has("min_inventory_quantity")) {
                        availableVariant.setMin_inventory_quantity(Integer.valueOf(variant.optString("min_inventory_quantity")));
                    }else if(FeatureFlags.minMaxifyEnabled){
                        availableVariant.setMinInventoryQuantityIsNull(true);
                    }
                    if (variant.has("max_inventory_quantity")) {
                        availableVariant.setMax_inventory_quantity(Integer.valueOf(variant.optString("max_inventory_quantity")));
                    }else if(FeatureFlags.minMaxifyEnabled){
                        availableVariant.setMaxInventoryQuantityIsNull(true);
                    }
                    if (variant.has("multiple")) {
                        availableVariant.setMultiple(Integer.valueOf(variant.optString("multiple")));
                    }
                    if (variant.has("combine")) {
                        availableVariant.setCombine(Integer.valueOf(variant.optString("combine")));
                    }
                    
                    if (variant.has("collectionId")) {
                        availableVariant.collectionID = variant.optString("collectionId", "");
                    }
                    // The currency code is written to a static field for each variant that has
                    // one, so the last variant with a code decides the market price format.
                    if(FeatureFlags.shopifyMarketsEnabled) {
                        if(variant.has("currencyCode")) {
                            FeatureFlags.marketPriceFormat = variant.optString("currencyCode");
                        }
                    }
                    variantList.add(availableVariant);
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return variantList;
    }

}
