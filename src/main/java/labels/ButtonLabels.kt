package labels

/** Translation keys of button and variant texts. */
object ButtonLabels {
    fun getDefaultTitle(): String = "default_variant_title"
}
