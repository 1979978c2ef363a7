/*
 * Wraps a banner list view in a Listener implementation that only keeps it in the public banner
 * field.
 */
package banner.adapters;

import com.qualaro.widget.verticallist.smartbanner.BannerImageListview;

public final class BannerListenerAdapter implements BannerImageListview.Listener {
    public final BannerImageListview banner;

    public BannerListenerAdapter(BannerImageListview bannerImageListview) {
        this.banner = bannerImageListview;
    }
}
