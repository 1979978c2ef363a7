package listeners

/** Told when the gift wrap joins or leaves the cart. */
interface GiftWrapperListener {
    /**
     * Neither callback has a default body; implementers must handle both.
     */
    fun onGiftWrapAdded()
    fun onGiftWrapRemoved()
}
