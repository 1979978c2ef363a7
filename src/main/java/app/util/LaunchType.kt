package app.util

/** How the app was opened: by the user, or from a push notification. */
enum class LaunchType {
    /**
     * Any launch that is not from a push notification counts as NORMAL.
     */
    NORMAL,
    PUSH
}
