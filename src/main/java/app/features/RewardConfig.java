/*
 * Reads reward settings from the addon config into static fields and opens the reward page in
 * HTMLActivity. The URL gets the user's details filled in, and optional CSS and scripts are passed
 * for the page to run. loadRewardConfig sets the tool code that openRewardPage reads, while
 * openRewardPage re-reads the other settings on each call.
 */
package app.features;

import android.content.Context;
import android.content.Intent;

import com.qualaro.model.AppConstants;
import com.qualaro.model.FeatureFlags;
import com.qualaro.model.UserSession;
import com.qualaro.robin.activity.HTMLActivity;

import app.media.ToastUtils;

import org.json.JSONObject;

public class RewardConfig {

    /**
     * Tool code 0 to 3 from loadRewardConfig; an unknown or absent name leaves the previous value,
     * which starts at 0.
     */
    private static int    rewardTool;
    private static String rewardAndroidKey   = "";
    public  static String rewardUrl          = "";
    /**
     * While true, openRewardPage refreshes its fields but starts no activity.
     */
    public  static Boolean rewardPageShown   = false;
    private static String rewardAfterLoadJs  = "";
    private static String rewardAfterInjectJs = "";
    private static String rewardCss          = "";

    /** Reads the reward settings from the addon config. */
    public static void loadRewardConfig() {
        try {
            // Without a reward section nothing is read and all fields keep their values.
            if (!FeatureFlags.addonConfigJson.has("reward")) return;
            JSONObject rewardConfigObj = FeatureFlags.addonConfigJson.getJSONObject("reward");
            if (rewardConfigObj == null) return;

            if (rewardConfigObj.has("tool")) {
                // Example: "Marsello" in any case gives 1, which makes openRewardPage append the
                // customer id to the URL.
                if      (rewardConfigObj.getString("tool").equalsIgnoreCase("smile_io"))     rewardTool = 0;
                else if (rewardConfigObj.getString("tool").equalsIgnoreCase("marsello"))     rewardTool = 1;
                else if (rewardConfigObj.getString("tool").equalsIgnoreCase("loyaltylion"))  rewardTool = 2;
                else if (rewardConfigObj.getString("tool").equalsIgnoreCase("nector"))       rewardTool = 3;
            }

            rewardAndroidKey   = rewardConfigObj.optString("android_key",      AppConstants.EMPTY_STRING);
            rewardUrl          = rewardConfigObj.optString("url",              AppConstants.EMPTY_STRING);
            rewardCss          = rewardConfigObj.optString("css",              AppConstants.EMPTY_STRING);
            rewardAfterLoadJs  = rewardConfigObj.optString("js",               AppConstants.EMPTY_STRING);
            rewardAfterInjectJs= rewardConfigObj.optString("post_inject_js",   AppConstants.EMPTY_STRING);
            // Defaults to true when the config does not set it.
            FeatureFlags.showRewardsInChrome = rewardConfigObj.optBoolean("showRewardsInChrome", true);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /** Opens the reward page in HTMLActivity. */
    public static void openRewardPage(Context context) {
        try {
            // Throws when the reward section is missing, which the outer catch swallows so no page
            // opens. Reloading the fields each call resets the URL and script, so the appends
            // below do not pile up across calls.
            JSONObject rewardConfigObj = FeatureFlags.addonConfigJson.getJSONObject("reward");
            rewardAndroidKey    = rewardConfigObj.optString("android_key",    AppConstants.EMPTY_STRING);
            rewardUrl           = rewardConfigObj.optString("url",            AppConstants.EMPTY_STRING);
            rewardCss           = rewardConfigObj.optString("css",            AppConstants.EMPTY_STRING);
            rewardAfterLoadJs   = rewardConfigObj.optString("js",             AppConstants.EMPTY_STRING);
            rewardAfterInjectJs = rewardConfigObj.optString("post_inject_js", AppConstants.EMPTY_STRING);
            // With the flag off the fields are still refreshed, but nothing is opened.
            if (FeatureFlags.loyaltyRewardEnabled) {
                if (rewardCss.length() > 0) {
                    // The CSS replaces CSS_SCRIPT unescaped inside a single-quoted script string,
                    // so it must not contain a single quote or line break.
                    String styleRewardString = " var style = document.createElement('style'); style.innerHTML = 'CSS_SCRIPT'; document.head.appendChild(style);";
                    styleRewardString = styleRewardString.replace("CSS_SCRIPT", rewardCss);
                    rewardAfterLoadJs += styleRewardString;
                }
                // For a logged-out user the URL keeps its placeholders.
                if (UserSession.getCurrentUser() != null) {
                    // Tools 1 and 3 add the formatted id to the end of the URL before placeholders
                    // are replaced. Example: a URL "P?c={{CUSTOMER_ID}}&d={{DEVICE}}" with tool 0
                    // becomes "P?c=" + the formatted id + "&d=android".
                    if (rewardTool == 1 || rewardTool == 3) rewardUrl += ToastUtils.formatId(UserSession.getCurrentUser().id);
                    rewardUrl = rewardUrl.replace("{{CUSTOMER_ID}}", ToastUtils.formatId(UserSession.getCurrentUser().id));
                    rewardUrl = rewardUrl.replace("{{APPID}}", AppConstants.APP_ID);
                    rewardUrl = rewardUrl.replace("{{CUSTOMEREMAIL}}", UserSession.getCurrentUser().email);
                    rewardUrl = rewardUrl.replace("{{DEVICE}}", "android");
                }
                if (!rewardPageShown) {
                    Intent intent = new Intent(context, HTMLActivity.class);
                    try {
                        intent.putExtra("url", rewardUrl);
                        intent.putExtra("after_load_js",    rewardAfterLoadJs);
                        intent.putExtra("after_inject_js",  rewardAfterInjectJs);
                        intent.putExtra("title", AppConstants.EMPTY_STRING);
                        intent.putExtra("progresswheel_enabled", true);
                        intent.putExtra("hide_titlebar", true);
                        intent.putExtra("reward_page_flag", true);
                    } catch (Exception e) { e.printStackTrace(); }
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
