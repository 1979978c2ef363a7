package app.rewards

/** A store-credit history row, whichever provider it came from. */
data class RewardHistoryItem(
    val customerId: String?,
    val credits: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val deletedAt: String?,
    val comment: String?,
    val code: String?,
    val amount: String?,
    val shopifyId: String?
)
