package app.features

/** Whether quantity breaks group the product's variants. */
object GroupProductSettings {
    /**
     * A shared mutable flag. Java reads and writes it as a plain static field.
     */
    @JvmField
    var groupProductType: Boolean = false
}
