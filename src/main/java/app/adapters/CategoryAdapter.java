/*
 * Feeds CategoryItem names into a list view, one reused keyword-list row per item. getCount,
 * getItem and getView all read the one list held in items, which the constructor sets and setItems
 * replaces. setItems does not call notifyDataSetChanged, so the caller must do that for the view
 * to redraw.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tamimiprojects.R;
import com.qualaro.model.CategoryItem;
import com.qualaro.widget.other.FontTextView;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {



    private LayoutInflater inflater;
    private List<CategoryItem> items;

    public CategoryAdapter(Context c, List<CategoryItem> items) {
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
        return p1;
    }

    // Holds the views of one row
    public static class CategoryHolder {
        FontTextView nameText;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder holder = null;

        // Without a recycled row, the layout is inflated and its text view is cached in the tag. A
        // recycled row gets its holder back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.template_keywordlist,null);

            holder = new CategoryHolder();
            holder.nameText = (FontTextView)convertView.findViewById(R.id.key_text);

            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }

        holder.nameText.setText(items.get(position).getName());

        return convertView;
    }

    public void setItems(List<CategoryItem> items) {
        this.items = items;
    }
}
