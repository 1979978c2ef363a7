package app.labels

/** Translation keys of the photo picker's texts. */
object TranslationCache {
    /**
     * Keys, not texts; look them up in the chosen language before showing them.
     */
    const val takePhotoTranslation = "take_photo"
    const val chooseFromGalleryTranslation = "choose_from_gallery"
    const val addPhotoTranslation = "add_photo"
}
