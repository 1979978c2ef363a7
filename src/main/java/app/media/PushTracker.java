/*
 * Keeps a device's OneSignal tags in step with shopper behaviour: views, cart and wishlist
 * changes, orders, profile and city. Counter tags are read-modify-write. A public method fetches
 * the current tags with OneSignal.getTags, and its callback passes them to incrementCounter, which
 * sends the old value plus one. Cart and wishlist summary tags are rebuilt from the locally stored
 * products through CartHelper and SqliteHelper. Most methods log and swallow exceptions.
 */
package app.media;

import android.content.Context;

import com.onesignal.OneSignal;
import com.qualaro.model.AppConstants;
import com.qualaro.model.FeatureFlags;
import com.qualaro.model.Order;
import com.qualaro.model.Product;
import com.qualaro.model.UserSession;
import com.qualaro.robin.kotlin.MyApplicationKt;

import app.util.AppUtils;

import cart.CartHelper;
import app.storage.SqliteHelper;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PushTracker {

    public static void sendCategoryViewed(String handle) {
        try {
            // The callback captures the handle and runs once the tags arrive; the counter key is
            // "category_viewed_" plus the handle.
            OneSignal.getTags((tags) -> sendCategoryViewedEvent(handle, tags));
        } catch (Exception e) {
            MyApplicationKt.logError(e,false);
            e.printStackTrace();
        }
    }

    public static void sendOrderEvents(Order currentOrder) {
        try {
            // Makes two separate tag fetches, one per counter; sendLastOrderTags runs at once,
            // without waiting for either callback.
            OneSignal.getTags(PushTracker::sendOrderCompleted);
            OneSignal.getTags(PushTracker::sendOrderCount);
            AppUtils.helpers.sendLastOrderTags(currentOrder);
        } catch (Exception e) {
            MyApplicationKt.logError(e,false);
            e.printStackTrace();
        }
    }

    public static void trackCartAdd(Product product) {
        try {
            // Adds a per-product tag keyed by product id and points cart_item at this product; the
            // timestamp is in whole seconds, e.g. 5999 ms becomes "5".
            OneSignal.sendTag("product_added_to_cart_" + product.productID, product.name);
            OneSignal.sendTag("cart_item", product.name);
            OneSignal.sendTag("last_cart_item_timestamp", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));

        } catch (Exception e) {
            MyApplicationKt.logError(e,false);
            e.printStackTrace();
        }
    }

    public static void trackWishlistAdd(Product product, Context context) {
        try {
            JSONObject data = new JSONObject();
            // The per-product wishlist tag is sent before the summary tag is recomputed from the
            // stored wishlist.
            data.put("product_added_to_wishlist_" + product.getProductID(), product.name);
            OneSignal.sendTags(data);

            updateWishlistTag(context);

        } catch (JSONException e) {
            MyApplicationKt.logError(e,false);
            e.printStackTrace();
        }
    }

    public static void trackProductRemovedFromCart(Product product) {
        try {
            // The fetched tags let removeCartTags check whether this product's cart tag exists
            // before it deletes anything.
            OneSignal.getTags((tags) -> removeCartTags(product, tags));
        } catch (Exception e) {
            MyApplicationKt.logError(e,false);
            e.printStackTrace();
        }

    }

    public static void clearWishlistTag(Product product, Context context) {
        try {
            // The fetched tags let removeWishlistTag check for the per-product wishlist key.
            OneSignal.getTags((tags) -> removeWishlistTag(product, context, tags));
        } catch (Exception e) {
            MyApplicationKt.logError(e,false);
            e.printStackTrace();
        }
    }

    public static void trackProductViewed(Product product) {
        try {
            OneSignal.getTags((tags) -> sendProductViewed(product, tags));
        } catch (Exception e) {
            MyApplicationKt.logError(e,false);
            e.printStackTrace();
        }
    }

    public static void sendAppId(){
        try{
            JSONObject data = new JSONObject();
            data.put("appid", AppConstants.APP_ID);
            OneSignal.sendTags(data);
        } catch (Exception e) {
            MyApplicationKt.logError(e,false);
            e.printStackTrace();
        }
    }

    public static void updateUserProfile(UserSession user, Context context){
        try{
            // Email and external id are set before the tag payload is built, so they apply even if
            // building the tags later throws.
            OneSignal.setEmail(user.email);
            OneSignal.setExternalUserId(user.id);

            JSONObject data = new JSONObject();
            data.put("first_name", user.firstName);

            if (user.defaultAddress != null) {
                // Region and city are sent lowercased; with no default address, only first_name is
                // sent.
                data.put("region", user.defaultAddress.getState().toLowerCase());

                Analytics analytics = Analytics.INSTANCE;
                // The city comes from the address only when no city is stored yet and the app
                // lacks location permission; the stored value keeps its original case.
                if (analytics.get("CITY", AppConstants.EMPTY_STRING).toString().isEmpty() && !AppUtils.helpers.hasLocationPermission(context)) {
                    data.put("city", user.defaultAddress.getCity().toLowerCase());
                    analytics.put("CITY", user.defaultAddress.getCity());
                }
            }

            // All tags go out in one call at the end, so an earlier exception, such as one from a
            // null state, sends none of them.
            OneSignal.sendTags(data);
        } catch (Exception e) {
            MyApplicationKt.logError(e,false);
            e.printStackTrace();
        }
    }

    public static void updateWishlistTag(Context context) {
        try {
            List<Product> products = CartHelper.getWishlistProducts(new SqliteHelper(context));
            if (products != null) {
                // Zero products deletes the tag and one sends its name; more sends the first name
                // plus a suffix, e.g. Mug, Cap gives "Mug and more..". A null list leaves the tag
                // untouched.
                if (products.size() > 0) {
                    if (products.size() > 1) {
                        OneSignal.sendTag("wishlist_products", products.get(0).name + " and more..");
                    }
                    else {
                        OneSignal.sendTag("wishlist_products", products.get(0).name);

                    }
                } else {
                    OneSignal.deleteTag("wishlist_products");
                }
            }
        } catch (Exception e) {
            MyApplicationKt.logError(e,false);
            e.printStackTrace();
        }
    }

    public static void updateCartTag(Context context){
        try {
            List<Product> products = CartHelper.getCartProducts(new SqliteHelper(context), "");
            if (products != null) {
                if (products.size() > 0) {
                    // cart_item names the last product in the stored cart list and the timestamp
                    // is refreshed; an empty cart deletes both keys, and a null list changes
                    // nothing.
                    OneSignal.sendTag("cart_item", products.get(products.size() - 1).name);
                    OneSignal.sendTag("last_cart_item_timestamp", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
                } else {
                    List<String> cartKeys = new ArrayList<>();
                    cartKeys.add("cart_item");
                    cartKeys.add("last_cart_item_timestamp");
                    OneSignal.deleteTags(cartKeys);
                }
            }


        } catch (Exception e) {
            MyApplicationKt.logError(e,false);
            e.printStackTrace();
        }
    }

    private static void sendCategoryViewedEvent(String handle, JSONObject tags) {
        incrementCounter("category_viewed_" + handle, tags);
    }

    private static void removeCartTags(Product product, JSONObject tags) {
        List<String> cartKeys = new ArrayList<>();
        cartKeys.add("product_added_to_cart_" + product.productID);
        cartKeys.add("cart_item");
        cartKeys.add("last_cart_item_timestamp");

        // All three keys are deleted together, so removing one product also clears cart_item and
        // the timestamp even when other items remain; null tags skip the deletion.
        if (tags != null && tags.has(cartKeys.get(0))) {
            OneSignal.deleteTags(cartKeys);
        }

    }

    private static void removeWishlistTag(Product product, Context context, JSONObject tags) {
        String wishlistKey = "product_added_to_wishlist_" + product.getProductID();
        // With null tags, neither the per-product tag nor the summary tag is touched.
        if (tags != null) {
            if (tags.has(wishlistKey)) {
                OneSignal.deleteTag(wishlistKey);

            }
            updateWishlistTag(context);
        }
    }

    private static void sendProductViewed(Product product, JSONObject tags) {
        incrementCounter("product_viewed_" + product.productID, tags);
    }

    public static void incrementCounter(String key, JSONObject tags) {
        try {
            int newValue = 1;
            // A missing key or null tags starts the counter at 1, and an existing "4" becomes "5";
            // a non-numeric value makes parseInt throw, so nothing is sent.
            if (tags != null && tags.has(key)) {
                String value = tags.optString(key);
                int oldValue = Integer.parseInt(value);
                newValue = oldValue + 1;
            }
            OneSignal.sendTag(key, String.valueOf(newValue));
        } catch (Exception e) {
            try {
                MyApplicationKt.logError(e,false);
                e.printStackTrace();
            } catch (Exception e1) {
                MyApplicationKt.logError(e1,false);
                e1.printStackTrace();
            }
        }
    }

    private static void sendOrderCompleted(JSONObject data) {
        incrementCounter("order_completed", data);
    }
    private static void sendOrderCount(JSONObject data) {
        incrementCounter("order_count", data);
    }



    public static void sendSilentNotificationFlag(){
        try {
            // The value is the string "True", not a boolean.
            OneSignal.sendTag("CanRecieveSilentNotification", "True");
        } catch (Exception e) {
            MyApplicationKt.logError(e,false);
            e.printStackTrace();
        }
    }

    public static void setCity(String city) {
        JSONObject data = new JSONObject();
        // An empty city sends nothing and leaves the flag unchanged.
        if (!city.isEmpty()) {
            try {
                data.put("city", city.toLowerCase());
                OneSignal.sendTags(data);

                Analytics.INSTANCE.put("CITY", city.toLowerCase());
                // City-based push is switched off only after the city tag is sent and stored; a
                // JSONException leaves the flag as it was.
                FeatureFlags.citybasedPushEnabled = false;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
