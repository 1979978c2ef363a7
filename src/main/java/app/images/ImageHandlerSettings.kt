package app.images

/** Image loading switches from the store config. */
object ImageHandlerSettings {
    /**
     * These defaults hold until the store config sets them: the handler is on and the optimizer is
     * off.
     */
    var imageHandlerEnabled: Boolean = true
    var cloudinaryOptimizerEnabled: Boolean = false
}
