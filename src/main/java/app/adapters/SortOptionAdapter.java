/*
 * Shows the title of each Collection2 entry as one row of the keyword-list layout in a list view.
 * Count, item and row text all come from the list held in items. setItems replaces that list
 * without notifying the view, so the caller has to trigger the redraw.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tamimiprojects.R;
import com.qualaro.model.Collection2;
import com.qualaro.widget.other.FontTextView;

import java.util.List;

public class SortOptionAdapter extends BaseAdapter {



    private LayoutInflater inflater;
    private List<Collection2> items;

    public SortOptionAdapter(Context c, List<Collection2> items) {
        this.inflater = LayoutInflater.from(c);
        this.items = items;

    }

    @Override
    public int getCount() {
        return items.size();
    }    @Override
    public Object getItem(int p1)
    {
        return items.get(p1);
    }

    @Override
    public long getItemId(int p1)
    {
        // Row ids equal positions, so an id names a slot, not a particular entry.
        return p1;
    }

    // Holds the views of one row
    public static class SortOptionHolder {
        FontTextView titleText;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortOptionHolder holder = null;

        // The text view is looked up only when a row is first inflated, then held in the tag for
        // reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.template_keywordlist,null);

            holder = new SortOptionHolder();
            holder.titleText = (FontTextView)convertView.findViewById(R.id.key_text);

            convertView.setTag(holder);
        } else {
            holder = (SortOptionHolder) convertView.getTag();
        }

        holder.titleText.setText(items.get(position).getTitle());

        return convertView;
    }

    public void setItems(List<Collection2> items) {
        this.items = items;
    }
}
