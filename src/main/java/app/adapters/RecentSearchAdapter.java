/*
 * Shows up to five recent search strings in a list view, each row with an optional subscribe icon.
 * Tapping the icon re-runs that keyword search through the SearchFragment given at construction.
 * When no fragment was given, the context is treated as a SearchActivity instead.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.tamimiprojects.R;
import com.qualaro.model.FeatureFlags;
import com.qualaro.robin.activity.SearchActivity;
import com.qualaro.robin.fragment.SearchFragment;
import com.qualaro.widget.other.FontTextView;

import java.util.List;

public class RecentSearchAdapter extends BaseAdapter {



    private LayoutInflater inflater;
    private List<String> items;
    private Context context;
    /**
     * May be null, in which case onKeywordClick falls back to the context as the search target.
     */
    private SearchFragment fragment;

    public RecentSearchAdapter(Context c, List<String> items, SearchFragment fragment) {
        this.inflater = LayoutInflater.from(c);
        this.items = items;
        this.context = c;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        int listSize = items.size();
        // Caps the row count at five: a list of 8 searches gives 5 rows and a list of 3 gives 3,
        // so only the first five entries are shown.
        int size = listSize<5? listSize : 5;
        return size;
    }    @Override
    public Object getItem(int p1)
    {
        return items.get(p1);
    }

    @Override
    public long getItemId(int p1)
    {
        return p1;
    }

    // Holds the views of one row
    public static class RecentSearchHolder {
        FontTextView keyText;
        AppCompatImageView subscribeImage;

    }

    private void onKeywordClick(int pos, View v){
        try {
            if(fragment!=null){
                fragment.searchKeyword(items.get(pos));
            } else {
                // The cast throws ClassCastException if the context is not a SearchActivity. The
                // catch below takes it, and the tap does nothing.
                SearchActivity a = (SearchActivity) context;
                a.searchKeyword(items.get(pos));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecentSearchHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.template_keywordlist,null);

            holder = new RecentSearchHolder();
            holder.keyText = (FontTextView)convertView.findViewById(R.id.key_text);
            holder.subscribeImage = (AppCompatImageView) convertView.findViewById(R.id.imgSubscribe);
            // Icon visibility is read from FeatureFlags only when a row is inflated, so recycled
            // rows keep the visibility they were created with.
            if(FeatureFlags.savedSearchNotifEnabled) {
                holder.subscribeImage.setVisibility(View.VISIBLE);
            } else {
                holder.subscribeImage.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        } else {
            holder = (RecentSearchHolder) convertView.getTag();
        }

        // Rebound on every call so a recycled row uses its current position
        holder.subscribeImage.setOnClickListener((v) -> {
            onKeywordClick(position, v);
        });

        holder.keyText.setText(items.get(position));

        return convertView;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
