/*
 * Shows the signed-in customer's store credit from CustomerRewardsViewModel. The balance, earned
 * and spent totals are formatted as prices, and each history entry mapped by RewardHistoryMapper
 * gets an inflated row. load() fetches the data and rebuilds the whole screen. It runs once on
 * create and again after a code is cancelled. Rows that carry a code get copy and cancel actions;
 * other rows show their comment instead.
 */
package com.qualaro.robin.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.databinding.RewardsBinding
import app.databinding.TemplateRewardTransactionHistoryBinding
import app.media.PriceFormatter
import app.model.RetrieveStoreCreditsRequest
import app.util.RewardHistoryMapper
import app.viewmodel.CustomerRewardsViewModel
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.tamimiprojects.R
import factory.ViewModelFactory

/**
 * The customer's store credit: current, earned and spent, and its history; an unused code can be
 * copied, or cancelled to get its credit back.
 */
class RewardsActivity : AppCompatActivity() {
    private lateinit var binding: RewardsBinding
    /**
     * Created lazily on first use in load(), which runs after super.onCreate, with the factory
     * holding this activity.
     */
    private val viewModel by lazy { ViewModelProvider(this, ViewModelFactory(this))[CustomerRewardsViewModel::class.java] }
    /**
     * Read fresh on each access. The user's id is taken without a null check, so this screen
     * expects a signed-in customer.
     */
    private val customerId get() = UserSession.getCurrentUser().id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.rewards)
        binding = RewardsBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.backArrow.setOnClickListener { finish() }
        load()
    }

    private fun load(): Unit = viewModel.fetchRewards(AppConstants.APP_ID, customerId, { credits ->
        binding.currentCreditTextview.text = PriceFormatter.format(credits.balance.toFloat())
        binding.earnedCreditTextview.text = PriceFormatter.format(credits.earned.toFloat())
        binding.spentCreditTextview.text = PriceFormatter.format(credits.spent.toFloat())
        val rows = RewardHistoryMapper.mapRewardHistory(credits.history)
        binding.emptyLayout.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        // Needed because load() runs again after a cancel; without clearing, the old rows would
        // stay and the new ones would be appended below them.
        binding.transactionHistoryContainer.removeAllViews()
        for (row in rows) {
            // Passing true attaches the inflated row to the container, so no addView follows.
            val item = TemplateRewardTransactionHistoryBinding.inflate(layoutInflater, binding.transactionHistoryContainer, true)
            // A numeric amount is formatted as a price; otherwise the row's credits text is shown
            // as it is.
            item.tvAmount.text = row.amount?.let { PriceFormatter.format(it.toFloat()) } ?: row.credits
            item.tvCodes.text = row.code ?: row.comment
            // A row counts as an unused code exactly when it has a code. Both action buttons
            // depend on this, and the cancel handler's !! relies on it.
            val unusedCode = row.code != null
            item.tvCopyDiscountCode.visibility = if (unusedCode) View.VISIBLE else View.GONE
            item.tvCancelDiscountCode.visibility = if (unusedCode) View.VISIBLE else View.GONE
            item.tvCopyDiscountCode.setOnClickListener {
                (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(row.code, row.code))
                // The label stays "copied" until load() rebuilds the rows.
                item.tvCopyDiscountCode.setText(R.string.str_copied)
            }
            item.tvCancelDiscountCode.setOnClickListener {
                // Sends the code, plus shopifyId or "" when it is null. On success load()
                // refetches, so the totals and list show the returned credit.
                viewModel.fetchStoreCredits(AppConstants.APP_ID, customerId, RetrieveStoreCreditsRequest(row.code!!, row.shopifyId ?: ""), { load() }) {
                    AccountScreens.failed(this, it)
                }
            }
        }
    }) { AccountScreens.failed(this, it) }
}
