package com.qualaro.widget.verticallist.smartbanner

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import banner.adapters.BannerAdapter
import com.qualaro.model.DeepLinkMapping
import org.json.JSONObject

/** A row of banner images laid out by the given layout manager. */
class BannerImageListview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /** Told about the banner list it listens to. */
    interface Listener

    /**
     * The layout manager is set before the adapter, so the first layout uses it. Each call builds
     * a new adapter and drops the earlier banner state.
     */
    fun setItems(items: List<DeepLinkMapping>, config: JSONObject, manager: LayoutManager) {
        layoutManager = manager
        adapter = BannerAdapter(context).apply { setBanners(items, config, 0) }
    }
}
