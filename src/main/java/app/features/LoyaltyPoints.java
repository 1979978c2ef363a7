/*
 * Tells the server to credit loyalty points for a named event to the logged-in user, only when the
 * loyalty flag is on; otherwise it does nothing.
 */
package app.features;

import com.qualaro.model.AppConstants;
import com.qualaro.model.FeatureFlags;
import com.qualaro.model.UserSession;

import app.config.ApiCallback;
import app.config.ApiClient;

import app.media.ToastUtils;

import org.json.JSONObject;

public class LoyaltyPoints {

    public static void earnLoyaltyPoints(String eventNameString) {
        if (UserSession.getCurrentUser() != null) {
            if (FeatureFlags.loyaltyProgramEnabled) {
                // The email is encoded and the rule type goes into the query as it is. The
                // signature covers this exact string, so the URL must not be changed after signing.
                String earnPointsUrl = AppConstants.BASE_API_URL + "/v4/rewardearnpoints"
                        + "?email=" + Wishlist.encodeParam(UserSession.getCurrentUser().email)
                        + "&rule_type=" + eventNameString
                        + "&appid=" + AppConstants.APP_ID;
                JSONObject headers = new JSONObject();
                try {
                    // The Authorization header is the URL signed and then encoded by ToastUtils.
                    String authHeaderString = ToastUtils.sign(earnPointsUrl);
                    String encodedValueString = ToastUtils.encode(authHeaderString);
                    headers.put("Authorization", encodedValueString);
                    ApiClient.request(earnPointsUrl, headers, new ApiCallback<JSONObject>() {
                        // Both outcomes are dropped, so callers get no result.
                        @Override public void onSuccess(JSONObject body) {}
                        @Override public void onFailure(String error) {}
                    });
                } catch (Exception exception) {
                    // A failure while signing or building headers is printed and no request is
                    // sent.
                    exception.printStackTrace();
                }
            }
        }
    }
}
