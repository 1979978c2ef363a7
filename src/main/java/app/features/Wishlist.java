/*
 * Wraps the wishlist server calls: fetching the user's wishlist as Product objects with a share
 * URL, and adding or removing a product. Each request is built only for a logged-in user, signed
 * into an Authorization header and sent through ApiClient. Results come back through
 * WishlistListener or WishlistCallback, and failed or rejected calls are logged. encodeParam is
 * also used by LoyaltyPoints.
 */
package app.features;

import static com.qualaro.model.AppConstants.EMPTY_STRING;

import com.qualaro.model.AppConstants;
import com.qualaro.model.Product;
import com.qualaro.model.UserSession;

import app.analytics.LogCategory;
import app.logging.LogLevel;
import app.config.ApiCallback;
import app.config.ApiClient;
import app.media.ToastUtils;
import app.util.AppUtils;
import app.util.ConfigStore.IntegrationType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wishlist {

    // ── Callbacks ─────────────────────────────────────────────────────────────

    public interface WishlistListener {
        /**
         * Gets the parsed products, which may be empty, and the share URL, empty when the response
         * gives none.
         */
        void onWishlistLoaded(ArrayList<Product> productslist, String shareURL);
        void onWishlistFailed();
    }

    public interface WishlistCallback {
        void success();
        void failure();
    }

    // ── Fetch wishlist ────────────────────────────────────────────────────────

    public static void fetchWishlist(WishlistListener listener) {
        // Logged out: no request is made and the listener is never called.
        if (UserSession.getCurrentUser() != null) {
            String wishlistUrl = AppConstants.BASE_API_URL + "/v4/wishlist/getwishlist"
                    + "?email=" + encodeParam(UserSession.getCurrentUser().email)
                    + "&appid=" + AppConstants.APP_ID;
            JSONObject headers = new JSONObject();
            try {
                String authHeaderString = ToastUtils.sign(wishlistUrl);
                String encodedValueString = ToastUtils.encode(authHeaderString);
                headers.put("Authorization", encodedValueString);
                ApiClient.request(wishlistUrl, headers, new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject root) {
                        try {
                            if (root.has("status")) {
                                String shareURL = "";
                                ArrayList<Product> productslist = new ArrayList<>();
                                // Any status other than "success", compared ignoring case, counts
                                // as a failure.
                                if (root.optString("status").equalsIgnoreCase("success")) {
                                    if (root.has("data")) {
                                        JSONArray dataJsonArray = root.getJSONArray("data");
                                        for (int i = 0; i < dataJsonArray.length(); i++) {
                                            // A non-object element throws here, and the catch
                                            // below reports failure for the whole list.
                                            JSONObject jsonObject = dataJsonArray.getJSONObject(i);
                                            Product productobj = new Product();
                                            productobj.setProductID(jsonObject.optString("productId"));
                                            productobj.setName(jsonObject.optString("title"));
                                            productobj.setImageUrl(jsonObject.optString("image"));
                                            productobj.setHandle(jsonObject.optString("handle"));
                                            // The variant id is stored through setOptionString.
                                            productobj.setOptionString(jsonObject.optString("variant_id"));
                                            productslist.add(productobj);
                                        }
                                    }
                                    if (root.has("share_url"))
                                        shareURL = root.optString("share_url");
                                    // Called even without a data array, with an empty list.
                                    listener.onWishlistLoaded(productslist, shareURL);
                                } else {
                                    listener.onWishlistFailed();
                                    AppUtils.Helpers.logIntegrationEvent(
                                            IntegrationType.GROWAVE.getValue(), wishlistUrl, 0, true,
                                            root.optString("message", AppConstants.EMPTY_STRING),
                                            EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                                            EMPTY_STRING, LogLevel.ERROR, LogCategory.ERROR_TRACKER);
                                }
                            } else {
                                // A response without a status field is only logged; neither
                                // listener method is called.
                                AppUtils.Helpers.logIntegrationEvent(
                                        IntegrationType.GROWAVE.getValue(), wishlistUrl, 0, true,
                                        root.optString("message", AppConstants.EMPTY_STRING),
                                        EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                                        EMPTY_STRING, LogLevel.ERROR, LogCategory.ERROR_TRACKER);
                            }
                        } catch (Exception exception) {
                            // Any parsing failure reports failure once, even if some products were
                            // already read.
                            listener.onWishlistFailed();
                            exception.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(String error) {
                        // Transport failures report failure and log the error text.
                        listener.onWishlistFailed();
                        AppUtils.Helpers.logIntegrationEvent(
                                IntegrationType.GROWAVE.getValue(), wishlistUrl, 0, true,
                                error, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                                EMPTY_STRING, LogLevel.ERROR, LogCategory.ERROR_TRACKER);
                    }
                });
            } catch (NoSuchAlgorithmException | JSONException exception) {
                // A signing or header failure is printed; no request is sent and the listener is
                // not called.
                exception.printStackTrace();
            }
        }
    }

    static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), AppConstants.UTF_8);
        } catch (UnsupportedEncodingException e) {
            // If the charset name is not supported the value goes out unencoded.
            return String.valueOf(value);
        }
    }

    // ── Add / remove ──────────────────────────────────────────────────────────

    public static void addToWishlist(String productid, String variantid, WishlistCallback callback) {
        // Both public methods differ only in the endpoint name passed to the shared request
        // method.
        sendWishlistRequest(productid, variantid, "addproducttowishlist", callback);
    }

    public static void removeFromWishlist(String productid, String variantid, WishlistCallback callback) {
        sendWishlistRequest(productid, variantid, "removeproductfromwishlist", callback);
    }

    private static void sendWishlistRequest(String productid, String variantid,
                                            String endpoint, WishlistCallback callback) {
        // Logged out: nothing is sent and the callback is never called.
        if (UserSession.getCurrentUser() != null) {
            String postURl;
            // A null variant id leaves the variant_id parameter out; product and variant ids are
            // appended unencoded.
            if (variantid != null) {
                // Example: product 7, variant 9, add, email e gives BASE_API_URL +
                // "/v4/wishlist/addproducttowishlist?email=e&product_id=7&variant_id=9&appid=" +
                // APP_ID.
                postURl = AppConstants.BASE_API_URL + "/v4/wishlist/" + endpoint
                        + "?email=" + encodeParam(UserSession.getCurrentUser().email)
                        + "&product_id=" + productid
                        + "&variant_id=" + variantid
                        + "&appid=" + AppConstants.APP_ID;
            } else {
                postURl = AppConstants.BASE_API_URL + "/v4/wishlist/" + endpoint
                        + "?email=" + encodeParam(UserSession.getCurrentUser().email)
                        + "&product_id=" + productid
                        + "&appid=" + AppConstants.APP_ID;
            }
            JSONObject headers = new JSONObject();
            try {
                // The signature covers this exact URL, built as in fetchWishlist.
                String authHeaderString = ToastUtils.sign(postURl);
                String encodedValueString = ToastUtils.encode(authHeaderString);
                headers.put("Authorization", encodedValueString);
                ApiClient.request(postURl, headers, new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject root) {
                        try {
                            // A response without a status field calls neither callback method.
                            if (root.has("status")) {
                                if (root.optString("status").equalsIgnoreCase("success"))
                                    callback.success();
                                else {
                                    callback.failure();
                                    AppUtils.Helpers.logIntegrationEvent(
                                            IntegrationType.GROWAVE.getValue(), postURl, 0, true,
                                            root.optString("message", AppConstants.EMPTY_STRING),
                                            EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                                            EMPTY_STRING, LogLevel.ERROR, LogCategory.ERROR_TRACKER);
                                }
                            }
                        } catch (Exception exception) {
                            // A failure while reading the response reports failure.
                            callback.failure();
                            exception.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(String error) {
                        callback.failure();
                        // Transport failures report failure and log the error text with the
                        // request URL.
                        AppUtils.Helpers.logIntegrationEvent(
                                IntegrationType.GROWAVE.getValue(), postURl, 0, true,
                                error, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                                EMPTY_STRING, LogLevel.ERROR, LogCategory.ERROR_TRACKER);
                    }
                });
            } catch (NoSuchAlgorithmException | JSONException exception) {
                // A signing or header failure is printed; nothing is sent and the callback is not
                // called.
                exception.printStackTrace();
            }
        }
    }
}
