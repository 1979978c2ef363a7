/*
 * Lays out a grid of items, setting columns, spacing, padding, margin and background from JSON
 * options. It also sets its own height explicitly so every row fits. Taps from DynamicGridAdapter
 * go to an outer listener when one is set. Both constructors wire the adapter the same way and
 * call updateLayout. setData rereads the options, reapplies the layout, hands the items to the
 * adapter, refreshes it and then recomputes the height from the new count.
 */
package com.qualaro.widget.verticallist.dynamicgrid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.qualaro.model.DeepLinkMapping;
import com.qualaro.robin.kotlin.MyApplicationKt;

import gridview.BaseGridView;
import app.media.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicGridView extends BaseGridView {
    Context context;
    DynamicGridAdapter adapter;
    /**
     * Starts as 5 dp in pixels; setData replaces it with the raw padding option, which
     * updateLayout passes through dpToPx.
     */
    int spacing = ToastUtils.dpToPx(5.0);
    /**
     * Stays 0 until setData reads a margin key; only a positive margin adds the border drawable
     * and the outer margins.
     */
    int margin = ToastUtils.dpToPx(0.0);
    String bgColor = "#ffffff";
    private OnItemClickListener onItemClickListener;
    int columns = 2;
    float aspectRatio = 1;
    boolean showTopBottomPadding;
    String overlayTemplate;
    private boolean hidePlaceholderColor = false;

    public DynamicGridView(Context context) {
        super(context);
        this.context = context;
        adapter = new DynamicGridAdapter(this.context);
        adapter.setOnItemClickListener(new DynamicGridAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        setAdapter(adapter);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        updateLayout();
    }

    /**
     * Applies spacing, padding, gravity and, with a positive margin, a border drawable, then
     * recomputes the height; both constructors, setSpacing and setData call it.
     */
    private void updateLayout(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        if (margin > 0){
            setBackground(ToastUtils.createBorderDrawable("#DDDDDD", bgColor));
            params.setMargins(margin, 0, margin, margin);
        }
        params.gravity = Gravity.CENTER_HORIZONTAL;
        spacing = ToastUtils.dpToPx(spacing);
        setVerticalSpacing(spacing);
        setHorizontalSpacing(spacing);
        // With showTopBottomPadding false, only side padding is kept.
        if (showTopBottomPadding){
            setPadding(spacing, spacing, spacing, spacing);
        }else {
            setPadding(spacing, 0, spacing, 0);
        }
        setGravity(Gravity.CENTER_HORIZONTAL);
        updateHeight();
    }

    /**
     * Returns false when no adapter is set. The height is computed from the screen width, not from
     * the view's own width.
     */
    private boolean updateHeight() {
        ListAdapter adapter = getAdapter();
        if (adapter != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            int count = adapter.getCount();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            // number of rows needed for all items, at least one
            int height = count / columns;
            // Rows work out as: 5 items in 2 columns gives 5 / 2 = 2, plus 1 for the remainder, so
            // 3 rows. 2 items in 2 columns gives 1, and 0 items also gives 1.
            if (count > columns) {
                if (count % columns != 0)
                    height++;
            } else {
                height = 1;
            }
            // Cell width times aspectRatio times rows. The subtraction and division are integer
            // math: width 1080, spacing 14 and 2 columns give (1080 − 42) / 2 = 519, so 3 rows at
            // ratio 1 give 1557.
            float gridHeight = (width - (spacing * (columns + 1))) / columns * aspectRatio * height;
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (margin > 0){
                // The margin is subtracted once per row.
                gridHeight = gridHeight - (height * margin);
            }
            // Adds one spacing above each row and one below the last; the 3-row example gains 14 ×
            // 4 = 56, for 1613.
            gridHeight += spacing * (height + 1);
            layoutParams.height = (int) gridHeight;
            setLayoutParams(layoutParams);
            requestLayout();
            return true;
        } else {
            return false;
        }
    }

    /**
     * getBoolean("showTopBottomPadding") and getString("bgColor") throw when their key is missing.
     * A missing showTopBottomPadding leaves columns, the overlay settings, setNumColumns and
     * bgColor at their previous values. margin is read in its own try, so it still applies.
     */
    public void setData(List<DeepLinkMapping> items, JSONObject options, int width) {
        try {
            // The padding option is in dp and defaults to 1; updateLayout converts it to pixels.
            spacing = options.optInt("padding", 1);
            aspectRatio = (float) options.optDouble("aspectRatio", 1);
            showTopBottomPadding = options.getBoolean("showTopBottomPadding");
            columns = options.optInt("columns", 1);
            if (options.has("overlay_template")) {
                overlayTemplate = options.getString("overlay_template");
            }
            if (options.has("hide_placeholder_color")) {
                hidePlaceholderColor = options.getBoolean("hide_placeholder_color");
            }
            // The column count has to be set before updateHeight runs, since the row count depends
            // on it.
            setNumColumns(columns);
            bgColor = options.getString("bgColor");
        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        } catch (Exception e){
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        try {
            if (options.has("margin")) {
                margin = ToastUtils.dpToPx(options.getInt("margin"));
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        // Parsed outside the try blocks, so a malformed color string propagates out of setData.
        setBackgroundColor(Color.parseColor(bgColor));
        updateLayout();
        // The height is computed again here because the earlier updateLayout call counted the
        // previous items.
        adapter.setData(items, width, aspectRatio, overlayTemplate, hidePlaceholderColor);
        adapter.notifyDataSetChanged();
        updateHeight();
    }

    /**
     * The value becomes the spacing and is treated as dp by updateLayout.
     */
    public void setSpacing(int margin) {
        this.spacing = margin;
        updateLayout();
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        adapter = new DynamicGridAdapter(this.context);
        adapter.setOnItemClickListener(new DynamicGridAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        setAdapter(adapter);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        updateLayout();
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickedListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }
}
