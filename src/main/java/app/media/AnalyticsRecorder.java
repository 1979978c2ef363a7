/*
 * Builds JSON payloads for shopper events and routes each through sendAnalyticsEvent. The events
 * are add-to-cart, app session, placed order, favourite product and visited collection.
 * sendAnalyticsEvent signs the request URL and posts the payload to the app's analytics endpoint.
 * The event name sent as the id query parameter is a fixed string, except in recordOrderPlaced,
 * where the caller chooses it. Collection visits are also forwarded to GrowlyticsClient, Klaviyo
 * and WebEngage when their feature flags are set. Errors are logged and swallowed, so no method
 * here throws to its caller.
 */
package app.media;

import com.qualaro.model.AppConstants;
import com.qualaro.model.FeatureFlags;
import com.qualaro.model.Order;
import com.qualaro.model.Product;
import com.qualaro.model.UserSession;
import com.qualaro.robin.kotlin.MyApplicationKt;

import app.config.ApiCallback;
import app.config.ApiClient;
import app.util.AppUtils;
import app.util.ConfigStore;

import app.analytics.LogCategory;
import app.logging.LogLevel;
import klaviyo.KlaviyoTracker;
import webengage.WebEngageTracker;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsRecorder {
    /**
     * Sends the product id, name, handle and campaign id; if any put throws JSONException, the
     * event is not sent and the error is only logged.
     */
    public static void recordAddToCart(Product product) {
        JSONObject analyticsData = new JSONObject();
        try {
            analyticsData.put("productid", product.productID);
            analyticsData.put("title", product.name);
            analyticsData.put("handle", product.handle);
            analyticsData.put("campaign_id", product.campaignId);
            sendAnalyticsEvent(analyticsData, "recordAddToCartProducts");
        } catch (JSONException e) {
            MyApplicationKt.logError(e,false);
            e.printStackTrace();
        }
    }

    /**
     * The id goes out as given under the unique_user_id key, with the fixed event name
     * recordAppSession.
     */
    public static void recordAppSession(String unique_user_id) {
        JSONObject rec_app_session = new JSONObject();
        try {
            rec_app_session.put("unique_user_id", unique_user_id);
            sendAnalyticsEvent(rec_app_session, "recordAppSession");
        } catch (JSONException e) {
            MyApplicationKt.logError(e,false);
            e.printStackTrace();
        }
    }

    public static void recordOrderPlaced(Order currentOrder, String eventName) {
        try {
            // The price format is a template holding an {{amount}} placeholder; removing it and
            // trimming leaves the currency marker, e.g. "$ {{amount}}" becomes "$".
            String price_format = FeatureFlags.getPriceFormat();
            JSONObject analyticsData = new JSONObject();
            JSONObject items;

            analyticsData.put("order_id", currentOrder.randomOrderID);
            analyticsData.put("currency", price_format.replace("{{amount}}", "").trim());
            analyticsData.put("order_total", currentOrder.getTotalPrice());
            JSONArray itemsArray = new JSONArray();
            // Adds one JSON object per ordered item, in list order; an order with no items sends
            // an empty items array.
            for (int i = 0; i < currentOrder.orderedItems.size(); i++) {
                items = new JSONObject();
                items.put("quantity", currentOrder.orderedItems.get(i).getQuantity());
                items.put("id", currentOrder.orderedItems.get(i).getProductID());
                items.put("title", currentOrder.orderedItems.get(i).getName());
                items.put("price", currentOrder.orderedItems.get(i).getSellingPrice());
                items.put("handle", currentOrder.orderedItems.get(i).getHandle());
                items.put("campaign_id", currentOrder.orderedItems.get(i).getCampaignId());
                itemsArray.put(items);
            }
            analyticsData.put("items", itemsArray);
            // Order events are always sent as not coming from a push, with empty order-level
            // campaign fields; the per-item campaign ids stay in the items array.
            analyticsData.put("from_push", false);
            analyticsData.put("campaign_id", "");
            analyticsData.put("campaign_title", "");
            // Customer fields are added only when a user is signed in, so guest orders omit both
            // keys; the id is passed through ToastUtils.encodeCustomerId before sending.
            if (UserSession.getCurrentUser() != null) {
                analyticsData.put("customer_id", ToastUtils.encodeCustomerId(UserSession.getCurrentUser().id));
                analyticsData.put("customer_name", UserSession.getCurrentUser().name);
            }

            sendAnalyticsEvent(analyticsData, eventName);
        } catch (JSONException e) {
            MyApplicationKt.logError(e,false);
            e.printStackTrace();
        }
    }

    public static void recordMostFavoriteProduct(Product product) {
        JSONObject analyticsData = new JSONObject();
        try {
            analyticsData.put("productid", product.productID);
            analyticsData.put("title", product.name);
            analyticsData.put("handle", product.handle);
            sendAnalyticsEvent(analyticsData, "recordMostFavoriteProduct");
        } catch (JSONException e) {
            MyApplicationKt.logError(e,false);
            e.printStackTrace();
        }
    }

    public static void recordMostVisitedCollection(JSONObject mostVisitedCollection) {
        try {
            // The payload is posted to the analytics endpoint before any tracker runs, so a later
            // tracker failure cannot stop it; every tracker receives the same object.
            sendAnalyticsEvent(mostVisitedCollection, "recordMostVisitedCollection");

            if(FeatureFlags.GrowlyticsEnabled){
                GrowlyticsClient client = new GrowlyticsClient();
                client.sendEvent(mostVisitedCollection);
            }

            if (FeatureFlags.klaviyoEnabled) {
                // Sets the shared AppConstants.EVENT to the collection-viewed event name
                // immediately before the Klaviyo call.
                AppConstants.EVENT = FeatureFlags.eventCollectionViewed;
                KlaviyoTracker.Companion.trackEvent(mostVisitedCollection);
            }

            if (FeatureFlags.webEngageEnabled) {
                HashMap<String, Object> attributes = new HashMap<>();
                // Title wins over handle; if neither key exists, the title attribute is left out.
                if (mostVisitedCollection.has("title"))
                    attributes.put(WebEngageTracker.INSTANCE.getTitleAttribute(), mostVisitedCollection.getString("title"));
                else if (mostVisitedCollection.has("handle"))
                    attributes.put(WebEngageTracker.INSTANCE.getTitleAttribute(), mostVisitedCollection.getString("handle"));

                if (mostVisitedCollection.has("collection_id")) {
                    String collection_id = mostVisitedCollection.getString("collection_id");
                    // collection_id arrives as a string and is sent as an int, e.g. "42" becomes
                    // 42; a non-numeric value throws NumberFormatException, which is caught below,
                    // and the WebEngage event is then not tracked.
                    attributes.put(WebEngageTracker.INSTANCE.getCollectionIdAttribute(), Integer.parseInt(collection_id));
                }

                if (mostVisitedCollection.has("count")) {
                    String count = mostVisitedCollection.getString("count");
                    attributes.put(WebEngageTracker.INSTANCE.getCountAttribute(), Integer.valueOf(count));
                }

                // Every WebEngage collection event carries a source attribute whose value comes
                // from ConfigStore.UserPropertyKey.QUALARO.
                attributes.put(ConfigStore.UserPropertyKey.SOURCE.getValue(), ConfigStore.UserPropertyKey.QUALARO.getValue());
                WebEngageTracker.INSTANCE.trackEvent(WebEngageTracker.INSTANCE.getCollectionEventName(), attributes);
            }

        } catch (Exception e){
            // The catch is broad, so neither a malformed collection value nor a tracker exception
            // escapes; sends made before the failure stay done.
            MyApplicationKt.logError(e,false);
            e.printStackTrace();
        }
    }

    public static void sendAnalyticsEvent(JSONObject data, String event_name){
        // In preview mode nothing is sent and nothing is logged.
        if(!AppConstants.HAS_PREVIEW_MODE_ENABLED){
            String url = AppConstants.BASE_API_URL+"/v4/analytics/record?id="+event_name+"&appid="+AppConstants.APP_ID;
            JSONObject headers = new JSONObject();
            try {
                // The Authorization header is derived from the complete URL string, query
                // included, so the URL must be final before signing; a NoSuchAlgorithmException
                // from signing skips the request.
                headers.put("Authorization", ToastUtils.encodeBase64(ToastUtils.signUrl(url)));
                ApiClient.post(url, headers, data, new ApiCallback<JSONObject>() {
                    // The response body is ignored on success.
                    @Override
                    public void onSuccess(JSONObject responseBody) {
                    }
                    @Override
                    public void onFailure(String error) {
                        // Failures are logged as a Qualaro analytics integration error, carrying
                        // the URL, status 0 and the error text.
                        AppUtils.helpers.logIntegrationEvent(
                            ConfigStore.IntegrationType.QUALARO_ANALYTICS.getValue(),
                                url,
                                0,
                                true, error, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING,
                                AppConstants.EMPTY_STRING,
                                AppConstants.EMPTY_STRING
                                , LogLevel.ERROR, LogCategory.ERROR_TRACKER);
                    }
                });
            } catch (NoSuchAlgorithmException | JSONException e) {
                MyApplicationKt.logError(e,false);
                e.printStackTrace();
            }
        }
    }
}
