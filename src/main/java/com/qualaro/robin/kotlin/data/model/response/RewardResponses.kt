package com.qualaro.robin.kotlin.data.model.response

/** A way to earn points; a share-URL rule opens [shareUrl] and earns its points there. */
data class EarnReward(
    val ruleType: String? = null,
    val title: String? = null,
    val description: String? = null,
    val points: String? = null,
    val imageUrl: String? = null,
    val completed: Int? = null,
    val referalLink: String? = null,
    val senderVal: String? = null,
    val receiverVal: String? = null,
    val shareUrl: ShareUrl? = null
) {
    /** Where a share-URL rule leads: a product handle, or a deep link's type and value. */
    data class ShareUrl(val type: String? = null, val value: String? = null, val name: String? = null)
}

/** A reward the customer can redeem points for; [discountCode] once redeemed. */
data class GetReward(
    val ruleId: Int? = null,
    val title: String? = null,
    val type: String? = null,
    val points: Int = 0,
    val rewardAmount: String? = null,
    val image: String? = null,
    var discountCode: String? = null
)

/** The customer's points and the rewards to redeem them for. */
data class AccountResponse(val points: Int = 0, val rewards: List<GetReward> = emptyList())

/** The ways the customer can earn points, with those done marked. */
data class CustomerResponse(val earnRules: List<EarnReward> = emptyList())

/** The customer's store credit: balance, earned, spent and its history. */
data class StoreCreditsResponse(
    val balance: Double = 0.0,
    val earned: Double = 0.0,
    val spent: Double = 0.0,
    val history: List<RewardHistoryResponse> = emptyList()
)

/** One store-credit entry, as Flits (credits, comment) or Rewardify (an unused code) gives it. */
data class RewardHistoryResponse(
    val customerId: String? = null,
    val credits: Double? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val deletedAt: String? = null,
    val comment: String? = null,
    val code: String? = null,
    val amount: String? = null,
    val shopifyId: String? = null
)

/** The customer's points balance with Yotpo. */
data class YotpoUserCreditPointsResponse(val data: Data? = null) {
    /**
     * Both this and data are nullable, so a missing balance reads as null rather than zero.
     */
    data class Data(val pointsBalance: Int? = null)
}

/** The one-click checkout made for a Shopify checkout: where it is completed. */
data class CartAndPdpResponse(val status: String? = null, val message: String? = null, val checkoutUrl: String? = null)
