/*
 * Builds the slider's pages on demand. Each page inflates a template, loads the item's image with
 * a placeholder, pads its frame, may render an HTML overlay in a WebView, and sends taps to a
 * single click listener. applyOptions must run before pages are created, because instantiateItem
 * reads the item list, padding and overlay settings it stores. The page count is the item list
 * size, and this adapter adds and removes page views in the ViewPager container itself.
 */
package com.qualaro.widget.slider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamimiprojects.R;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.DeepLinkMapping;
import com.qualaro.robin.kotlin.MyApplicationKt;

import app.media.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SliderPagerAdapter extends PagerAdapter {
    Context context;
    public List<DeepLinkMapping> items;
    private LayoutInflater inflater;
    private OnSliderPageClickListener listener;
    private int padding;
    private boolean showTopBottomPadding;
    private String overlayTemplate = "";
    private boolean hidePlaceholderColor = false;

    public SliderPagerAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Converts dp to pixels with the system display density, rounding to nearest: 3 dp at density
     * 1.5 gives 4.5 + 0.5, truncated to 5.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Keeps the caller's list itself as the page source. A missing padding or showTopBottomPadding
     * key throws before the optional keys are read, leaving earlier values (0, false, "" and false
     * by default).
     */
    public void applyOptions(List<DeepLinkMapping> items, JSONObject options){
        this.items = items;
        try {
            padding = dpToPx(options.getInt("padding"));
            showTopBottomPadding = options.getBoolean("showTopBottomPadding");
            if (options.has("overlay_template")) {
                overlayTemplate = options.getString("overlay_template");
            }
            if(options.has("hide_placeholder_color")){
                hidePlaceholderColor = options.getBoolean("hide_placeholder_color");
            }
        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        } catch (Exception e){
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Obtains the inflater from the context on every call.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.template_slider, container, false);
        QualaroImageView sliderImageView = itemView.findViewById(R.id.slider_imageview);
        FrameLayout flSliders = itemView.findViewById(R.id.slider_container_layout);
        WebView overlayWebView = itemView.findViewById(R.id.webview);
        RelativeLayout bestSellerLayout = itemView.findViewById(R.id.bestSellerBannerLayout);
        LinearLayout linearLayout = itemView.findViewById(R.id.linearClick);
        try {
            // All page setup shares one try, so a failing item leaves a blank page that is still
            // added to the container, keeping page views in step with getCount.
            DeepLinkMapping item = items.get(position);
            // hidePlaceholderColor selects which placeholder drawable ToastUtils returns.
            final Drawable placeholderDrawable = ToastUtils.getPlaceholderDrawable(context,hidePlaceholderColor);
            try {
                // The image request caches on disk with DiskCacheStrategy.ALL and asks for high
                // priority; its failure is caught separately so padding, overlay and click setup
                // still run.
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(placeholderDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                    sliderImageView.loadImage(item.getImageUrl(),  requestOptions);
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            }


            if (showTopBottomPadding){
                flSliders.setPadding(padding,padding,padding,padding);
            }else { //if show top bottom padding is false the padding will be applied as left and right only and top bottom 0.
                flSliders.setPadding(padding,0,padding,0);
            }

            try {
                // An overlay appears only when a template is configured and the item has an
                // overlay string; with an empty template the WebView keeps the visibility from the
                // layout.
                if (!overlayTemplate.isEmpty()){
                    if (items.get(position).getOverlayString() != null){
                        overlayWebView.setVisibility(View.VISIBLE);
                        // Background color 0 is fully transparent, so the image behind the WebView
                        // stays visible.
                        overlayWebView.setBackgroundColor(0);
                        overlayWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        if (items.get(position).getOverlayString() != null){
                            // The item's overlay string is merged into the template and loaded as
                            // HTML text with a null base URL.
                            overlayWebView.loadDataWithBaseURL(null, ToastUtils.applyOverlayTemplate(items.get(position).getOverlayString(), overlayTemplate), "text/html", "utf-8", null);
                        }
                        overlayWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                        // Overlay pages also make the linearClick area report the same item as a
                        // tap on the frame.
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onPageClicked(item);
                            }
                        });
                    } else {
                        overlayWebView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e){
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
                // Hides the WebView when overlay setup fails partway.
                overlayWebView.setVisibility(View.GONE);
            }


            // CustomImageSlider sets the listener in setupAdapters, before any page is created.
            flSliders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPageClicked(item);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((ViewPager) container).addView(itemView);
        // The returned view serves as the page key; isViewFromObject matches it by identity.
        return itemView;
    }

    public void setOnPageClickListener(OnSliderPageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Casts the key to RelativeLayout, as isViewFromObject also does, so the root of
     * template_slider has to be a RelativeLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    public interface OnSliderPageClickListener {
        void onPageClicked(DeepLinkMapping item);
    }
}
