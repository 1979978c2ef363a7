/*
 * Supplies grid cells for a list of items. Each cell shows the item's image at a fixed aspect
 * ratio, may show an HTML overlay, and reports taps by position to one listener. Views are
 * recycled through a holder kept in the view tag, so getView sets the overlay and click state
 * again for each item it binds. setData only stores values, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.qualaro.widget.verticallist.dynamicgrid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.RequestOptions;
import com.tamimiprojects.R;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.DeepLinkMapping;
import com.qualaro.robin.kotlin.MyApplicationKt;

import app.media.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<DeepLinkMapping> items;
    /**
     * Holds the holder of the view bound in the latest getView call and is overwritten on each
     * call.
     */
    private GridViewHolder holder;
    private OnGridItemClickListener listener;
    private int columns;
    /**
     * Passed to loadImageWithAspectRatio; the default 1 gives square images.
     */
    float aspectRatio = 1;
    String overlayTemplate = "";
    private boolean hidePlaceholderColor;

    public DynamicGridAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Replaces the list reference and settings without refreshing the grid.
     */
    public void setData(List<DeepLinkMapping> items, int columns, float aspectRatio, String overlayTemplate, boolean hidePlaceholderColor) {
        this.items = items;
        this.columns = columns;
        this.aspectRatio = aspectRatio;
        this.overlayTemplate = overlayTemplate;
        this.hidePlaceholderColor = hidePlaceholderColor;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.template_grid, null);
            // A holder is created only for a freshly inflated view and stored in its tag, so the
            // findViewById lookups run once per view.
            holder = new GridViewHolder();
            holder.image = view.findViewById(R.id.grid_imageview);
            holder.overlayWebView = view.findViewById(R.id.webviewGrid);
            holder.container = view.findViewById(R.id.flParentLayout);
            holder.clickArea = view.findViewById(R.id.llGridClick);
            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }
        try {
            DeepLinkMapping item = items.get(position);
            // A new listener on every bind captures the current position, so a recycled view
            // reports the item it now shows. The listener has to be set before any tap.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
            final Drawable placeholderDrawable = ToastUtils.getPlaceholderDrawable(context, hidePlaceholderColor);
            final RequestOptions requestOptions = new RequestOptions().placeholder(placeholderDrawable).fitCenter();
            // The view crops to fill with CENTER_CROP, while the request options use fitCenter.
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.image.loadImageWithAspectRatio(item.getImageUrl(), requestOptions, true, aspectRatio);
            try {
                // Needs a non-null template and a non-null overlay string; then an empty template
                // changes nothing. Otherwise the WebView is hidden and clickArea loses its
                // listener, so a recycled cell drops a previous overlay.
                if (overlayTemplate != null && item.getOverlayString() != null) {
                    if (!overlayTemplate.isEmpty()) {
                        holder.overlayWebView.setVisibility(View.VISIBLE);
                        holder.overlayWebView.setBackgroundColor(0);
                        holder.overlayWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        if (item.getOverlayString() != null) {
                            holder.overlayWebView.loadDataWithBaseURL(null, ToastUtils.applyOverlayTemplate(item.getOverlayString(), overlayTemplate), "text/html", "utf-8", null);
                        }
                        holder.overlayWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                        // The overlay's click area reports the same position as the container.
                        holder.clickArea.setOnClickListener(v -> notifyItemClicked(position, v));
                    }
                } else {
                    holder.overlayWebView.setVisibility(View.GONE);
                    holder.clickArea.setOnClickListener(null);
                    holder.clickArea.setClickable(false);
                }
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
                holder.overlayWebView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // A failure while binding is logged and the view is still returned, so the grid keeps
            // one view per position.
            MyApplicationKt.logException(e, false);
        }
        return view;
    }

    private void notifyItemClicked(int position, View v) {
        listener.onItemClick(position);
    }

    public void setOnItemClickListener(OnGridItemClickListener listener){
        this.listener = listener;
    }

    static class GridViewHolder {
        QualaroImageView image;
        WebView overlayWebView;
        FrameLayout container;
        LinearLayout clickArea;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    public interface OnGridItemClickListener{
        void onItemClick(int position);
    }
}
