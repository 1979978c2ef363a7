package app.live

/** The live-video widget's settings. */
object LiveVideoConfig {
    /** The widget type that lists the store's live videos. */
    fun widgetType(): String = "video_list"
}
