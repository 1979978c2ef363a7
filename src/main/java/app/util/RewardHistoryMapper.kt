/*
 * Converts reward history responses into RewardHistoryItem rows, and a feature flag picks which
 * fields are filled. The flits flag wins and fills the customer, credit, date and comment fields.
 * The rewardify flag fills only code, amount and shopifyId. With neither flag on, the result is an
 * empty list.
 */
package app.util

import app.rewards.RewardHistoryItem
import com.qualaro.model.FeatureFlags
import com.qualaro.robin.kotlin.data.model.response.RewardHistoryResponse

class RewardHistoryMapper {
    companion object {
        fun mapRewardHistory(rewardHistoryList: List<RewardHistoryResponse>): List<RewardHistoryItem> {
            val items = mutableListOf<RewardHistoryItem>()
            if (FeatureFlags.flitsEnabled) {
                // The three trailing nulls fill the parameters that follow comment.
                items += rewardHistoryList.map { item ->
                    RewardHistoryItem(
                        customerId = item.customerId, credits = item.credits.toString(),
                        createdAt = item.createdAt, updatedAt = item.updatedAt, deletedAt = item.deletedAt,
                        comment = item.comment, null, null, null
                    )
                }
            } else if (FeatureFlags.rewardifyFlagEnabled) {
                items += rewardHistoryList.map { item ->
                    RewardHistoryItem(
                        customerId = null, credits = null,
                        createdAt = null, updatedAt = null, deletedAt = null,
                        comment = null, code = item.code, amount = item.amount, shopifyId = item.shopifyId
                    )
                }
            }
            return items
        }
    }
}
