/*
 * Loads the list of currencies from the addon config into the static currencyList and shows a
 * dialog where the user picks one. A pick stores the chosen format and code in preferences and in
 * FeatureFlags.isoCurrencyCode, then recreates the given activity after a short delay.
 * loadCurrencies must run before the dialog is used, since a click indexes straight into
 * currencyList.
 */
package app.features;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import app.adapters.CurrencyAdapter;
import labels.AddToCartLabels;
import app.media.StringUtils;
import app.util.Preferences;

import com.tamimiprojects.R;
import com.qualaro.model.FeatureFlags;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyPicker {

    public static JSONObject multiCurrencyConfig;
    public static String     baseCurrency;
    /**
     * Replaced as a whole by loadCurrencies; starts empty.
     */
    public static List<CurrencyInfo> currencyList = new ArrayList<>();

    /**
     * One currency entry; conversionRatio stays 0.0 when the config gives no ratio.
     */
    public static class CurrencyInfo {
        public String countryCode   = "";
        public String currencyCode  = "";
        public String currencyFormat= "";
        public Double conversionRatio = 0.0;
    }

    /** Reads the multi-currency list from the addon config. */
    public static void loadCurrencies() {
        try {
            // With the flag off or no multi_currency key, nothing changes and the previous list
            // stays.
            if (FeatureFlags.multiCurrencyEnabled && FeatureFlags.addonConfigJson.has("multi_currency")) {
                JSONObject currencyConfig = FeatureFlags.addonConfigJson.getJSONObject("multi_currency");
                // A missing base_currency or currencies key throws here, caught below, leaving
                // currencyList unchanged.
                baseCurrency = currencyConfig.getString("base_currency");
                JSONArray currencyArray = currencyConfig.getJSONArray("currencies");
                // Filled aside and assigned at the end, so currencyList changes only once, after
                // the loop.
                List<CurrencyInfo> tempList = new ArrayList<>();
                for (int i = 0; i < currencyArray.length(); i++) {
                    // An entry lacking country_code, currency_code or currency_format is skipped
                    // and the rest still load; three entries with the second lacking
                    // currency_format give a list of two.
                    try {
                        JSONObject currencyObj = currencyArray.getJSONObject(i);
                        CurrencyInfo currencyItem = new CurrencyInfo();
                        currencyItem.countryCode    = currencyObj.getString("country_code");
                        currencyItem.currencyCode   = currencyObj.getString("currency_code");
                        currencyItem.currencyFormat = currencyObj.getString("currency_format");
                        if (currencyObj.has("conversion_ratio"))
                            currencyItem.conversionRatio = currencyObj.getDouble("conversion_ratio");
                        tempList.add(currencyItem);
                    } catch (JSONException e) { e.printStackTrace(); }
                }
                // Assigned even when the array is empty, which clears the list.
                currencyList = tempList;
            }
        } catch (JSONException e) { e.printStackTrace(); }
        catch (Exception e) { e.printStackTrace(); }
    }

    public static void showCurrencyPicker(Context context, Activity activity) {
        try {
            final Dialog popupDialog = new Dialog(context);
            popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popupDialog.setContentView(R.layout.currencies_pop_up);
            ListView currencyListView = (ListView) popupDialog.findViewById(R.id.currency_lists);
            ImageView closeIcon       = (ImageView) popupDialog.findViewById(R.id.close_icon);
            FontTextView selectCurrencyText = (FontTextView) popupDialog.findViewById(R.id.language_text);
            CurrencyAdapter adapter = new CurrencyAdapter(context);
            currencyListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            selectCurrencyText.setText(StringUtils.translate(AddToCartLabels.Companion.getLanguage(), context.getResources().getString(R.string.select_currency_text)));
            popupDialog.show();
            // Closing through the icon dismisses without changing any setting.
            closeIcon.setOnClickListener(v -> popupDialog.dismiss());
            currencyListView.setOnItemClickListener(new ListView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    popupDialog.dismiss();
                    // Position i indexes currencyList directly, so the adapter rows must be in the
                    // same order as the list.
                    String currencyFormat = currencyList.get(i).currencyFormat;
                    String currencyCode   = currencyList.get(i).currencyCode;
                    FeatureFlags.isoCurrencyCode = currencyList.get(i).currencyCode;
                    Preferences.putString("selected_currency_format", currencyFormat);
                    Preferences.putString("selected_currency_code",   currencyCode);
                    try {
                        // The Handler is created inside runOnUiThread, so it posts to the main
                        // thread; recreate runs 400 ms later, and its failure is only printed.
                        activity.runOnUiThread(() -> new Handler().postDelayed(() -> {
                            try { activity.recreate(); } catch (Exception e) { e.printStackTrace(); }
                        }, 400L));
                    } catch (Exception e) { e.printStackTrace(); }
                }
            });
        } catch (Exception e) { e.printStackTrace(); }
    }
}
