/*
 * Builds the rows of a currency picker from the shared static list CurrencyPicker.currencyList,
 * showing each currency code with an optional flag image. Each getView call re-reads the show_flag
 * setting from the multi_currency section of FeatureFlags.addonConfigJson. It then looks up a
 * drawable named flag_ plus the lowercased code. The count and items come straight from the static
 * list, so changes to that list show only once the view is refreshed.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tamimiprojects.R;
import com.qualaro.model.FeatureFlags;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;

import app.features.CurrencyPicker;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyAdapter extends BaseAdapter {

    private Context context;
    /**
     * Defaults to true, so flags show when the config has no show_flag entry or cannot be read.
     */
    boolean showFlag = true;

    public CurrencyAdapter(Context context) {
        this.context = context;
    }

    void loadFlagSetting(){
        try {
            // A missing multi_currency object throws JSONException, which is caught and leaves
            // showFlag at its previous value.
            JSONObject config = FeatureFlags.addonConfigJson.getJSONObject("multi_currency");
            if(config.has("show_flag")){
                showFlag = config.getBoolean("show_flag");
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CurrencyHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.template_multicurrency_popup,null);
            holder = new CurrencyHolder();
            holder.titleText = (FontTextView) convertView.findViewById(R.id.lang_title);
            holder.flagImage = (ImageView) convertView.findViewById(R.id.flag_img);
            convertView.setTag(holder);
        }
        else {
            holder = (CurrencyHolder) convertView.getTag();
        }
        loadFlagSetting();
        holder.titleText.setText(CurrencyPicker.currencyList.get(position).currencyCode);

        try {
            Resources resources = MyApplicationKt.instance.getContext().getResources();
            // The drawable name is built from the code, so a code USD gives flag_usd.
            // getIdentifier returns 0 when no such drawable exists, and getDrawable then throws,
            // so the catch below hides the flag.
            Drawable drawable = resources.getDrawable(resources.getIdentifier("flag_"+CurrencyPicker.currencyList.get(position).currencyCode.toLowerCase(),
                    "drawable", MyApplicationKt.instance.getContext().getPackageName()));
            if(drawable!=null){
                holder.flagImage.setImageDrawable(drawable);
                if(showFlag)
                    holder.flagImage.setVisibility(View.VISIBLE);
                else
                    holder.flagImage.setVisibility(View.GONE);
            } else {
                holder.flagImage.setVisibility(View.GONE);
            }
        } catch (Exception e){
            // Any failure hides the flag and is logged, and the row is still returned with its
            // code text.
            holder.flagImage.setVisibility(View.GONE);
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }

        return convertView;


    }

    @Override
    public int getCount() {
        return CurrencyPicker.currencyList.size();
    }

    @Override
    public Object getItem(int position) {
        return CurrencyPicker.currencyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class CurrencyHolder {
        FontTextView titleText;
        ImageView flagImage;
    }
}
