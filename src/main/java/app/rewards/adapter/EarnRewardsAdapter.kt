/*
 * Shows the "earn" reward rules in a RecyclerView: each row has a title, a points line, an
 * optional image and a done mark for completed rules. Taps go through handleRewardClick. Birthday
 * and referral rules call the showBirthdayUI callback with seven strings and a mode of "birthday"
 * or "refer". Other rules that carry a shareUrl open a product screen or navigate through
 * CategoryNavigator. Callers fill the public items list directly and must notify the adapter
 * themselves.
 */
package app.rewards.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.translation.TranslationKeys
import app.styleables.ViewIds
import app.util.AppUtils
import app.util.ConfigStore
import app.media.CategoryNavigator
import app.media.StringUtils
import app.media.ToastUtils
import com.tamimiprojects.R
import com.qualaro.model.DeepLinkMapping
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.kotlin.data.model.response.EarnReward
import com.qualaro.widget.other.FontTextView

class EarnRewardsAdapter(
    private val mContext: Context,
    private val activity: Activity,
    private val showBirthdayUI: (String?, String?, String?, String?, String?, String?, String?) -> Unit
) :
    RecyclerView.Adapter<EarnRewardsAdapter.EarnViewHolder>() {
    /**
     * Changes to this list are not reported by the adapter; whoever changes it must call the
     * notify methods.
     */
    val items: MutableList<EarnReward> = ArrayList()


    /**
     * The when branches are tested in order, so a rule whose ruleType is the birthday key is
     * treated as birthday even if its title matches the referral title. A rule with a completed
     * value of 1 in either of the first two branches, or a rule matching no branch with a null
     * shareUrl, does nothing.
     */
    private fun handleRewardClick(earnReward: EarnReward, v: View) {
        when {
            // Case 1: Birthday Reward
            earnReward.ruleType == ConfigStore.ReferralKeys.birthdayGiftKey -> {
                if (earnReward.completed != 1) {
                    // The argument order is points, mode, title, description, referral link,
                    // sender value, receiver value. The birthday case fills only points and mode,
                    // and the referral case sends "" for points.
                    showBirthdayUI(
                        earnReward.points ?: "",
                        "birthday",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                }
            }

            // Case 2: Referral Program
            earnReward.title == ConfigStore.ReferralKeys.referralTitle -> {
                if (earnReward.completed != 1) {
                    showBirthdayUI(
                        "",
                        "refer",
                        earnReward.title,
                        earnReward.description,
                        earnReward.referalLink,
                        earnReward.senderVal,
                        earnReward.receiverVal
                    )
                }
            }

            // Case 3: Default Share Type Navigation
            earnReward.shareUrl != null -> {
                // A type of "product_handle" opens ProductDetailsActivity, passing the value as
                // the handle and the name as the toolbar title. Any other type is wrapped in a
                // DeepLinkMapping that also carries the rule type.
                earnReward.shareUrl?.let { shareUrl ->
                    if (shareUrl.type == "product_handle") {
                        // Open Product Details Activity
                        val intent = Intent(mContext, ProductDetailsActivity::class.java)
                        intent.putExtra("product_handle", shareUrl.value)
                        intent.putExtra("toolbarTitle", shareUrl.name)
                        ToastUtils.startActivity(intent, mContext)
                    } else {
                        // Navigate using DeepLinkMapping
                        val deepLinkMapping = DeepLinkMapping().apply {
                            name = shareUrl.name
                            value = shareUrl.value
                            type = shareUrl.type
                            rule_type = earnReward.ruleType
                        }

                        CategoryNavigator.navigate(
                            activity,
                            mContext,
                            deepLinkMapping,
                            ""
                        )
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: EarnViewHolder, position: Int) {
        val earnReward = items[position]
        try {
            // --- Set reward title ---
            holder.titleView.text = earnReward.title

            // --- Prepare the description / points text ---
            val pointsText = earnReward.points
            // The two branches differ only when points is null: the referral row then shows its
            // description and every other row shows a blank line. When points is "50", the
            // {{points}} token in the translated template becomes "50".
            val descriptionText = when {
                // Special case for “referralTitle”
                earnReward.title == ConfigStore.ReferralKeys.referralTitle -> {
                    if (pointsText != null) {
                        StringUtils.fetchTranslation(
                            TranslationKeys.points,
                            mContext.resources.getString(R.string.points)
                        ).replace(
                            "{{points}}",
                            pointsText
                        )
                    } else {
                        earnReward.description
                    }
                }
                // General case for all other titles
                else -> {
                    if (pointsText != null) {
                        StringUtils.fetchTranslation(
                            TranslationKeys.points,
                            mContext.resources.getString(R.string.points)
                        ).replace(
                            "{{points}}",
                            pointsText
                        )
                    } else {
                        ""
                    }
                }
            }

            holder.subtitleView.text = descriptionText

            // --- Load image if available ---
            earnReward.imageUrl?.let {
                // Nothing clears the image when imageUrl is null, so the view keeps whatever it
                // showed before.
                AppUtils.loadImage(holder.rewardImage, it, mContext)
            }

            // --- Handle completed state ---
            val isCompleted = earnReward.completed == 1
            holder.doneImage.visibility = if (isCompleted) View.VISIBLE else View.GONE
            // A disabled view does not pass touch clicks to its listener. Completed rows therefore
            // ignore taps, including the shareUrl branch, which has no completed check of its own.
            holder.itemView.isEnabled = !isCompleted

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // --- Set click listener ---
        holder.itemView.setOnClickListener { handleRewardClick(earnReward, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EarnViewHolder {
        return EarnViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_earn_reward, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so a holder is never reused for a different position
        // and every row inflates its own layout.
        return position
    }

    inner class EarnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rewardImage: AppCompatImageView = itemView.findViewById(ViewIds.ivRewardImage)
        val titleView: FontTextView = itemView.findViewById(ViewIds.tvRewardTitle)
        /**
         * The subtitle reuses the discount-code view id from ViewIds.
         */
        val subtitleView: FontTextView = itemView.findViewById(ViewIds.tvRewardDiscountCode)
        val doneImage: AppCompatImageView = itemView.findViewById(ViewIds.ivDoneImage)
    }
}
