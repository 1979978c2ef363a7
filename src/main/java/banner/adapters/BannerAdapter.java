/*
 * Shows banner images in a RecyclerView, each sized by its own aspect ratio and optionally covered
 * by an HTML overlay in a web view. setBanners supplies the list together with a JSON config.
 * Values from that config are copied into fields that every row shares. Binding loads the image
 * through Glide options with a placeholder colour, full disk caching and high priority, then pads
 * the image's bottom edge. It renders the overlay only when both the template and the banner's
 * overlay string are present, and errors in either stage are logged.
 */
package banner.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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

import org.json.JSONObject;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {

    /**
     * Starts empty, so the item count is 0 until setBanners is called.
     */
    private List<DeepLinkMapping> banners;
    Context context;
    /**
     * Holds the ratio of the row bound most recently and is reset on every bind.
     */
    private double aspectRatio;
    private int position;
    /**
     * Bottom padding in dp taken from the config. It is 0 until a config supplies it.
     */
    private int padding = 0;
    private boolean showTopBottomPadding = false;
    private boolean hidePlaceholderColor = false;
    /**
     * An empty template means no overlay, and onBindViewHolder then leaves the web view alone.
     */
    private String overlayTemplate = "";

    public BannerAdapter(Context context) {
        this.banners = new ArrayList<>();
        this.context = context;
    }

    /**
     * Converts dp to px with the system display density, adding 0.5 before truncating so the
     * result rounds to the nearest pixel. For example, 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Keys are read in order inside one try, so a missing or mistyped key stops the reads after
     * it. For example, without "showTopBottomPadding" the padding is set but the overlay template
     * keeps its earlier value. Only "hide_placeholder_color" is optional, because has() guards it.
     */
    private void applyConfig(JSONObject config) {
        try {
            padding = config.getInt("padding");
            showTopBottomPadding = config.getBoolean("showTopBottomPadding");
            if (config.has("hide_placeholder_color")) {
                hidePlaceholderColor = config.getBoolean("hide_placeholder_color");
            }
            overlayTemplate = config.getString("overlay_template");
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
        }
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        try {
            aspectRatio = banners.get(position).getAspectRatio();
            int colorCode = ToastUtils.getPlaceholderColor();
            // When hiding is configured, the transparent colour resource replaces the shared
            // placeholder colour.
            colorCode = hidePlaceholderColor ? R.color.transparent : colorCode;
            RequestOptions requestOptions = new RequestOptions()
                    .fitCenter()
                    .placeholder(colorCode)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            holder.bannerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.bannerImageView.loadImageWithOptions(banners.get(position).getImageUrl(), requestOptions, true, (float)aspectRatio);
            int paddingInDp = dpToPx(padding);
            // Only the bottom edge receives the configured padding, converted from dp to px.
            holder.bannerImageView.setPadding(0, 0, 0,paddingInDp);
            try {
                // With an empty template the web view's visibility is not touched here, so it
                // keeps whatever the layout or an earlier binding set.
                if (!overlayTemplate.isEmpty()) {
                    if (banners.get(position).getOverlayString() != null) {
                        holder.bannerWebView.setVisibility(View.VISIBLE);
                        holder.bannerWebView.clearCache(true);
                        // A transparent background drawn on a software layer lets the banner image
                        // show through the web view.
                        holder.bannerWebView.setBackgroundColor(Color.TRANSPARENT);
                        holder.bannerWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        // The overlay string is merged into the template and loaded as UTF-8 HTML
                        // with no base URL.
                        holder.bannerWebView.loadDataWithBaseURL(null, ToastUtils.applyOverlayTemplate(banners.get(position).getOverlayString(), overlayTemplate), "text/html", "UTF-8", null);
                        holder.bannerWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                    } else {
                        holder.bannerWebView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception ex) {
                MyApplicationKt.logException(ex, false);
                ex.printStackTrace();
                // A failed overlay hides the web view while the image binding above stays in
                // place.
                holder.bannerWebView.setVisibility(View.GONE);
            }
        }catch (Exception ex){
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }

    @Override
    public BannerAdapter.BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_banner, parent, false);
        BannerHolder vh = new BannerHolder(v);
        return vh;
    }

    /**
     * The list is taken by reference and no refresh is requested, so the caller must notify the
     * adapter. The config is applied to every row, including rows already shown.
     */
    public void setBanners(List<DeepLinkMapping> banners, JSONObject config, int position) {
        this.banners = banners;
        this.position = position;
        applyConfig(config);
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    public class BannerHolder extends RecyclerView.ViewHolder {
        QualaroImageView bannerImageView;
        FrameLayout sliderLayout;
        WebView bannerWebView;

        public BannerHolder(View itemView) {
            super(itemView);
            bannerImageView = itemView.findViewById(R.id.slider_imageview);
            sliderLayout = itemView.findViewById(R.id.bannerLayout);
            bannerWebView = itemView.findViewById(R.id.webviewBanner);
        }
    }
}
