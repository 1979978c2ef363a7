/*
 * Drives the splash screen: it restores a saved login, either by email and password, stored access
 * token or multipass, and it loads the splash logo and background with Glide. Login methods report
 * only through the success and failure lambdas they are given, and the work is skipped when the
 * Shopify soft restriction flag is set. showSplash first inspects the drawable resources to spot a
 * GIF and sets gifDetected, then loads both images. Either image load can set readyState to true,
 * which observers can use to know the splash animation is showing or the background failed.
 */
package app.viewmodel

import android.app.Activity
import android.graphics.Movie
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.robin.kotlin.MyApplicationKt as logger

import app.util.ConfigStore.CachePolicy
import app.media.ToastUtils
import app.model.LoginRequest
import app.repository.SplashRepository
import app.shopify.account.AccountApi
import analytics.Analytics
import app.util.Preferences

import okhttp3.ResponseBody

/**
 * Splash viewmodel class
 */
class SplashViewModel(private val repository: SplashRepository) : ViewModel() {
    /**
     * Becomes true only inside showSplash, when the resolved file path of ic_splash or bg_splash
     * contains ".gif"; the setter is private, so callers can only read it.
     */
    var gifDetected: Boolean = false
        private set
    /**
     * Starts false; within this class it turns true only when the logo or background decodes as a
     * GifDrawable, or when the background fails to load, so a non-GIF logo with a hidden
     * background leaves it false.
     */
    val readyState: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Calls autologin
     * @param onAutoLoginSuccess called on login success @param onAutoLoginFailure called on login failure
     */
    fun autoLogin(onAutoLoginSuccess: () -> Unit, onAutoLoginFailure: (msg: String) -> Unit) {
        // Exceptions thrown while reading stored values or starting a call are caught below and
        // reported as "login error"; if softRestriction is true the body is skipped and neither
        // callback runs.
        try {
            //Checking shopify restriction
            if (!FeatureFlags.newAddonObject.restrictShopifySdkCall.android.softRestriction) {
                val userStore = Analytics.instance
                // Credentials come from Analytics when it holds a non-empty "USER EMAIL",
                // otherwise from Preferences; the two values feed only the email login branch.
                val multiPassAuthenticationString =
                    userStore.getValue("USER EMAIL", "").toString()
                var cusId: String
                var accToken: String
                if (multiPassAuthenticationString.isNotEmpty()) {
                    cusId = userStore.getValue("USER EMAIL", "").toString()
                    accToken = userStore.getValue("USER PASSWORD", "").toString()
                } else {
                    cusId = Preferences.fetchValue("CustomerEmailPrefs")
                    accToken = Preferences.fetchValue("CustomerPassword")
                }
                if (FeatureFlags.accessTokenLoginEnabled) {
                    val customerAccessToken =
                        userStore.getValue("USER ACCESS TOKEN", AppConstants.EMPTY_STRING)
                            .toString()
                    // The cast fails if the stored value is not a Long, which lands in the catch
                    // block and reports "login error".
                    val lastRetryDate =
                        userStore.getValue("LAST RETRY TOKEN TIME", 0L) as Long
                    if (customerAccessToken.isNotEmpty()) {
                        // A missing retry time defaults to 0L, which is never today, so the token
                        // is renewed; a retry already made today only fetches the customer with
                        // the existing token.
                        if (!DateUtils.isToday(lastRetryDate)) {
                            AccountApi.instance.renewAccessToken(customerAccessToken,
                                { onAutoLoginSuccess() }, { onAutoLoginFailure(it.message.toString()) })
                        } else
                            AccountApi.instance.fetchCustomer(customerAccessToken, {
                                onAutoLoginSuccess()
                            }, {
                                onAutoLoginFailure(it.message.toString())
                            })
                    } else {
                        onAutoLoginFailure("No access token")
                    }
                } else {
                    // Both stored values must be non-empty before any network call is made;
                    // otherwise the failure lambda gets "no saved login".
                    if (cusId.isEmpty() || accToken.isEmpty()) {
                        onAutoLoginFailure("no saved login")
                    } else {
                        if (AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN.isNullOrEmpty()) {
                            onAutoLoginFailure("Invalid Access token")
                            return
                        }
                        AccountApi.instance.loginWithEmail(cusId, accToken, {
                            onAutoLoginSuccess()
                        }, {
                            onAutoLoginFailure(it.message.toString())
                        })
                    }
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown synchronously reach this block; failures from the AccountApi
            // calls arrive through their own error lambdas.
            logger.logException(e, true)
            e.printStackTrace()
            onAutoLoginFailure("login error")
        }
    }

    fun login(
        loginRequestBody: LoginRequest,
        onLoginSuccess: (responseBody: ResponseBody) -> Unit,
        errorBlock: (e: Throwable) -> Unit
    ) {
        // Same connectivity gate as the upload calls: offline, errorBlock receives NO INTERNET
        // CONNECTION and repository.login is not called.
        if (logger.isNetworkAvailable()) {
            repository.login(loginRequestBody).subscribe({ errorBlock(it) }, { onLoginSuccess(it) })
        } else errorBlock(Throwable("NO INTERNET CONNECTION"))
    }

    /**
     * Calls MultiPassLogin
     * @param onAutoLoginSuccess called on login success @param onAutoLoginFailure called on login failure
     */
    fun multiPassLogin(onAutoLoginSuccess: () -> Unit, onAutoLoginFailure: (msg: String) -> Unit) {
        try {
            //Checking shopify restriction
            if (!FeatureFlags.newAddonObject.restrictShopifySdkCall.android.softRestriction) {
                // Checked before fetching the multipass token, so a missing storefront token fails
                // early with "Invalid Access token".
                if (AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN.isNullOrEmpty()) {
                    onAutoLoginFailure("Invalid Access token")
                    return
                }
                val loginToken = ToastUtils.getMultiPassAccessToken()
                AccountApi.instance.loginWithMultipass(loginToken, {
                    onAutoLoginSuccess()
                }, {
                    onAutoLoginFailure(it.message.toString())
                })
            }
        } catch (e: Exception) {
            logger.logException(e, true)
            e.printStackTrace()
            onAutoLoginFailure("login error")
        }
    }

    /**
     * Shows the splash images
     * @param bgImageView ImageView Background Image @param logoImageView ImageView
     * Logo @param layout RelativeLayout Root RelativeLayout where the splash will be displayed
     * @param activity Activity Activity Instance
     */
    @Suppress("DEPRECATION")
    fun showSplash(
        bgImageView: ImageView,
        logoImageView: ImageView,
        layout: RelativeLayout,
        activity: Activity
    ) {
        try {
            // getValue with resolveRefs true puts the resource's file path in TypedValue.string,
            // which is how the ".gif" extension is tested; ic_splash is checked first and
            // bg_splash only if the logo is not a GIF.
            val typedValue = TypedValue()
            activity.resources.getValue(R.drawable.ic_splash, typedValue, true)
            val typedValue2 = TypedValue()
            activity.resources.getValue(R.drawable.bg_splash, typedValue2, true)
            if (typedValue.string.toString().contains(".gif")) {
                gifDetected = true
                val inputStream = activity.resources.openRawResource(R.drawable.ic_splash)
                val movie = Movie.decodeStream(inputStream)
                val duration = movie.duration()
                // Movie.duration() is in milliseconds; for example a 4500 ms GIF calls
                // setCacheTtl(4500), while a 2000 ms GIF leaves the setting unchanged.
                if (duration > 3000) {
                    CachePolicy.instance.setCacheTtl(duration)
                }
            } else if (typedValue2.string.toString().contains(".gif")) {
                gifDetected = true
                val inputStream = activity.resources.openRawResource(R.drawable.bg_splash)
                val movie = Movie.decodeStream(inputStream)
                val duration = movie.duration()
                if (duration > 3000) {
                    CachePolicy.instance.setCacheTtl(duration)
                }
            }
        } catch (e: java.lang.Exception) {
            // A failure while detecting the GIF only prints the trace, so image loading below
            // still runs; the return is reached only if printing itself throws.
            try {
                e.printStackTrace()
            } catch (e: Exception) {
                logger.logException(e, true)
                e.printStackTrace()
                return
            }
        }
        try {
            // The background is loaded only when its view is visible, so with a hidden background
            // readyState depends on the logo alone.
            if (bgImageView.visibility == View.VISIBLE) {
                activity.runOnUiThread { loadBackground(activity, bgImageView, this) }
            }
            Glide.with(activity).load(R.drawable.ic_splash)
                .into(object : DrawableImageViewTarget(logoImageView) {
                    // For a GIF logo, readyState is raised and the logo gets wrap_content size
                    // centred vertically in the layout; super then sets the drawable on the view
                    // for any resource type.
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        if (resource is GifDrawable) {
                            readyState.value = true
                            val lp = RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            layout.setVerticalGravity(Gravity.CENTER)
                            logoImageView.layoutParams = lp
                        }
                        super.onResourceReady(resource, transition)
                    }
                })
        } catch (e: Exception) {
            logger.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * loadBackground is static, so the view model is passed in explicitly to reach its readyState.
     */
    companion object {
        private fun loadBackground(
            activity: Activity,
            bgImageView: ImageView,
            splashViewModel: SplashViewModel
        ) {
            Glide.with(activity).load(R.drawable.bg_splash)
                .into(object : DrawableImageViewTarget(bgImageView) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // The drawable is shown first; for a GIF the loop count of 1 makes the
                        // background play once before readyState is raised.
                        super.onResourceReady(resource, transition)
                        if (resource is GifDrawable) {
                            resource.setLoopCount(1)
                            splashViewModel.readyState.value = true
                        }
                    }

                    // A failed background still sets readyState to true, so observers waiting on
                    // it are not left waiting when the image is missing.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        splashViewModel.readyState.value = true
                    }
                })
        }
    }
}
