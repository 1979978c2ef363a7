/*
 * Lists shipping options as radio buttons in a list view, each labelled with its title and
 * formatted price, with one option checked according to selectedIndex. setSelectedIndex stores the
 * new index and calls notifyDataSetChanged, so the visible rows are redrawn and the check moves.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.tamimiprojects.R;
import com.qualaro.model.AppConstants;
import com.qualaro.model.ShippingOption;
import com.qualaro.robin.kotlin.MyApplicationKt;

import app.media.PriceFormatter;

import java.util.List;

public class ShippingOptionAdapter extends BaseAdapter {

    /**
     * Starts at 0, so the first option shows as checked until setSelectedIndex is called. An index
     * outside the list leaves no row checked.
     */
    private int selectedIndex;
    Context context;
    LayoutInflater inflater;
    List<ShippingOption> items;

    public ShippingOptionAdapter(Context context, List<ShippingOption> items){
        this.context = context;
        this.items = items;
        inflater  = LayoutInflater.from(context);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ShippingOptionAdapter.ShippingOptionHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.template_shipping_selector, null);
                holder = new ShippingOptionAdapter.ShippingOptionHolder();
                holder.radioButton = (RadioButton) convertView.findViewById(R.id.shipping_radiobutton);

                convertView.setTag(holder);
            } else {
                holder = (ShippingOptionAdapter.ShippingOptionHolder) convertView.getTag();
            }

            // The label is the title, a spaced dash, then the price as PriceFormatter formats it,
            // so a title Express reads Express - followed by that price.
            holder.radioButton.setText(items.get(position).title + " - " + PriceFormatter.format(items.get(position).price, false));
            holder.radioButton.setTypeface(AppConstants.TYPEFACE_DEFAULT);


            // Android uses the first state set that matches, so the disabled entry must come
            // before the enabled one. A negated attribute id means that state is off.
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_enabled}, // Disabled
                    new int[]{android.R.attr.state_enabled} // Enabled
            };

            int[] colors = new int[]{
                    Color.LTGRAY,
                    Color.parseColor(AppConstants.ACCENT_COLOR)
            };

            ColorStateList colorStateList = new ColorStateList(states, colors);
            holder.radioButton.setButtonTintList(colorStateList);


            // The checked state is set both ways on every bind, so a recycled row does not keep
            // the previous option's check.
            if (selectedIndex==position){
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
        } catch (Exception e) {
            // Any error while binding is logged, and the row is returned as far as it got.
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }

        return convertView;
    }

    static class ShippingOptionHolder {
        RadioButton radioButton;

    }
}
