/*
 * Shows the customer's points above a two-page ViewPager2, where each page is a RecyclerView
 * around one adapter. Data comes through AccountViewModel: loadPoints fills the points text and
 * the list of rewards to redeem, and loadEarnRules fills the list of ways to earn. Redeeming
 * stores the discount code on the reward, marks its row and reloads only the points. Saving a
 * birthday then redeems the birthday key and reloads both lists. Failures show as toasts through
 * AccountScreens.
 */
package com.qualaro.robin.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.rewards.adapter.EarnRewardsAdapter
import app.rewards.adapter.GetRewardsAdapter
import app.util.ConfigStore
import app.viewmodel.AccountViewModel
import com.qualaro.model.UserSession
import com.tamimiprojects.R
import factory.ViewModelFactory
import java.util.Calendar
import java.util.Locale

/**
 * Growave rewards: the customer's points; page 0 the rewards to redeem points for, page 1 the
 * ways to earn them (a birthday, a referral, a link to open).
 */
class GrowaveRewardsActivity : AppCompatActivity() {
    /**
     * Created on first use, once the activity exists, so it can be used from onCreate onward.
     */
    private val viewModel by lazy { ViewModelProvider(this, ViewModelFactory(this))[AccountViewModel::class.java] }
    /**
     * Read again on each use, so it follows the current signed-in user; it throws a
     * NullPointerException when no user is set, because getCurrentUser then returns null.
     */
    private val email get() = UserSession.getCurrentUser().email
    private val points by lazy { TextView(this).apply { id = R.id.tvPoints; textSize = 20f } }
    private val pager by lazy { ViewPager2(this).apply { id = R.id.rewardsPager } }
    /**
     * Both adapters are assigned in onCreate before any load starts; the load callbacks use them.
     */
    private lateinit var rewards: GetRewardsAdapter
    private lateinit var earnRules: EarnRewardsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.rewards)
        // A redeem click passes the rule id, the row position and the reward. On success the code
        // is saved on that reward and only the points reload; on failure the row is redrawn from
        // its unchanged reward.
        rewards = GetRewardsAdapter(this, this, pager) { ruleId, position, reward ->
            viewModel.loadRedeemRewards(ruleId, email, {
                reward.discountCode = it.discountCode
                rewards.setSelectedPosition(position)
                loadPoints(false)
            }) {
                AccountScreens.refused(this, it)
                rewards.notifyItemChanged(position)
            }
        }
        // Any kind other than "birthday" opens a share chooser. For example, description "Join"
        // and link "L" share "Join\nL", and a null value is left out with no blank line.
        earnRules = EarnRewardsAdapter(this, this) { _, kind, _, description, link, _, _ ->
            if (kind == "birthday") askBirthday()
            else startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, listOfNotNull(description, link).joinToString("\n")), getString(R.string.refer_a_friend)))
        }
        val pages = listOf(rewards, earnRules).map { adapter ->
            RecyclerView(this).apply {
                layoutManager = LinearLayoutManager(this@GrowaveRewardsActivity)
                this.adapter = adapter
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Each position has its own view type, so type 0 takes the prebuilt rewards page and
            // type 1 the earn page, and onBindViewHolder has nothing left to do.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(pages[viewType]) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemViewType(position: Int) = position
            override fun getItemCount() = pages.size
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(points)
            // Height 0 with weight 1 lets the pager fill all the space below the points text.
            addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // Rewards are listed only here; later point reloads pass false, so the list is not
        // replaced.
        loadPoints(true)
        loadEarnRules()
    }

    /** The points, and with [withRewards] the rewards to redeem them for. */
    private fun loadPoints(withRewards: Boolean) = viewModel.getCustomerPoints(email, {
        // Replaces the {{points}} placeholder in the string resource; for example, "{{points}}
        // points" with 120 becomes "120 points".
        points.text = getString(R.string.points).replace("{{points}}", it.points.toString())
        rewards.setUserPoints(it.points)
        if (withRewards) {
            // Clearing and then adding keeps the adapter's own list object.
            rewards.items.clear()
            rewards.items.addAll(it.rewards)
        }
        // Runs even without withRewards, so the rows redraw against the new point total.
        rewards.notifyDataSetChanged()
    }) { AccountScreens.failed(this, it) }

    private fun loadEarnRules() = viewModel.getCustomer(email, {
        earnRules.items.clear()
        earnRules.items.addAll(it.earnRules)
        earnRules.notifyDataSetChanged()
    }) { AccountScreens.failed(this, it) }

    /** A birthday, once saved, earns the birthday rule's points. */
    private fun askBirthday() {
        val today = Calendar.getInstance()
        DatePickerDialog(this, { _, year, month, day ->
            val birthdate = String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, day)
            // Points are redeemed only after the birthdate save succeeds; a failure at either step
            // shows a toast and stops there.
            viewModel.updateBirthdate(email, birthdate, {
                viewModel.redeemPoints(email, ConfigStore.ReferralKeys.birthdayGiftKey, {
                    loadPoints(false)
                    loadEarnRules()
                }) { AccountScreens.failed(this, it) }
            }) { AccountScreens.failed(this, it) }
        }, today.get(Calendar.YEAR) - 30, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
    }
}
