package app.translation

/** Translation keys of the rewards texts: each is the name of its English fallback string. */
object TranslationKeys {
    /**
     * The Kotlin names may change freely, but the string values are lookup keys and must stay
     * exactly as they are.
     */
    const val redeem = "str_redeem"
    const val earn = "str_earn"
    const val copy = "copy_button_title"
    const val copied = "str_copied"
    const val freeShippingLabel = "growave_rewards_page_label_get_free_shipping"
    const val fixedAmountLabel = "growave_rewards_page_label_get_reward_currency"
    const val percentageLabel = "growave_rewards_page_label_get_reward_percentage"
    const val rewardRedeemInfo = "reward_redeem_info"
    const val redeemFor = "growave_rewards_page_label_redeem_for"
    const val earnMore = "growave_rewards_page_label_earn_more"
    const val points = "points"
}
