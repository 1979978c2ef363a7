/*
 * Builds the rows of a language picker from the static list StringUtils.LocaleList.locales, each
 * with the locale title, a country flag and a check mark on the chosen language. getView re-reads
 * the show_flag setting from the multi_language config. It then marks the row whose language code
 * matches the selected_language preference and resolves a drawable named flag_ plus the lowercased
 * country code.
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

import app.util.Preferences;
import app.media.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts true, so flags stay visible unless the multi_language config sets show_flag to false.
     */
    boolean showFlag = true;

    public LanguageAdapter(Context context) {
        this.context = context;
    }

    void loadLanguageSetting(){
        try {
            JSONObject config = FeatureFlags.addonConfigJson.getJSONObject("multi_language");
            if(config.has("show_flag")){
                showFlag = config.getBoolean("show_flag");
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    void highlightSelected(LanguageHolder holder, int position){
        // The stored preference is compared against the locale's language code. A match shows the
        // check mark and every other row hides it, which also clears a mark left on a recycled
        // row.
        if (Preferences.getString("selected_language").equals(StringUtils.LocaleList.locales.get(position).getLanguageCode())){
            holder.selectImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectImage.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LanguageHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.template_multilanguage_popup,null);
            holder = new LanguageHolder();
            holder.titleText = (FontTextView) convertView.findViewById(R.id.lang_title);
            holder.flagImage = (ImageView) convertView.findViewById(R.id.flag_img);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.ivLanguageSelect);
            convertView.setTag(holder);
        }
        else {
            holder = (LanguageHolder) convertView.getTag();
        }
        loadLanguageSetting();
        // The selection state is set on every bind, not only on inflation, since a recycled row
        // may carry another position's mark.
        highlightSelected(holder, position);
        holder.titleText.setText(StringUtils.LocaleList.locales.get(position).getTitle());

        try {
            Resources resources = MyApplicationKt.instance.getContext().getResources();
            // The flag comes from the country code, not the language code, so a country code GB
            // gives flag_gb. An unknown name yields identifier 0, so getDrawable throws and the
            // catch hides the flag.
            Drawable drawable = resources.getDrawable(resources.getIdentifier("flag_"+StringUtils.LocaleList.locales.get(position).getCountryCode().toLowerCase(),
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
            // Failures hide the flag and are logged, while the title and check mark set above stay
            // in place.
            holder.flagImage.setVisibility(View.GONE);
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }

        return convertView;


    }

    @Override
    public int getCount() {
        return StringUtils.LocaleList.locales.size();
    }

    @Override
    public Object getItem(int position) {
        return StringUtils.LocaleList.locales.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class LanguageHolder {
        FontTextView titleText;
        ImageView flagImage, selectImage;
    }
}
