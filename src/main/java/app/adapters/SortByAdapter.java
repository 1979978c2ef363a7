/*
 * Lists sort choices as text rows in a list view. The selected one is shown in the accent colour,
 * bold, at size 16, and the others in the primary text colour at size 15. The list starts empty
 * and is filled through setItems. setSelectedIndex only records the index, so neither change shows
 * until the caller notifies the view.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tamimiprojects.R;
import com.qualaro.model.AppConstants;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class SortByAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private List<String> items;
    /**
     * Defaults to 0, so the first choice is highlighted before any selection is made.
     */
    private Integer selectedIndex = 0;
    private Context context;

    public SortByAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int p1) {
        return items.get(p1);
    }

    @Override
    public long getItemId(int p1) {
        return p1;
    }

    // Holds the views of one row
    static class SortByHolder {
        FontTextView textView;

    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SortByHolder holder = null;

        if (convertView == null) {
            holder = new SortByHolder();
            convertView = inflater.inflate(R.layout.template_sort_by, null);
            holder.textView = (FontTextView) convertView.findViewById(R.id.sort_params_textview);
            convertView.setTag(holder);
        } else {
            holder = (SortByHolder) convertView.getTag();
        }

        holder.textView.setText(items.get(position));

        // The Integer is unboxed for the comparison. Each branch sets colour, size and typeface
        // together, so a recycled row loses any earlier highlight.
        if (selectedIndex == position) {
            holder.textView.setTextColor(Color.parseColor(AppConstants.ACCENT_COLOR));
            // setTextSize with one argument uses scaled pixels, so 16 means 16sp.
            holder.textView.setTextSize(16);
            holder.textView.setTypeface(AppConstants.TYPEFACE_BOLD);
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.primary_text_color));
            holder.textView.setTextSize(15);
            holder.textView.setTypeface(AppConstants.TYPEFACE_DEFAULT);
        }

        return convertView;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

}
