package app.homeitems

import app.items.AdapterItem
import com.qualaro.model.DeepLinkMapping
import com.qualaro.model.HomeWidget

/** One video banner of a video widget. */
class VideoBannerItem(val homeWidget: HomeWidget?, val dynamicObject: DeepLinkMapping) : AdapterItem(homeWidget) {
    /**
     * Appends the video URL so that banners of one widget get distinct ids, e.g. "12:" followed by
     * the URL.
     */
    override val id: String get() = super.id + ":" + dynamicObject.videoUrl
}
