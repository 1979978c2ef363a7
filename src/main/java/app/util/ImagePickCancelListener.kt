package app.util

/** Told when the user closes the photo picker without choosing. */
interface ImagePickCancelListener {
    /**
     * It takes no arguments, since a cancelled pick carries no image.
     */
    fun onCancelled()
}
