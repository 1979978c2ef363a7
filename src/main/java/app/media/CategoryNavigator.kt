/*
 * Turns a DeepLinkMapping into navigation. A "live_video" value adds a replay fragment over the
 * current screen. Every other link maps its type to an activity Intent with extras, started from
 * the activity when one is given, else from the context. Unknown types open nothing. The other
 * public methods build a link for navigate or hand a screen view to analytics.
 */
package app.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.qualaro.robin.kotlin.blynk.blynkliveVideo.blynkReplayLiveVideo.fragment.BlynkReplayLiveVideoFragment
import app.features.LoyaltyPoints
import com.qualaro.model.DeepLinkMapping
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Product
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.AccountActivity
import com.qualaro.robin.activity.DynamicActivity
import com.qualaro.robin.activity.GrowaveRewardsActivity
import com.qualaro.robin.activity.LoginActivity
import com.qualaro.robin.activity.HTMLActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.activity.RewardsActivity
import com.qualaro.robin.activity.WishlistActivity
import com.qualaro.robin.kotlin.ui.productlist.activity.ProductListActivity

/**
 * Opens what a deep link names: a store page, a web page, a collection's product list, a
 * product's page, a live sale's video, the customer's account (sign-in first), wishlist or rewards.
 */
object CategoryNavigator {
    @JvmStatic
    fun navigate(activity: Activity?, context: Context, deepLink: DeepLinkMapping, source: String) {
        // The value is checked before the type, so a link whose value is "live_video" opens the
        // video whatever its type, and earns no loyalty points.
        if (deepLink.value == "live_video") {
            // A live sale plays over the screen that shows it; Back returns there.
            val host = (activity ?: context) as? FragmentActivity ?: return
            // The fragment gets the link's live video name, replay widget type and start time as
            // string arguments. If neither activity nor context is a FragmentActivity, nothing
            // opens.
            val video = BlynkReplayLiveVideoFragment().apply {
                arguments = Bundle().apply {
                    putString("liveVideoName", deepLink.liveVideoName)
                    putString("replayWidgetType", deepLink.replayWidgetType)
                    putString("startTime", deepLink.startTime)
                }
            }
            // The fragment is added on android.R.id.content, the window's content view, so it
            // covers the screen. The back stack entry lets Back remove it.
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, video).addToBackStack("live_video").commit()
            return
        }
        // A link from an earn rule earns the rule's points as it opens.
        deepLink.rule_type?.let { LoyaltyPoints.earnLoyaltyPoints(it) }
        // "account" picks the login screen when no user is signed in, and "reward" picks the
        // Growave screen when its flag is on. Any other type returns before startActivity, but
        // rule_type points have already been earned by then.
        val intent = when (deepLink.type) {
            "url" -> Intent(context, HTMLActivity::class.java)
                .putExtra("url", deepLink.value)
                .putExtra("title", deepLink.name)
            "page" -> Intent(context, DynamicActivity::class.java)
                .putExtra("page_handle", deepLink.value)
                .putExtra("title", deepLink.name)
            "collection" -> Intent(context, ProductListActivity::class.java)
                .putExtra("categoryId", deepLink.value)
                .putExtra("categoryString", deepLink.name)
                .putExtra("toolbarTitle", deepLink.name)
            "account" -> Intent(context, if (UserSession.getCurrentUser() != null) AccountActivity::class.java else LoginActivity::class.java)
            "wishlist" -> Intent(context, WishlistActivity::class.java)
            "reward" -> Intent(context, if (FeatureFlags.growaveRewardsEnabled) GrowaveRewardsActivity::class.java else RewardsActivity::class.java)
            "product" -> Intent(context, ProductDetailsActivity::class.java)
                .putExtra("productID", deepLink.value)
                .putExtra("source", source)
            else -> return
        }
        (activity ?: context).startActivity(intent)
    }

    /**
     * Forwards to navigate with the same link and source.
     */
    @JvmStatic
    fun navigateToDeepLink(activity: Activity?, context: Context, deepLink: DeepLinkMapping, source: String, listener: ToastUtils.Listener?) =
        navigate(activity, context, deepLink, source)

    /** Reports that [activity]'s screen was viewed, with its [trackingData]. */
    @JvmStatic
    fun logScreenView(activity: Activity, context: Context, trackingData: HashMap<String, String>) =
        AnalyticsInitializer.logEvent("screen_view", org.json.JSONObject(trackingData as Map<*, *>), activity)

    /**
     * Builds a "product" link from the product's name and its ID, using "" when the ID is null. It
     * passes no activity, so the context starts the screen.
     */
    @JvmStatic
    fun openProduct(context: Context, product: Product, source: String, collectionId: String) =
        navigate(null, context, DeepLinkMapping().apply { type = "product"; value = product.productID ?: ""; name = product.name }, source)
}
