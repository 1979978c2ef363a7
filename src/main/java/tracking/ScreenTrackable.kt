package tracking

/** A screen that reports its views to analytics. */
interface ScreenTrackable {
    /**
     * Takes a HashMap, not any Map, so callers must build one.
     */
    fun trackScreen(trackingData: HashMap<String, String>)
}
