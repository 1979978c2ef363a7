/*
 * Builds a RecyclerView adapter delegate that renders a LiveVideoItem as a titled row holding a
 * LiveVideoListView. On bind, the widget's addOnConfig supplies display flags, a selected
 * preference alias and a video count, and each entry of dataJSONArray becomes a DeepLinkMapping
 * that carries those shared values. The list view is built once per bound item and remembered in
 * holder-local state, so rebinding the same item reuses it, while binding a different item removes
 * it first. Clicks on a video go to AppUtils.helpers.handleWidgetClick with the tapped mapping and
 * the owning Activity.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.items.AdapterItem
import app.adapter.item.LiveVideoItem
import app.databinding.RewyndTemplateBinding
import app.media.ToastUtils
import app.media.nameFromJson
import app.util.AppUtils
import app.util.setViewVisibility
import app.widget.LiveVideoListView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.qualaro.model.DeepLinkMapping
import com.qualaro.robin.kotlin.MyApplicationKt as logger
import org.json.JSONObject

/**
 * Arguments follow the library's order: binding factory, type check (only LiveVideoItem matches),
 * LayoutInflater factory, then the holder block. The holder block runs once per created view
 * holder, so the vars declared inside it belong to that holder.
 */
fun liveVideoDelegate(
    context: Context,
    activity: Activity?,
): AdapterDelegate<List<AdapterItem>> =
    adapterDelegateViewBinding<LiveVideoItem, AdapterItem, RewyndTemplateBinding>(
        LiveVideoBindingInflater,
        { item, _, _ -> item is LiveVideoItem },
        LiveVideoInflater,
        {
            // The list view is added to the holder only once
            var isAddedLiveVideo = false
            // Compared by reference to tell that the holder now shows a different item; an equal
            // but separately created item also counts as different and triggers a rebuild.
            var boundItem: LiveVideoItem? = null
            // Kept so the exact view added to llParentView can be removed when another item is
            // bound.
            var addedListView: LiveVideoListView? = null
            // These flags live once per view holder and return to their defaults when another
            // item is bound.
            var isViewAll = false
            var showViewerCount = true
            bind {
                if (boundItem !== item) {
                    // Without this removal, a recycled holder would keep showing the previous
                    // item's list alongside the new one.
                    addedListView?.let { old -> binding.llParentView.removeView(old) }
                    addedListView = null
                    isAddedLiveVideo = false
                    isViewAll = false
                    showViewerCount = true
                    boundItem = item
                }
                // The list view is built only on the first bind that adds it. Later binds of the
                // same item leave the existing view and data in place; another item replaces it.
                // If this guard were dropped, every rebind would add another list view to
                // llParentView.
                if (!isAddedLiveVideo) {
                    // With a null widget nothing below runs, so itemView keeps whatever visibility
                    // an earlier bind gave it.
                    item.widget?.let {
                        if (it.isShow) {
                            // Any exception in this block skips the add and leaves
                            // isAddedLiveVideo false, so the next bind of the same item tries
                            // again; itemView is still made visible below.
                            try {
                                binding.twTitleWidget.configure(
                                    it.title,
                                    it.addOnConfig,
                                    it.isShowTitle
                                )

                                // getBoolean throws when the value is neither a boolean nor a
                                // "true"/"false" string, which lands in the outer catch and
                                // abandons the whole list.
                                if (it.addOnConfig.has("view_all")) isViewAll =
                                    it.addOnConfig.getBoolean("view_all")
                                if (it.addOnConfig.has("show_viewer_count"))
                                    showViewerCount =
                                        it.addOnConfig.getBoolean("show_viewer_count")

                                // Flags are read before construction; absent keys leave the
                                // defaults reset above, false for view all and true for viewer
                                // count.
                                val liveVideoListView =
                                    LiveVideoListView(
                                        context,
                                        it.title,
                                        isViewAll,
                                        showViewerCount
                                    )
                                val liveVideoList = arrayListOf<DeepLinkMapping>()
                                var selectedPreference = ""
                                if (it.addOnConfig.has("selected_preference")) {
                                    // This inner try keeps a malformed selected_preference from
                                    // aborting the list; selectedPreference then simply stays
                                    // empty.
                                    try {
                                        val featuredJson =
                                            it.addOnConfig.getJSONObject("selected_preference")
                                        if (featuredJson.has("alias")) {
                                            selectedPreference =
                                                featuredJson.getString("alias")
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                // A missing key gives 0; a non-numeric value throws into the outer
                                // catch.
                                val videoCount = if (it.addOnConfig.has("video_count")) {
                                    it.addOnConfig.getInt("video_count")
                                } else {
                                    0
                                }
                                // Each entry is parsed on its own, and a failing entry, such as a
                                // non-object that makes the cast throw, is logged and skipped.
                                // Indices can then shift: for [objA, "x", objB], liveVideoList
                                // holds two mappings and objB sits at position 1.
                                for (itemIndex in 0 until it.dataJSONArray.length()) {
                                    try {
                                        val videoJson =
                                            it.dataJSONArray.get(itemIndex) as JSONObject
                                        val mapping = DeepLinkMapping()
                                        mapping.name = videoJson.nameFromJson
                                        if (videoJson.has("thumbnail_image")) {
                                            mapping.thumbnailImage =
                                                videoJson.getString("thumbnail_image")
                                        }
                                        if (videoJson.has("value")) {
                                            mapping.value = videoJson.getString("value")
                                        }
                                        if (videoJson.has("type")) {
                                            mapping.type = videoJson.getString("type")
                                        }
                                        if (videoJson.has("start_time")) {
                                            mapping.startTime = videoJson.getString("start_time")
                                        }
                                        if (videoJson.has("end_time")) {
                                            mapping.endTime = videoJson.getString("end_time")
                                        }
                                        if (videoJson.has("live_video_name")) {
                                            mapping.liveVideoName =
                                                videoJson.getString("live_video_name")
                                        }
                                        if (videoJson.has("viewer_count")) {
                                            mapping.viewerCount =
                                                videoJson.getString("viewer_count")
                                        }
                                        if (videoJson.has("translate_key")) {
                                            mapping.translateKey =
                                                videoJson.getString("translate_key")
                                        }
                                        if (videoJson.has("reservationEnable")) {
                                            mapping.reservationEnable =
                                                videoJson.getBoolean("reservationEnable")
                                        }
                                        // The same preference alias and count are stamped on every
                                        // mapping of this widget.
                                        mapping.replayWidgetType = selectedPreference
                                        mapping.videoCount = videoCount
                                        liveVideoList.add(mapping)
                                    } catch (e: Exception) {
                                        logger.logException(e, false)
                                        e.printStackTrace()
                                    }
                                }
                                // Also receives the raw addOnConfig and the string returned by
                                // ToastUtils.epochSecondsString() at the moment of this bind.
                                liveVideoListView.bind(
                                    liveVideoList,
                                    it.addOnConfig,
                                    ToastUtils.epochSecondsString(),
                                )
                                liveVideoListView.setOnVideoClickListener(object :
                                        LiveVideoListView.OnVideoClickListener {
                                        // position is used directly as an index into
                                        // liveVideoList; when activity is null the click does
                                        // nothing. Inside the inner let, it still refers to the
                                        // widget.
                                        override fun onVideoClick(position: Int) {
                                            activity?.let { activity ->
                                                AppUtils.helpers.handleWidgetClick(
                                                    liveVideoList[position],
                                                    context,
                                                    it,
                                                    activity,
                                                    "Replay Live Video",
                                                    true,
                                                )
                                            }
                                        }
                                    })
                                // The flag is set only after the view is attached and recorded, so
                                // a failure anywhere above leaves nothing added.
                                binding.llParentView.addView(liveVideoListView)
                                addedListView = liveVideoListView
                                isAddedLiveVideo = true
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            itemView.setViewVisibility(true)
                        } else itemView.setViewVisibility(false)
                    }
                }
            }
        },
    )

/**
 * Supplies the LayoutInflater of the parent's context to the delegate DSL.
 */
object LiveVideoInflater : Function1<ViewGroup, LayoutInflater> {
    override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
}

/**
 * Inflates with attachToParent false because RecyclerView attaches holder views itself.
 */
private object LiveVideoBindingInflater :
    Function2<LayoutInflater, ViewGroup, RewyndTemplateBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup): RewyndTemplateBinding = RewyndTemplateBinding.inflate(p1, p2, false)
}
