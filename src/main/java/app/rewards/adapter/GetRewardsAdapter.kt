/*
 * Lists redeemable rewards, each with one action button whose current label decides what a tap
 * does. The "copy" label copies the discount code, "redeem" opens an inline confirm panel, and
 * "earn" switches the host ViewPager2 to page index 1. onBindViewHolder picks the label from two
 * facts: whether a discount code exists and whether the reward's points fit within userPoints.
 * handleRedeemAction later compares the button text against the same cached labels. Approving the
 * panel shows a loader and passes ruleId, position and the reward to onRedeemReward.
 * setSelectedPosition rebinds every row and forces the chosen row to show the copy label.
 */
package app.rewards.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.translation.TranslationKeys
import app.styleables.ViewIds
import app.util.AppUtils
import app.media.StringUtils
import app.media.ToastUtils
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.GetReward
import com.qualaro.widget.other.FontButton
import com.qualaro.widget.other.FontTextView

class GetRewardsAdapter(
    private val mContext: Context,
    private val activity: Activity,
    private val viewPager: ViewPager2,
    private val onRedeemReward: (ruleId: Int, position: Int, reward: GetReward) -> Unit
) : RecyclerView.Adapter<GetRewardsAdapter.GetRewardViewHolder>() {
    /**
     * The labels are resolved once per adapter, with string resources as fallbacks.
     * handleRedeemAction matches the button text against these exact strings, so if two labels
     * translate to the same text, the earlier when branch wins.
     */
    private val redeemLabel = StringUtils.fetchTranslation(
        TranslationKeys.redeem,
        mContext.resources.getString(R.string.str_redeem)
    )
    private val earnLabel = StringUtils.fetchTranslation(
        TranslationKeys.earn,
        mContext.resources.getString(R.string.str_earn)
    )
    private val copyLabel = StringUtils.fetchTranslation(
        TranslationKeys.copy,
        mContext.resources.getString(R.string.copy_button_title)
    )
    private var redeemButton: FontButton? = null
    private var redeemLayout: RelativeLayout? = null
    val items: MutableList<GetReward> = ArrayList()
    /**
     * Read only at bind time. Until setUserPoints is called, only rewards costing 0 points or less
     * show the redeem label.
     */
    private var userPoints = 0

    /**
     * -1 means no row is selected; any other value makes onBindViewHolder override that row's
     * panel and label.
     */
    private var selectedPosition = -1

    /**
     * Dispatches on the button's current text rather than on reward data. After a copy, the button
     * shows the "copied" text, which matches no branch, so further taps do nothing until the row
     * is rebound.
     */
    private fun handleRedeemAction(
        holder: GetRewardViewHolder,
        reward: GetReward,
        rewardAmountTemplate: String,
        pointsTemplate: String,
        v: View
    ) {
        val buttonText = holder.actionButton.text

        when (buttonText) {
            copyLabel -> {
                val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(
                    "16842753",
                    reward.discountCode
                )
                clipboard.setPrimaryClip(clip)
                holder.actionButton.text = StringUtils.fetchTranslation(
                    TranslationKeys.copied,
                    mContext.resources.getString(R.string.str_copied)
                )
            }

            redeemLabel -> {
                when (reward.type) {
                    "free_shipping" -> {
                        holder.redeemLayout.visibility = View.VISIBLE
                        val baseText = StringUtils.fetchTranslation(
                            TranslationKeys.freeShippingLabel,
                            mContext.resources.getString(R.string.growave_rewards_page_label_get_free_shipping)
                        )
                        // The three panel types require rewardAmount to be non-null.
                        val rewardAmount = reward.rewardAmount!!
                        // Free shipping replaces only the amount token. The other two types also
                        // replace the points token, so rewardAmount "10" and points 500 fill both
                        // {{rewardAmount}} and {{points}}.
                        holder.redeemMessageView.text = baseText.replace(rewardAmountTemplate, rewardAmount)
                    }

                    "fixed_amount" -> {
                        holder.redeemLayout.visibility = View.VISIBLE
                        val baseText = StringUtils.fetchTranslation(
                            TranslationKeys.fixedAmountLabel,
                            mContext.resources.getString(R.string.growave_rewards_page_label_get_reward_currency)
                        )
                        val rewardAmount = reward.rewardAmount!!
                        val finalText = baseText.replace(rewardAmountTemplate, rewardAmount)
                        val pointsText = finalText.replace(pointsTemplate, reward.points.toString())
                        holder.redeemMessageView.text = pointsText
                    }

                    "percentage" -> {
                        holder.redeemLayout.visibility = View.VISIBLE
                        val baseText = StringUtils.fetchTranslation(
                            TranslationKeys.percentageLabel,
                            mContext.resources.getString(R.string.growave_rewards_page_label_get_reward_percentage)
                        )
                        val rewardAmount = reward.rewardAmount!!
                        val finalText = baseText.replace(rewardAmountTemplate, rewardAmount)
                        val pointsText = finalText.replace(pointsTemplate, reward.points.toString())
                        holder.redeemMessageView.text = pointsText
                    }

                    else -> {
                        // Any other reward type gets an informational dialog instead of the
                        // confirm panel. The empty lambda means OK only closes it.
                        val message = StringUtils.fetchTranslation(
                            TranslationKeys.rewardRedeemInfo,
                            mContext.resources.getString(R.string.reward_redeem_info)
                        )
                        val okText = mContext.resources.getString(R.string.alert_positive_ok)
                        AppUtils.showMessageDialog(activity, message, okText, { })
                    }
                }
            }

            earnLabel -> {
                viewPager.currentItem = 1
            }
        }
    }

    /**
     * Hiding approve and reject while the loader shows keeps the same request from being sent
     * twice. onBindViewHolder never resets these three visibilities, so they keep this state until
     * changed elsewhere. ruleId must be non-null.
     */
    private fun handleRedeemRequest(holder: GetRewardViewHolder, reward: GetReward, position: Int, v: View?) {
        holder.loader.visibility = View.VISIBLE
        holder.approveButton.visibility = View.GONE
        holder.rejectButton.visibility = View.GONE
        onRedeemReward(reward.ruleId!!, position, reward)
    }

    /**
     * Reject only closes the panel; the reward and the button label stay as they were.
     */
    private fun hideRedeemLayout(holder: GetRewardViewHolder, v: View?) {
        holder.redeemLayout.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: GetRewardViewHolder, position: Int) {
        val reward = items[position]
        redeemButton = holder.actionButton
        redeemLayout = holder.redeemLayout
        try {
            holder.titleView.text = reward.title
            if (reward.discountCode.isNullOrEmpty()) {
                if (reward.points <= userPoints) {
                    var redeemNowLabel = StringUtils.fetchTranslation(
                        TranslationKeys.redeemFor,
                        mContext.resources.getString(R.string.growave_rewards_page_label_redeem_for)
                    )
                    redeemNowLabel = redeemNowLabel.replace("{{points}}", reward.points.toString())
                    holder.discountCodeView.text = redeemNowLabel
                    holder.actionButton.text = redeemLabel
                } else {
                    var earnMoreLabel = StringUtils.fetchTranslation(
                        TranslationKeys.earnMore,
                        mContext.resources.getString(R.string.growave_rewards_page_label_earn_more)
                    )
                    earnMoreLabel = earnMoreLabel.replace(
                        "{{points}}",
                        reward.points.toString()
                    )
                    holder.discountCodeView.text = earnMoreLabel
                    holder.actionButton.text = earnLabel
                }
            } else {
                holder.discountCodeView.text = reward.discountCode
                holder.actionButton.text = copyLabel
            }

            // The button's background comes from the accent or primary color, depending on
            // ToastUtils.isDarkMode.
            if (ToastUtils.isDarkMode()) {
                holder.actionButton.setBackgroundColor(Color.parseColor(AppConstants.ACCENT_COLOR))
            } else {
                holder.actionButton.setBackgroundColor(Color.parseColor(AppConstants.PRIMARY_COLOR))
            }

            reward.image?.let { AppUtils.loadImage(holder.rewardImage, it, mContext) }

            // Runs after the label choice above and overrides it for the selected row, even when
            // that reward has no discount code yet.
            if (selectedPosition != -1 && selectedPosition == position) {
                holder.redeemLayout.visibility = View.GONE
                holder.actionButton.text = copyLabel
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The literal tokens passed here are what the templates in handleRedeemAction are searched
        // for.
        holder.actionButton.setOnClickListener { v: View -> handleRedeemAction(holder, reward, "{{rewardAmount}}", "{{points}}", v) }
        holder.rejectButton.setOnClickListener { v: View? -> hideRedeemLayout(holder, v) }
        // The position captured at bind time is what onRedeemReward receives, together with the
        // reward.
        holder.approveButton.setOnClickListener { v: View? -> handleRedeemRequest(holder, reward, position, v) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GetRewardViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_get_reward, parent, false)
        return GetRewardViewHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * No notify happens here, so the new total affects labels only when rows are next bound.
     */
    fun setUserPoints(userPoints: Int) {
        this.userPoints = userPoints
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so holders are not shared between positions and
        // per-row visibility state stays with its own row.
        return position
    }

    /**
     * Views are looked up once per inflated row through the ViewIds constants.
     */
    inner class GetRewardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rewardImage: AppCompatImageView = itemView.findViewById(ViewIds.ivRewardImage)
        val titleView: FontTextView = itemView.findViewById(ViewIds.tvRewardTitle)
        val discountCodeView: FontTextView = itemView.findViewById(ViewIds.tvRewardDiscountCode)
        val redeemMessageView: FontTextView = itemView.findViewById(ViewIds.tvRedeemMsg)
        val actionButton: FontButton = itemView.findViewById(ViewIds.btnReward)
        val rejectButton: AppCompatImageView = itemView.findViewById(ViewIds.imgRejectButton)
        val approveButton: AppCompatImageView = itemView.findViewById(ViewIds.imgApproveButton)
        val redeemLayout: RelativeLayout = itemView.findViewById(ViewIds.rlRedeemLayout)
        val loader: ProgressBar = itemView.findViewById(ViewIds.redeemLoader)
    }
}
