package app.config;

import com.qualaro.model.AppConstants;
import com.qualaro.model.Product;

import org.json.JSONObject;

/** Reads the API settings and the cart's add-on product from the store config. */
public class ApiConfigHelper {

    /** The product that a cart product logic block offers (e.g. the gift wrap). */
    public static Product parseCartProduct(JSONObject cartProductLogic) {
        return MagicalFeeFactory.parseProduct(cartProductLogic.optJSONObject("product"));
    }

    public static void parseApiData(JSONObject apiData) {
        // The current token stays when the key is absent.
        AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN =
                apiData.optString("storefront_access_token", AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN);
    }
}
