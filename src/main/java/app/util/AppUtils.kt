/*
 * Shared app helpers, all on one companion object. They clear login and cart state on logout and
 * build the session descriptor sent with requests. They also show several styles of alert and
 * progress dialog, load images through Glide or Picasso, format dates, numbers and IDs, log cart
 * customization metrics, and apply a list of discount codes one at a time. Many helpers catch
 * their own exceptions and only print or log them, so callers see no error and at most a default
 * result. Shared state lives in FeatureFlags, CartState, Analytics values and local preferences;
 * the class itself keeps only two date formats and the current progress dialog. The discount chain
 * passes from applyDiscountsRecursively to a callback and back, one index per round, until
 * OnCompleteCallback receives the collected errors.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import app.address.AddressInfo
import analytics.Analytics
import app.cart.CartState
import app.country.CountryInfo
import app.discount.DiscountManager
import labels.AddToCartLabels
import labels.ButtonLabels
import app.labels.DateLabels
import app.live.LiveVideoConfig
import app.logging.LogLevel as LogType
import app.analytics.PageType
import app.media.AnalyticsInitializer
import app.media.CategoryNavigator
import app.media.PicassoHolder
import app.media.StringUtils
import app.media.ToastUtils
import app.media.ValueChecks
import app.analytics.LogCategory as MetricsFlag
import app.metrics.MetricsLogger
import app.model.AddProductRequestBody
import app.model.WishlistItem
import app.session.SessionInfo
import cart.CartHelper
import app.util.Preferences as LocalStorage
import app.storage.SqliteHelper
import app.timer.HmsTime
import app.styleables.ViewIds
import app.viewmodel.WishlistViewModel

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.facebook.login.LoginManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.onesignal.OneSignal
import com.shopify.buy3.Storefront
import com.tamimiprojects.R
import com.qualaro.model.Address2
import com.qualaro.model.AppConstants as Constants
import com.qualaro.model.DeepLinkMapping
import com.qualaro.model.FeatureFlags
import com.qualaro.model.HomeWidget
import com.qualaro.model.Order
import com.qualaro.model.OptionValue
import com.qualaro.model.Product
import com.qualaro.model.UserSession
import com.qualaro.model.Variant
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import com.qualaro.widget.other.FontTextView

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.nio.charset.StandardCharsets
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import app.config.ApiCallback
import okhttp3.ResponseBody

/**
 * Holds no instance state. Every helper sits in the companion, and the nested ImageRequests object
 * and two interfaces hold the callback types used by the dialogs, image loads and discount chain.
 */
class AppUtils {

    /**
     * The companion is named Helpers so nested code can call it directly, as SequenceCallback does
     * with Helpers.applyDiscountsRecursively.
     */
    companion object Helpers {
        /** The companion under the names its callers use: AppUtils.helpers (Kotlin, Java). */
        @JvmField
        val helpers = this


        /**
         * Shared by formatRelativeTime, formatOrderDate, parseDateToSeconds and
         * currentTimeInSeconds. The pattern ends in a quoted literal Z, so no zone is read from
         * the text and the format's own time zone decides the instant. formatRelativeTime sets
         * that zone to UTC and formatOrderDate sets it to GMT, and the setting stays for every
         * later caller.
         */
        @SuppressLint("SimpleDateFormat")
        private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

        /**
         * Same pattern as isoDateFormat, but no zone is ever set on it in this class, so it
         * formats and parses in the default zone.
         */
        @SuppressLint("SimpleDateFormat")
        private val utcDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

        /**
         * Resets stored preferences and analytics keys for language, app ID, sandbox mode,
         * checkout, multipass and social login. When an app session exists, it then empties the
         * cart, discount, shipping and checkout tables and logs out the current user. The session
         * is cleared last. Email, password and token values are blanked only when
         * FeatureFlags.persistLoginAcrossStores is false, so that flag keeps the login. An
         * exception stops the remaining steps and is logged, not rethrown.
         */
        fun logoutAndClearData(context: Context) {
            // Created before the try block so that all four cart-table clears below share one
            // helper.
            val db = SqliteHelper(context)
            try {
                FeatureFlags.clearInstance()
                // The language and app-ID preferences are reset whatever the persist flag says.
                LocalStorage.putString("selected_language", "")
                LocalStorage.remove("APP_ID")
                LocalStorage.putBoolean(LocalStorage.SANDBOX_MODE, false)
                if (!FeatureFlags.persistLoginAcrossStores) {
                    LocalStorage.putString(LocalStorage.CUSTOMER_EMAIL_PREFS, "")
                    LocalStorage.putString(LocalStorage.CUSTOMER_PASSWORD_PREFS, "")
                    Analytics.setValue("USER EMAIL", "")
                    Analytics.setValue("USER ID", "")
                    Analytics.setValue("USER PASSWORD", "")
                    Analytics.setValue("USER ACCESS TOKEN", "")
                    Analytics.setValue("USER ACCESS TOKEN EXPIRY", "")
                    // Stored as a Long zero, unlike the string and boolean keys around it.
                    Analytics.setValue("LAST RETRY TOKEN TIME", 0L)
                }
                Analytics.setValue("CHECKOUT_ID", "")
                CartState.clearSession()
                Analytics.setValue("CHECKOUT_URL", "")
                Analytics.setValue("MULTI PASS ENABLE", false)
                Analytics.setValue("MULTI_PASS_ACCESS_TOKEN", "")
                Analytics.setValue("GOOGLE SOCIAL LOGIN", false)
                Analytics.setValue("FACEBOOK SOCIAL LOGIN", false)
                Analytics.setValue("dontshowagain", false)
                // The same literal "8" is sent as the app version by buildSessionInfo.
                Analytics.setValue("APP VERSION", "8")
                Analytics.setValue(Constants.LIVE_VIDEO_CHANNEL_ID, Constants.EMPTY_STRING)
                // The cart tables are touched only while an app session exists. Without one, only
                // the preference and analytics resets above take effect, plus the session clear
                // below.
                if (MyApplicationKt.accessor.session != null) {
                    CartHelper.clearCartItems(db)
                    CartHelper.clearAppliedDiscounts(db)
                    CartHelper.clearShippingSettings(db)
                    CartHelper.clearCheckoutData(db)
                    if (UserSession.getCurrentUser() != null)
                        UserSession.logoutUser()
                    db.close()
                }
                // The session ends only after its cart and checkout tables are cleared above.
                MyApplicationKt.setSession(null)
            } catch (e: Exception) {
                MyApplicationKt.logError(e, true)
                e.printStackTrace()
            }

        }


        /**
         * Copies an Address2 into an AddressInfo field by field, in constructor order. A null
         * address gives null.
         */
        fun toCustomerAddressDto(selectedAddress: Address2?): AddressInfo? {
            if (selectedAddress != null) {
                return AddressInfo(
                    selectedAddress.addressID,
                    selectedAddress.firstName,
                    selectedAddress.lastName,
                    selectedAddress.address1,
                    selectedAddress.address2,
                    selectedAddress.city,
                    selectedAddress.country,
                    selectedAddress.countryCode,
                    selectedAddress.state,
                    selectedAddress.zipcode,
                    selectedAddress.phone,
                    selectedAddress.company
                )
            }
            return null
        }

        /**
         * Reverse of toCustomerAddressDto: postalCode goes to zipcode and phoneNumber goes to
         * phone. A null input gives null.
         */
        fun toModelAddress(selectedAddress: AddressInfo?): Address2? {
            if (selectedAddress != null) {
                val address = Address2()
                address.addressID = selectedAddress.addressId
                address.firstName = selectedAddress.firstName
                address.lastName = selectedAddress.lastName
                address.address1 = selectedAddress.address1
                address.address2 = selectedAddress.address2
                address.city = selectedAddress.city
                address.company = selectedAddress.company
                address.state = selectedAddress.state
                address.country = selectedAddress.country
                address.countryCode = selectedAddress.countryCode
                address.zipcode = selectedAddress.postalCode
                address.phone = selectedAddress.phoneNumber
                return address
            }
            return null
        }

        /**
         * Builds the device and user descriptor from these parts: platform, OS release, the fixed
         * app version "8", the library version, the current customer ID or "", a derived device
         * ID, the preview flag as text, the session ID, the app ID and an access token. The
         * declared NoSuchAlgorithmException is not caught here and reaches the caller.
         */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun buildSessionInfo(): SessionInfo {
            val shopifyCustomerId = if (UserSession.getCurrentUser() != null)
                UserSession.getCurrentUser().id
            else ""
            // The token is resolved in order. The logged-in user's token wins. Otherwise the
            // stored USER ACCESS TOKEN value is used, and an empty stored value becomes
            // EMPTY_STRING.
            var userToken = Analytics.getValue("USER ACCESS TOKEN", Constants.EMPTY_STRING).toString()
            userToken = if (UserSession.getCurrentUser() != null)
                UserSession.getCurrentUser().accessToken
            else if (userToken.isEmpty()) Constants.EMPTY_STRING else userToken

            // Device id hashed together with the app id
            val hashDeviceId = ToastUtils.toHex(
                    ToastUtils.sha256(
                            Settings.Secure.getString(MyApplicationKt.appContext.contentResolver, Settings.Secure.ANDROID_ID) +
                                    Constants.APP_ID
                    )
            )
            // The raw ANDROID_ID never goes into the result; only the derived hashDeviceId does.
            return SessionInfo(
                "ANDROID",
                Build.VERSION.RELEASE,
                "8",
                Constants.QUALARO_VERSION,
                shopifyCustomerId,
                hashDeviceId,
                Constants.HAS_PREVIEW_MODE_ENABLED.toString(),
                FeatureFlags.sessionId,
                Constants.APP_ID,
                userToken
            )
        }

        /**
         * Margins are applied only when the view's layout params support them; otherwise the call
         * does nothing. requestLayout makes the new margins take effect on the next layout pass.
         */
        fun setViewMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
            val layoutParams = view.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.setMargins(left, top, right, bottom)
                view.requestLayout()
            }
        }

        /**
         * A null LoginManager instance is skipped and any thrown error is printed, so this call
         * never throws.
         */
        fun logOutFacebook() {
            try {
                LoginManager.getInstance()?.logOut()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Yes runs dialogAction.onConfirm, and No only dismisses. Both labels come from
         * translations, with the string resources as fallback.
         */
        fun showConfirmDialog(
                context: Context,
                dialogAction: DialogAction,
                title: String,
                message: String
        ) {
            try {
                // Declared before the builder chain so the No lambda can refer to the dialog.
                // create() assigns it before any click can happen.
                var dialog: AlertDialog? = null
                val builder = AlertDialog.Builder(context)
                dialog = builder.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(
                                StringUtils.fetchTranslation(AddToCartLabels.yesLabel(), context.resources.getString(R.string.alert_positive_yes))
                        ) { _, _ -> dialogAction.onConfirm() }
                        .setNegativeButton(
                                StringUtils.fetchTranslation(AddToCartLabels.noLabel(), context.resources.getString(R.string.alert_negtive_no))
                        ) { _, _ -> dialog?.dismiss() }
                        .create()
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Non-cancelable alert with one button. The message and button1 views exist only after
         * show(), so they are looked up afterwards to turn the button text black and apply the app
         * font from ConfigStore.fontFamily.
         */
        fun showDialogWithAction(context: Context, message: String, positiveBtnText: String, dialogAction: DialogAction) {
            try {
                val simpleAlert = AlertDialog.Builder(context).setMessage(message).setPositiveButton(positiveBtnText) { _, _ ->
                    dialogAction.onConfirm()
                }.setCancelable(false).show()
                val messageText = simpleAlert.findViewById<TextView>(android.R.id.message)
                val positiveText = simpleAlert.findViewById<TextView>(android.R.id.button1)
                positiveText?.setTextColor(Color.BLACK)
                // createFromAsset throws when the font asset cannot be read. The catch then leaves
                // the already shown dialog with its default font.
                val typeface = Typeface.createFromAsset(context.assets, ConfigStore.fontFamily)
                if (typeface != null) {
                    messageText?.typeface = typeface
                    positiveText?.typeface = typeface
                }

                simpleAlert.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Inflates the no-internet layout and fills its title, message and retry label from
         * translations, each with a string resource as fallback. The dialog cannot be cancelled.
         * The retry container, not the retry text, takes the click: it runs
         * onRetryInternetConnection first and then dismisses.
         */
        fun showNoInternetDialog(activity: Activity, onRetryInternetConnection: () -> Unit) {
            try {
                val builder: AlertDialog.Builder
                val view = LayoutInflater.from(activity).inflate(R.layout.activity_no_internet_connection, null)
                builder = AlertDialog.Builder(activity).setView(view)

                val noInternetTitle = view.findViewById<CustomTextView>(ViewIds.noInternetTitle)
                noInternetTitle.text = StringUtils.fetchTranslation(AddToCartLabels.noInternetTitle(), activity.getString(R.string.no_internet))
                view.findViewById<CustomTextView>(ViewIds.noInternetMessage)
                    .text = StringUtils.fetchTranslation(AddToCartLabels.noInternetMessage(), activity.getString(R.string.please_make_sure_you_are_connected_to_an_active))
                view.findViewById<CustomTextView>(ViewIds.retryButton)
                    .text = StringUtils.fetchTranslation(AddToCartLabels.retryLabel(), activity.getString(R.string.retry))
                val alertDialog = builder.show()
                alertDialog.setCancelable(false)
                view.findViewById<LinearLayout>(ViewIds.retryContainer).setOnClickListener {
                    onRetryInternetConnection()
                    alertDialog.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Uses the shared custom alert layout with its title hidden. activity only supplies the
         * inflater, while context builds the dialog. The positive view's own click listener runs
         * the callback and then dismisses; back press and outside touch are ignored.
         */
        fun showCustomAlert(
                activity: Activity,
                context: Context,
                message: String,
                positiveBtnText: String,
                onPositiveButton: () -> Unit
        ) {
            val dialogView = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.custom_qualaro_material_alert, null, false)
            val alertDialog = MaterialAlertDialogBuilder(context)
            dialogView.findViewById<AppCompatTextView>(ViewIds.alertTitle).visibility = View.GONE
            dialogView.findViewById<AppCompatTextView>(ViewIds.alertMessage).text = message
            dialogView.findViewById<AppCompatTextView>(ViewIds.positiveButton).text = positiveBtnText
            alertDialog.setView(dialogView)
            alertDialog.setCancelable(false)
            val dialog = alertDialog.show()
            dialogView.findViewById<AppCompatTextView>(ViewIds.positiveButton).setOnClickListener {
                onPositiveButton()
                dialog.dismiss()
            }
        }

        /**
         * Same layout as showCustomAlert, with the negative view made visible. Each button runs
         * its own callback and then dismisses, and setCancelable(false) leaves these two buttons
         * as the only way to close it.
         */
        fun showCustomTwoButtonAlert(
                activity: Activity,
                context: Context,
                message: String,
                positiveBtnText: String,
                negativeBtnText: String,
                onNegativeButton: () -> Unit,
                onPositiveButton: () -> Unit
        ) {
            val dialogView = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.custom_qualaro_material_alert, null, false)
            val alertDialog = MaterialAlertDialogBuilder(context)
            dialogView.findViewById<AppCompatTextView>(ViewIds.alertTitle).visibility = View.GONE
            dialogView.findViewById<AppCompatTextView>(ViewIds.negativeButton).visibility = View.VISIBLE
            dialogView.findViewById<AppCompatTextView>(ViewIds.alertMessage).text = message
            dialogView.findViewById<AppCompatTextView>(ViewIds.positiveButton).text = positiveBtnText
            dialogView.findViewById<AppCompatTextView>(ViewIds.negativeButton).text = negativeBtnText
            alertDialog.setView(dialogView)
            alertDialog.setCancelable(false)
            val dialog = alertDialog.show()
            dialogView.findViewById<AppCompatTextView>(ViewIds.positiveButton).setOnClickListener {
                onPositiveButton()
                dialog.dismiss()
            }
            dialogView.findViewById<AppCompatTextView>(ViewIds.negativeButton).setOnClickListener {
                onNegativeButton()
                dialog.dismiss()
            }
        }

        /**
         * Delegates unchanged to showMessageDialog.
         */
        fun showAlertDialog(activity: Activity, message: String, positiveBtnText: String, onPositiveButton: () -> Unit) =
            showMessageDialog(activity, message, positiveBtnText, onPositiveButton)

        /**
         * Returns the same value as getMarketCountry, including its one-time lookup from the
         * network country.
         */
        fun getShopifyMarketsParam(): String = getMarketCountry()

        /**
         * Material counterpart of showDialogWithAction: non-cancelable, one button, black button
         * text and the app font, all applied after show().
         */
        fun showMessageDialog(activity: Activity, message: String, positiveBtnText: String, onPositiveButton: () -> Unit) {
            try {
                val simpleAlert = MaterialAlertDialogBuilder(activity)
                    .setMessage(message)
                    .setPositiveButton(positiveBtnText) { dialog, id -> onPositiveButton() }
                    .setCancelable(false)
                    .show()
                val messageText =
                    simpleAlert.findViewById<TextView>(android.R.id.message)
                val positiveText =
                    simpleAlert.findViewById<TextView>(android.R.id.button1)
                positiveText?.setTextColor(Color.BLACK)
                val typeface = Typeface.createFromAsset(activity.assets, ConfigStore.fontFamily)
                if (typeface != null) {
                    messageText?.typeface = typeface
                    positiveText?.typeface = typeface
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Only one progress dialog is tracked. Each showProgressPopup call overwrites this
         * reference, so calls are expected to pair with dismissProgressPopup.
         */
        private var currentDialog: AlertDialog? = null
        /**
         * Shows a non-cancelable dialog in MyDialogTheme built from the progress template, with
         * title as its loading text. Errors are logged through logException.
         */
        fun showProgressPopup(title: String, activity: Activity) {
            try {
                val factory = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view: View = factory.inflate(R.layout.template_progress_popup, null, false)
                val simpleAlert = AlertDialog.Builder(activity, R.style.MyDialogTheme)
                val messageText = view.findViewById<FontTextView>(R.id.loading_textview)
                messageText.text = title
                simpleAlert.setView(view)
                simpleAlert.setCancelable(false)
                currentDialog = simpleAlert.create()
                currentDialog?.show()
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                e.printStackTrace()
            }

        }

        fun dismissProgressPopup() {
            try {
                // Before any popup has been shown, the !! throws. The catch logs it, so a stray
                // dismiss only produces a log entry.
                if (currentDialog!!.isShowing) {
                    currentDialog!!.dismiss()
                }
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                e.printStackTrace()
            }

        }

        /**
         * Only errors thrown while building the Glide request reach the catch. Load failures
         * happen later and are handled by Glide.
         */
        fun loadImage(imageView: ImageView, imgUrl: String, context: Context) {
            try {
                Glide.with(context)
                    .load(imgUrl)
                    .into(imageView)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Loads through the shared Picasso instance from PicassoHolder instead of Glide, and has
         * no catch.
         */
        fun loadImageSimple(imageView: ImageView, imgUrl: String, context: Context) {
            val picasso = PicassoHolder.getPicasso(context)
            picasso.load(imgUrl).into(imageView)
        }

        /**
         * Like loadImage, but scales the image with fitCenter so all of it fits inside the view.
         */
        fun loadFitCenterImage(imageView: ImageView, imgUrl: String, context: Context) {
            try {
                Glide.with(context)
                    .load(imgUrl)
                    .fitCenter()
                    .into(imageView)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Crops to fill, cross-fades in, and rounds the corners with a fixed radius of 20 pixels
         * that is not scaled by density. There is no catch here.
         */
        fun loadRoundedCornerImage(imageView: AppCompatImageView, imgUrl: String, context: Context) {
            Glide.with(context)
                .load(imgUrl)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                .into(imageView)
        }

        /**
         * Crops the image to a circle.
         */
        fun loadCircleImage(imageView: AppCompatImageView, imgUrl: String, context: Context) {
            try {
                Glide.with(context)
                    .load(imgUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * The success and failure callbacks run from Glide's listener. Both methods return false,
         * so Glide still puts the image, or its error handling, on the view after each callback.
         */
        fun loadCircleImageWithCallbacks(
                imageUrl: String,
                imageView: AppCompatImageView,
                context: Context,
                onSuccessHandled: () -> Unit,
                onFailureException: () -> Unit
        ) {
            try {
                Glide.with(context)
                    .load(imageUrl)
                    .centerCrop()
                    .apply(RequestOptions.circleCropTransform())
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            onFailureException()
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            onSuccessHandled()
                            return false
                        }
                    })
                    .into(imageView)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Writes the current epoch seconds only when nothing non-blank is saved yet, so the first
         * call wins and later calls keep that value. The string is committed to the
         * epoch_time_table preferences synchronously.
         */
        fun saveEpochTime(mContext: Context) {
            val sharedPref = mContext.getSharedPreferences("epoch_time_table", 0)
            val lastNotification = sharedPref.getString("epoch_time", "")
            if (ValueChecks.isNullOrTrue(lastNotification?.isBlank())) {
                val editor = sharedPref.edit()
                editor.putString("epoch_time", currentEpochSecondsString())
                editor.commit()
            }
        }

        /**
         * Formats the current time and parses it back with the same pattern, then divides the
         * milliseconds by 1000. For example, 5123 ms gives "5". A null parse result falls back to
         * 1 ms, which gives "0".
         */
        private fun currentEpochSecondsString(): String {
            val sdf = SimpleDateFormat("MMM dd yyyy HH:mm:ss.SSS zzz", Locale.getDefault())
            val currentTime = sdf.format(Calendar.getInstance().time)
            val currentTimeTemp = sdf.parse(currentTime)
            return ((currentTimeTemp?.time ?: 1L) / 1000).toString()
        }

        /**
         * Returns null for a null context and an empty string when saveEpochTime has never run.
         */
        fun getSavedEpochTime(mContext: Context?): String? {
            if (mContext != null) {
                val sharedPref = mContext.getSharedPreferences("epoch_time_table", 0)
                val epochTime = sharedPref?.getString("epoch_time", "")
                return epochTime
            }
            return null
        }

        /**
         * Takes epoch seconds as text and builds a UTC instant. It round-trips that instant
         * through the two shared formats and produces a three-letter month, a space and a
         * two-digit day in the default locale. relativeDayLabel then swaps this for the translated
         * today or yesterday label when it applies. Non-numeric input throws
         * NumberFormatException, and a failed parse throws ParseException; both reach the caller.
         */
        @SuppressLint("SimpleDateFormat")
        @Throws(ParseException::class)
        fun formatRelativeTime(time: String, mContext: Context): String {
            // The input is in seconds, and DateTime expects milliseconds: "90" becomes 90000 ms.
            val seoDate = DateTime(time.toLong() * 1000, DateTimeZone.UTC)
            val cal = Calendar.getInstance()
            // UTC is set before parsing so the literal Z text is read as UTC, matching how seoDate
            // prints itself. The zone stays on the shared format for later callers.
            isoDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val date = isoDateFormat.parse(seoDate.toString())
            // Formatting and reparsing through utcDateFormat use the same default zone in both
            // steps, so the instant does not change.
            val dayOfWeek = utcDateFormat.format(date!!)
            cal.timeInMillis = utcDateFormat.parse(dayOfWeek)!!.time
            val month_date = SimpleDateFormat("MMM")
            val month_day = SimpleDateFormat("dd")
            val month_diff = month_date.format(cal.time)
            val day_diff = month_day.format(cal.time)
            val date1 = cal.time
            val temp = month_diff + " " + day_diff
            return relativeDayLabel(date1, temp, mContext)!!
        }

        /**
         * Parses an ISO string ending in Z with the shared format. It returns day, three-letter
         * month and two-digit year, separated by spaces, in the default zone and locale. GMT is
         * set only after the parse, so this call's parse uses whatever zone the shared format
         * already held.
         */
        @SuppressLint("SimpleDateFormat")
        @Throws(ParseException::class)
        fun formatOrderDate(time: String): String {
            val date = isoDateFormat.parse(time)
            isoDateFormat.timeZone = TimeZone.getTimeZone("GMT")
            val formattedDate = utcDateFormat.format(date!!)
            val utcDate = utcDateFormat.parse(formattedDate)!!
            val cal = Calendar.getInstance()
            cal.timeInMillis = utcDate.time
            val dayFormat = SimpleDateFormat("dd")
            val monthFormat = SimpleDateFormat("MMM")
            val yearFormat = SimpleDateFormat("yy")
            return dayFormat.format(cal.time) + " " + monthFormat.format(cal.time) + " " + yearFormat.format(cal.time)
        }

        // Replaces the date with "today" or "yesterday" when it falls on one of those days
        private fun relativeDayLabel(oldTime: Date?, date: String?, mContext: Context): String? {
            // The text passed in is returned unchanged unless the date is today or yesterday. Any
            // exception is swallowed and also keeps that text.
            var temp = date
            val now = Date()
            try {
                val c = Calendar.getInstance()
                c.time = now
                val old = Calendar.getInstance()
                // A null oldTime leaves old at the current time, which yields the today label.
                if (oldTime != null) {
                    old.time = oldTime
                }
                // Only dates in the current calendar year are compared, so a date in the previous
                // year never gets either label.
                val sameYear = old.get(Calendar.YEAR) == c.get(Calendar.YEAR)

                if (sameYear) {
                    // Day-of-year difference. Old on day 40 with now on day 41 gives -1, so the
                    // label is yesterday. Later days give positive values and keep the text.
                    val dayDiff = old.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR)
                    when (dayDiff) {
                        0 -> temp = StringUtils.fetchTranslation(DateLabels.today(), mContext.getString(R.string.str_today))
                        -1 -> temp = StringUtils.fetchTranslation(DateLabels.yesterday(), mContext.getString(R.string.str_yesterday))

                        else -> {
                        }
                    }
                }
            } catch (e: Exception) {

            }

            return temp
        }

        /**
         * Splits seconds into whole hours, then minutes, then the remainder. For example, 3725
         * gives 1 hour, leaves 125 seconds, then 2 minutes and 5 seconds. Negative input gives
         * negative parts.
         */
        fun secondsToHms(timeInSeconds: Long): HmsTime {
            val hours = timeInSeconds / 3600
            val secondsLeft = timeInSeconds - hours * 3600
            val minutes = secondsLeft / 60
            val seconds = secondsLeft - minutes * 60
            return HmsTime(hours.toInt(), minutes.toInt(), seconds.toInt())
        }

        /**
         * The sandbox preference decides the label, and logoutAndClearData resets it to false. The
         * cart metrics events below attach this name.
         */
        fun getEnvironmentName(): String {
                val isSandboxModeEnabled =
                    LocalStorage.fetchFlag(LocalStorage.SANDBOX_MODE)
                return if (isSandboxModeEnabled) "sandbox" else "production"
            }

        /**
         * Parses with the shared ISO format in its current zone and drops the milliseconds. For
         * example, a parsed time of 5999 ms gives 5. A non-matching string throws ParseException.
         */
        fun parseDateToSeconds(time: String): Long {
            val isoDate = isoDateFormat.parse(time)
            return TimeUnit.MILLISECONDS.toSeconds(isoDate.time)
        }

        /**
         * Formats now and parses it back through the same format and zone, so the result is the
         * current epoch second.
         */
        fun currentTimeInSeconds(): Long {
            val currentDate = isoDateFormat.format(Date())
            return parseDateToSeconds(currentDate)
        }

        /**
         * Uses the system display density, not a context. The added 0.5 rounds to the nearest
         * pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
         */
        fun dpToPx(dp: Int): Int {
            return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }

        /**
         * BlendModeColorFilter exists only from API 29 (Q). Older devices get the equivalent
         * PorterDuff SRC_ATOP filter.
         */
        fun getSrcAtopColorFilter(color: Int): ColorFilter {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                BlendModeColorFilter(color, BlendMode.SRC_ATOP)
            else PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }

        // Short form such as 1.2k or 3.4M for numbers of four digits or more
        fun formatCompactNumber(number: Long): String {
            // Each suffix index is a power of one thousand. The space at index 0 is never used,
            // because the value >= 3 check always gives an index of 1 or more.
            val suffix = charArrayOf(' ', 'k', 'M', 'B', 'T', 'P', 'E')
            val numValue = number.toDouble()
            // Decimal exponent of the number. Example: 1234 gives log10 of about 3.09, so value 3
            // and base 1; 1234 / 1000 = 1.234, shown as "1.2k". 1500000 gives value 6 and base 2,
            // shown as "1.5M".
            val value = Math.floor(Math.log10(numValue)).toInt()
            val base = value / 3
            // Numbers below 1000 take the else branch and are printed whole with grouping, so 999
            // stays "999". The largest Long is about 9.2e18, which gives value 18 and base 6, so
            // every positive Long above 999 gets a suffix.
            return if (value >= 3 && base < suffix.size)
                DecimalFormat("#0.0").format(numValue / Math.pow(10.0, (base * 3).toDouble())) + suffix[base]
            else DecimalFormat("#,##0").format(number)
        }

        /**
         * Replaces all seven CartState position arrays with new empty arrays.
         * trackWebViewPositions skips empty arrays, so after this it sends nothing until they are
         * filled again.
         */
        fun resetWebViewPositionArrays() {
            try {
                CartState.aboveCartItemPositions = JSONArray()
                CartState.belowCartItemPositions = JSONArray()
                CartState.belowAddMorePositions = JSONArray()
                CartState.abovePriceDetailsPositions = JSONArray()
                CartState.belowPriceDetailsPositions = JSONArray()
                CartState.belowClearCartPositions = JSONArray()
                CartState.hiddenPositions = JSONArray()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Delegates to ToastUtils.formatId.
         */
        fun extractId(id: String?): String = ToastUtils.formatId(id)

        /** True for a missing, blank or "null" value. */
        fun isEmptyValue(value: String?): Boolean = value.isNullOrBlank() || value == "null"

        /**
         * Splits a comma-separated tag list, trims each tag, and looks for an exact,
         * case-sensitive match with the configured contact-for-price tag. For example, "sale,
         * call" matches the tag "call". With no configured tag the result is false.
         */
        fun isPriceContactTag(allTag: String): Boolean {
            try {
                if (FeatureFlags.contactForPriceTag.isNotEmpty()) {
                    val tags = allTag.split(",").map { it.trim() }
                    return tags.contains(FeatureFlags.contactForPriceTag)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * An empty market code gives null. valueOf throws IllegalArgumentException when the code
         * is not a CountryCode constant, and nothing here catches it.
         */
        val storefrontCountryCode: Storefront.CountryCode?
            get() {
                val marketCountry = getMarketCountry()
                return if (marketCountry.isNotEmpty()) Storefront.CountryCode.valueOf(marketCountry) else null
            }

        /**
         * Fills FeatureFlags.marketCountry on first use from the network country ISO, upper-cased
         * with Locale.ROOT, so "us" becomes "US". Later calls reuse the cached value. If the
         * network reports an empty string, the lookup repeats on every call.
         */
        fun getMarketCountry(): String {
                if (FeatureFlags.marketCountry.length == 0) {
                    val tm = MyApplicationKt.appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    val countryCodeValue = tm.networkCountryIso
                    FeatureFlags.marketCountry = countryCodeValue.uppercase(Locale.ROOT)
                }
                return FeatureFlags.marketCountry
            }

        /**
         * Sends the cart page's UI component configuration as a business metric under the event
         * name customize.
         */
        fun trackCartCustomization() {
            try {
                val objJSON = JSONObject()
                objJSON.put("screen", PageType.CART)
                objJSON.put("tweaks", FeatureFlags.cartPageUIComponentsJson)
                MetricsLogger.log("customize", objJSON, LogType.INFO, MetricsFlag.BUSINESS_METRICS)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Counts the banner entries in each cart slot and keeps only the non-zero slots. When any
         * slot has entries, it sends two performance events: one with the total and one with the
         * map of counts per slot. Example: 2 above-cart-item entries and 1 hidden entry give a
         * total of 3 and a map with two keys.
         */
        fun trackCartWebViewCounts() {
            try {
                val cartWebResponse = FeatureFlags.cartWebViewBannerResponse
                val aboveCartItemCount = cartWebResponse.aboveCartItem?.size ?: 0
                val belowCartItemCount = cartWebResponse.belowCartItem?.size ?: 0
                val belowAddMoreCount = cartWebResponse.belowAddMore?.size ?: 0
                val abovePriceDetailsCount = cartWebResponse.abovePriceDetails?.size ?: 0
                val belowPriceDetailsCount = cartWebResponse.belowPriceDetails?.size ?: 0
                val belowClearCartPositionsCount = cartWebResponse.aboveClearCart?.size ?: 0
                val hiddenPositionsCount = cartWebResponse.hidden?.size ?: 0
                val objJSON = JSONObject()
                var totalCount = 0
                if (aboveCartItemCount > 0) {
                    totalCount += aboveCartItemCount
                    objJSON.put("above_cart_item", aboveCartItemCount)
                }
                if (belowCartItemCount > 0) {
                    totalCount += belowCartItemCount
                    objJSON.put("below_cart_item", belowCartItemCount)
                }
                if (belowAddMoreCount > 0) {
                    totalCount += belowAddMoreCount
                    objJSON.put("below_add_more", belowAddMoreCount)
                }
                if (abovePriceDetailsCount > 0) {
                    totalCount += abovePriceDetailsCount
                    objJSON.put("above_price_details", abovePriceDetailsCount)
                }
                if (belowPriceDetailsCount > 0) {
                    totalCount += belowPriceDetailsCount
                    objJSON.put("below_price_details", belowPriceDetailsCount)
                }
                if (belowClearCartPositionsCount > 0) {
                    totalCount += belowClearCartPositionsCount
                    objJSON.put("below_clear_cart", belowClearCartPositionsCount)
                }
                if (hiddenPositionsCount > 0) {
                    totalCount += hiddenPositionsCount
                    objJSON.put("hidden", hiddenPositionsCount)
                }
                // Nothing is sent when every slot is empty.
                if (totalCount > 0) {
                    val objJSON1 = JSONObject()
                    objJSON1.put("screen", PageType.CART)
                    objJSON1.put("totalWebViewCount", totalCount)
                    objJSON1.put("environment", getEnvironmentName())
                    MetricsLogger.log("customize", objJSON1, LogType.INFO, MetricsFlag.PERFORMANCE_METRICS)

                    val objJSON2 = JSONObject()
                    objJSON2.put("screen", PageType.CART)
                    objJSON2.put("environment", getEnvironmentName())
                    objJSON2.put("webViewPositionCount", objJSON)
                    MetricsLogger.log("customize", objJSON2, LogType.INFO, MetricsFlag.PERFORMANCE_METRICS)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Wraps each non-empty CartState position array in its own single-key object and sends the
         * whole list in one performance event. Empty arrays are left out, and nothing is sent if
         * all seven are empty.
         */
        fun trackWebViewPositions() {
            try {
                val positionArray = JSONArray()
                val aboveCartObject = JSONObject()
                if (CartState.aboveCartItemPositions.length() > 0) {
                    aboveCartObject.put("above_cart_item", CartState.aboveCartItemPositions)
                    positionArray.put(aboveCartObject)
                }
                val belowCartObject = JSONObject()
                if (CartState.belowCartItemPositions.length() > 0) {
                    belowCartObject.put("below_cart_item", CartState.belowCartItemPositions)
                    positionArray.put(belowCartObject)
                }
                val belowAddMoreObject = JSONObject()
                if (CartState.belowAddMorePositions.length() > 0) {
                    belowAddMoreObject.put("below_add_more", CartState.belowAddMorePositions)
                    positionArray.put(belowAddMoreObject)
                }
                val abovePriceDetailsObject = JSONObject()
                if (CartState.abovePriceDetailsPositions.length() > 0) {
                    abovePriceDetailsObject.put("above_price_details", CartState.abovePriceDetailsPositions)
                    positionArray.put(abovePriceDetailsObject)
                }
                val belowPriceDetailsObject = JSONObject()
                if (CartState.belowPriceDetailsPositions.length() > 0) {
                    belowPriceDetailsObject.put("below_price_details", CartState.belowPriceDetailsPositions)
                    positionArray.put(belowPriceDetailsObject)
                }
                val belowClearCartObject = JSONObject()
                if (CartState.belowClearCartPositions.length() > 0) {
                    belowClearCartObject.put("below_clear_cart", CartState.belowClearCartPositions)
                    positionArray.put(belowClearCartObject)
                }
                val hiddenObject = JSONObject()
                if (CartState.hiddenPositions.length() > 0) {
                    hiddenObject.put("hidden", CartState.hiddenPositions)
                    positionArray.put(hiddenObject)
                }
                if (positionArray.length() > 0) {
                    val objJSON = JSONObject()
                    objJSON.put("screen", PageType.CART)
                    objJSON.put("webViewPosition", positionArray)
                    MetricsLogger.log("customize", objJSON, LogType.INFO, MetricsFlag.PERFORMANCE_METRICS)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * A blank link value ends the call before any logging. Otherwise it logs an analytics
         * event named after the addon and records a home-screen metric with the widget type. When
         * the value is "live_video", the live video widget type is recorded instead. It navigates
         * only when isNavigate is true.
         */
        fun handleWidgetClick(dynamicObject: DeepLinkMapping, context: Context, widget: HomeWidget, activity: Activity, source: String, isNavigate: Boolean) {
            try {
                if (dynamicObject.value.isBlank()) return
                val event = org.json.JSONObject()
                event.put("Type", source)
                event.put("Name", dynamicObject.name)
                event.put("Value", dynamicObject.value)
                event.put("App Name", Constants.APP_NAME)
                // getString throws when the title has no name key. The catch then skips the
                // logging and navigation that follow.
                event.put("Title", widget.title?.getString("name"))
                // The two spaces before Clicked are part of the event name.
                AnalyticsInitializer.logEvent(widget.addonName + "  Clicked", event, activity)
                val type = if (dynamicObject.value == "live_video") LiveVideoConfig.widgetType() else widget.widgetType
                MetricsLogger.logScreen(PageType.HOME, type)
                if (isNavigate)
                    CategoryNavigator.navigate(activity, context, dynamicObject, source)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Base64-decodes the ID. When the decoded text contains MailingAddress, it returns the
         * part after /MailingAddress/ up to any '?', so ".../MailingAddress/123?x" gives "123".
         * Other decoded text, a decode failure, or text with no /MailingAddress/ segment returns
         * the input unchanged.
         */
        fun decodeAddressId(base64AddressId: String): String {
            val appId: String
            try {
                val ret = android.util.Base64.decode(base64AddressId, android.util.Base64.DEFAULT)
                val retVal = String(ret, StandardCharsets.UTF_8)
                appId = if (retVal.contains("MailingAddress"))
                    retVal.split("/MailingAddress/")[1].split("?")[0]
                else base64AddressId
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                e.printStackTrace()
                return base64AddressId
            }

            return appId
        }

        /**
         * The icon always comes from Constants.EMPTY_STATE_SEARCH_RESULTS_PAGE; o only decides how
         * that constant is read. A String o uses the constant as a URL. Any other non-null o
         * parses it as JSON, applies width and height (default 100, converted by toPx) when both
         * keys exist, and reads icon_url. A null o does nothing, and an empty URL skips the load.
         */
        fun loadIconImage(o: Any?, imageView: ImageView) {
            if (o != null) {
                try {
                    var url = Constants.EMPTY_STRING
                    if (o is String)
                        url = Constants.EMPTY_STATE_SEARCH_RESULTS_PAGE.toString()
                    else {
                        val obj = JSONObject(Constants.EMPTY_STATE_SEARCH_RESULTS_PAGE.toString())
                        val lp: LinearLayout.LayoutParams
                        if (obj.has("width") && obj.has("height")) {
                            lp = LinearLayout.LayoutParams(ToastUtils.toPx(obj.optInt("width", 100)), ToastUtils.toPx(obj.optInt("height", 100)))
                            lp.gravity = Gravity.CENTER
                            imageView.layoutParams = lp
                        }
                        url = obj.optString("icon_url", Constants.EMPTY_STRING)
                    }

                    if (url.isNotEmpty())
                        Glide.with(imageView.context).load(url).into(imageView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        /**
         * Turns every cart product into a wishlist item with its product ID and, when present, its
         * first variant's ID. All items go out in one request for the given email. An empty cart
         * sends nothing, and both result callbacks are empty.
         */
        fun syncGrowaveWishlist(context: Context, email: String, growaveWishlistViewModel: WishlistViewModel) {
            val db = SqliteHelper(context)
            db.open()
            val cartProducts = CartHelper.getCartProducts(db) as ArrayList<Product>
            if (cartProducts.size > 0) {
                val wishlistItems: ArrayList<WishlistItem> = ArrayList<WishlistItem>()
                for (product in cartProducts) {
                    val wishlistItem = WishlistItem()
                    wishlistItem.productId = product.productID
                    if (!product.variants.isNullOrEmpty()) {
                        if (product.variants.size > 0) {
                            // Only the first variant is read. A null or empty variant ID leaves
                            // variantId unset.
                            if (product.variants[0].variantId.isNullOrEmpty() && product.variants[0].variantId.isNullOrEmpty()) {
                            } else {
                                wishlistItem.variantId = product.variants[0].variantId
                            }
                        }
                    }

                    wishlistItems.add(wishlistItem)
                }
                val addProductRequestBody = AddProductRequestBody()
                addProductRequestBody.appid = Constants.APP_ID
                addProductRequestBody.email = email
                addProductRequestBody.products = wishlistItems
                growaveWishlistViewModel.addProductToWishlist(addProductRequestBody, { }, { })
            }
        }

        /**
         * Finds the product whose ID equals the configured box product and sets its "shipping"
         * attribute. Any case of "delivery" gives SPDELIVERY, and anything else gives SPPICKUP. No
         * match, or null attributes, changes nothing.
         */
        fun setShippingMethod(shipping: String, productList: List<Product>) {
            val extraAttributes = productList.firstOrNull { it.productID == FeatureFlags.boxProduct.productID }
            extraAttributes?.customAttributes?.put("shipping", if (shipping.equals("delivery", ignoreCase = true)) "SPDELIVERY" else "SPPICKUP")
        }

        /**
         * Matches each product's lineItemHandle against the keys of FeatureFlags.discountDetails.
         * For a match, every inner entry is written in turn, so the product ends up with the last
         * entry's type and description.
         */
        fun setDiscountDetails(cartProduct: List<Product>) {
            try {
                if (FeatureFlags.discountDetails.size > 0) {
                    for (product in cartProduct) {
                        for (key in FeatureFlags.discountDetails.entries) {
                            if (key.key == product.lineItemHandle) {
                                for (discount in key.value.entries) {
                                    product.discountType = discount.key
                                    product.discountDescription = discount.value
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Sends push tags. last_order_at holds epoch milliseconds as text, and a default zipcode
         * is added when one is set. From the order come one product_ordered_ tag per item ID with
         * its quantity, and the shipping zipcode when not blank. A null order sends only the time
         * and default zipcode tags.
         */
        fun sendLastOrderTags(order: Order?) {
            val tags = JSONObject()
            tags.put("last_order_at", System.currentTimeMillis().toString())
            val defaultZipcode = UserSession.getCurrentUser()?.defaultAddress?.zipcode
            if (defaultZipcode != null && !defaultZipcode.isBlank()) {
                tags.put("default_zipcode", defaultZipcode)
            }
            if (order != null) {
                order.orderedItems?.forEach { product ->
                    tags.put("product_ordered_" + product.productID, product.quantity.toInt())
                }
                val shippingZipcode = order.shippingAddress?.zipcode
                if (shippingZipcode != null && !shippingZipcode.isBlank()) {
                    tags.put("last_order_zipcode", shippingZipcode)
                }
            }
            OneSignal.sendTags(tags)
        }

        /**
         * Non-cancelable update notice whose OK button only closes it. The font is loaded before
         * the dialog is built, so an unreadable font asset throws before anything is shown, and
         * the catch then shows nothing.
         */
        fun showAppUpdateDialog(context: Context) {
            try {
                val typeface = Typeface.createFromAsset(context.assets, ConfigStore.fontFamily)
                val positiveBtnTextId = context.resources.getString(R.string.alert_positive_ok)
                val simpleAlert = AlertDialog.Builder(context).setTitle(
                    StringUtils.fetchTranslation(AddToCartLabels.appUpdateTitle(), context.getString(R.string.str_shopifySdk_appUpdate_title))
                ).setMessage(
                    StringUtils.fetchTranslation(
                        AddToCartLabels.appUpdateDesc(),
                        context.getString(R.string.str_shopifySdk_appUpdate_desc)
                    )
                ).setCancelable(false)
                        .setPositiveButton(StringUtils.fetchTranslation("generic_text_ok", positiveBtnTextId)) { _, _ -> }
                        .show()
                // The title is looked up by the alertTitle ID from the Facebook SDK's R class. A
                // null result leaves the title in its default font.
                val textView = simpleAlert.findViewById<TextView>(com.facebook.R.id.alertTitle)
                textView?.typeface = typeface
                val messageText = simpleAlert.findViewById<TextView>(android.R.id.message)
                val positiveText = simpleAlert.findViewById<TextView>(android.R.id.button1)
                messageText?.typeface = typeface
                if (positiveText != null) {
                    positiveText.typeface = typeface
                    positiveText.setTextColor(Color.BLACK)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Same as showAppUpdateDialog, except that OK runs dialogAction.onConfirm.
         */
        fun showAppUpdateDialogWithAction(context: Context, dialogAction: DialogAction) {
            try {
                val typeface = Typeface.createFromAsset(context.assets, ConfigStore.fontFamily)
                val positiveBtnTextId = context.resources.getString(R.string.alert_positive_ok)
                val simpleAlert = AlertDialog.Builder(context).setTitle(
                    StringUtils.fetchTranslation(AddToCartLabels.appUpdateTitle(), context.getString(R.string.str_shopifySdk_appUpdate_title))
                ).setMessage(
                    StringUtils.fetchTranslation(
                        AddToCartLabels.appUpdateDesc(),
                        context.getString(R.string.str_shopifySdk_appUpdate_desc)
                    )
                ).setCancelable(false)
                        .setPositiveButton(StringUtils.fetchTranslation("generic_text_ok", positiveBtnTextId)) { _, _ -> dialogAction.onConfirm() }
                        .show()
                val textView = simpleAlert.findViewById<TextView>(com.facebook.R.id.alertTitle)
                textView?.typeface = typeface
                val messageText = simpleAlert.findViewById<TextView>(android.R.id.message)
                val positiveText = simpleAlert.findViewById<TextView>(android.R.id.button1)
                messageText?.typeface = typeface
                if (positiveText != null) {
                    positiveText.typeface = typeface
                    positiveText.setTextColor(Color.BLACK)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }

        /**
         * One-button alert whose cancelability follows isCancelable. The title, message and button
         * get the app font after show(), and the button text is black.
         */
        fun showTitledDialog(activity: Activity, titile: String, message: String, positiveBtnText: String, isCancelable: Boolean, onPositiveButton: () -> Unit) {
            try {
                val builder = MaterialAlertDialogBuilder(activity)
                builder.setTitle(titile).setMessage(message).setPositiveButton(positiveBtnText) { dialog, id -> onPositiveButton() }.setCancelable(isCancelable)
                val simpleAlert = builder.show()
                val title = simpleAlert.findViewById<TextView>(com.facebook.R.id.alertTitle)
                val messageText = simpleAlert.findViewById<TextView>(android.R.id.message)
                val positiveText = simpleAlert.findViewById<TextView>(android.R.id.button1)
                positiveText?.setTextColor(Color.BLACK)
                val typeface = Typeface.createFromAsset(activity.assets, ConfigStore.fontFamily)
                if (typeface != null) {
                    title?.typeface = typeface
                    messageText?.typeface = typeface
                    positiveText?.typeface = typeface
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Two-button alert that never calls setCancelable, so the builder's default applies and
         * back press can close it without running either callback.
         */
        fun showMaterialAlert(activity: Activity, message: String, positiveBtnText: String, negativeBtnText: String, onPositiveButton: () -> Unit, onNegativeButton: () -> Unit) {
            try {
                val simpleAlert = MaterialAlertDialogBuilder(activity)
                    .setMessage(message)
                    .setPositiveButton(positiveBtnText) { dialog, id -> onPositiveButton() }
                    .setNegativeButton(negativeBtnText) { dialog, id -> onNegativeButton() }
                    .show()
                val messageText = simpleAlert.findViewById<TextView>(android.R.id.message)
                val positiveText = simpleAlert.findViewById<TextView>(android.R.id.button1)
                val negativeText = simpleAlert.findViewById<TextView>(android.R.id.button2)
                positiveText?.setTextColor(Color.BLACK)
                negativeText?.setTextColor(Color.BLACK)
                val typeface = Typeface.createFromAsset(activity.assets, ConfigStore.fontFamily)
                if (typeface != null) {
                    messageText?.typeface = typeface
                    positiveText?.typeface = typeface
                    negativeText?.typeface = typeface
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Both branches act only when TOOLBAR_CONTENT_COLOR is non-null. In dark mode the text
         * takes the toolbar content color on a toolbar-colored oval. In light mode the text takes
         * the system bar color on a toolbar-content-colored oval. A bad color string makes
         * parseColor throw; the catch stops the remaining steps, so the background may not be set.
         */
        fun setLetterAvatar(letter: String, view: CustomTextView) {
            try {
                view.text = letter
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.OVAL
                if (ToastUtils.isDarkMode()) {
                    if (Constants.TOOLBAR_CONTENT_COLOR != null) {
                        view.setTextColor(Color.parseColor(Constants.TOOLBAR_CONTENT_COLOR))
                        shape.setColor(Color.parseColor(Constants.TOOLBAR_COLOR))
                    }
                } else {
                    if (Constants.TOOLBAR_CONTENT_COLOR != null) {
                        view.setTextColor(Color.parseColor(Constants.SYSTEM_BAR_COLOR))
                        shape.setColor(Color.parseColor(Constants.TOOLBAR_CONTENT_COLOR))
                    }
                }
                shape.setStroke(1, Color.WHITE)
                // Width and height both use the measured height, so the oval becomes a circle
                // sized to the text.
                shape.setSize(measureViewHeight(view), measureViewHeight(view))
                view.background = shape
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Uses OPTIONS_BG_COLOR when it is set, else the dark_grey resource. A malformed color
         * string throws from parseColor and is not caught here.
         */
        fun setOptionsBackgroundTint(view: View, context: Context) {
            val backgroundColor = ContextCompat.getColor(context, R.color.dark_grey)
            view.backgroundTintList = ColorStateList.valueOf(if (!Constants.OPTIONS_BG_COLOR.isNullOrEmpty()) Color.parseColor(Constants.OPTIONS_BG_COLOR) else backgroundColor)
        }

        /**
         * A new Point is 0,0, so the width spec is AT_MOST 0 and the height is unspecified. The
         * result is the measured height under those limits.
         */
        fun measureViewHeight(textView: View): Int {
            val point = Point()
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(point.x, View.MeasureSpec.AT_MOST)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            textView.measure(widthMeasureSpec, heightMeasureSpec)
            return textView.measuredHeight
        }

        /**
         * Scans every object for a matching value, so with duplicates the last match wins. The
         * name is translated through that object's translate_key. No match returns "". A missing
         * key throws, which stops the scan and returns whatever was found before it.
         */
        fun getTranslatedName(dataArray: JSONArray, value: String): String {
            var translatedName = ""
            try {
                for (data in 0 until dataArray.length()) {
                    val obj = dataArray.getJSONObject(data)
                    if (value == obj.getString("value")) {
                        translatedName = StringUtils.fetchTranslation(obj.getString("translate_key"), obj.getString("name"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return translatedName
        }

        /**
         * IDs containing shopify/Customer are Base64-encoded, and the newlines that DEFAULT
         * inserts are removed. Every other ID passes through unchanged.
         */
        fun encodeCustomerId(customerID: String): String {
            return if (customerID.contains("shopify/Customer")) {
                val data = customerID.toByteArray(StandardCharsets.UTF_8)
                val base64 = Base64.encodeToString(data, Base64.DEFAULT)
                base64.replace("\n".toRegex(), "")
            } else {
                customerID
            }
        }

        /**
         * Same scheme as encodeCustomerId, applied to IDs containing shopify/Order.
         */
        fun encodeOrderId(orderId: String): String {
            return if (orderId.contains("shopify/Order")) {
                val data = orderId.toByteArray(StandardCharsets.UTF_8)
                val base64 = Base64.encodeToString(data, Base64.DEFAULT)
                base64.replace("\n".toRegex(), "")
            } else {
                orderId
            }
        }

        /**
         * Same scheme for IDs containing shopify/MailingAddress. decodeAddressId undoes the Base64
         * step.
         */
        fun encodeAddressId(addressId: String): String {
            return if (addressId.contains("shopify/MailingAddress")) {
                val data = addressId.toByteArray(StandardCharsets.UTF_8)
                val base64 = Base64.encodeToString(data, Base64.DEFAULT)
                base64.replace("\n".toRegex(), "")
            } else {
                addressId
            }
        }

        /**
         * Failures are logged through logException with false and then printed, never rethrown.
         */
        fun showToast(mContext: Context, message: String) {
            try {
                ToastUtils.showToast(mContext, message)
            } catch (e: Exception) {
                MyApplicationKt.logException(e, false)
                e.printStackTrace()
            }

        }

        /**
         * Returns a new filtered list and leaves the input unchanged.
         */
        fun excludeProductById(recentlyViewedMatchProducts: List<Product>, productID: String): List<Product> {
            return recentlyViewedMatchProducts.filter { it.getProductID() != productID }
        }

        /**
         * Takes the code, dialing code and currency from the built-in lookup and pairs them with
         * the caller's name. An unknown code or a null name gives null.
         */
        fun getCountryInfo(countryCode: String?, countryName: String?): CountryInfo? {
            val countryInfo = CountryInfo.find(countryCode)
            return if (countryInfo != null && countryName != null) {
                CountryInfo(countryInfo.code, countryName, countryInfo.dialCode, countryInfo.currency)
            } else null
        }

        /**
         * Case-insensitive comparison with both the translated default title and
         * Constants.DEFAULT.
         */
        fun isDefaultTitle(productTitle: String): Boolean {
            return productTitle.equals(defaultVariantTitle, ignoreCase = true) || productTitle.equals(Constants.DEFAULT, ignoreCase = true)
        }

        /**
         * Unlike isDefaultTitle, this compares case-sensitively and only with the translated
         * default title, and only while hiding is enabled.
         */
        fun shouldHideDefaultVariant(productTitle: String): Boolean {
            return FeatureFlags.hideDefaultVariantEnabled && productTitle == defaultVariantTitle
        }

        /**
         * Recomputed on every access, so a changed translation is picked up.
         */
        val defaultVariantTitle: String
            get() = StringUtils.fetchTranslation(ButtonLabels.getDefaultTitle(), Constants.DEFAULT_TITLE)

        /**
         * Member extension, usable only where the companion is in scope.
         */
        fun String.isNotificationScreen(): Boolean {
            return startsWith("Notification Fragment") || startsWith("Notification Activity")
        }

        /**
         * Always appends with &, so the URL must already carry a query string: "...?a=1" becomes
         * "...?a=1&market=US".
         */
        fun appendMarketParam(url: String): String {
            return url + "&market=" + getMarketCountry()
        }

        /**
         * Keys are the first option's values; each maps to variants whose first option equals
         * that value exactly, so a value like "S" does not match "XS".
         */
        fun mapOptionValuesToVariants(product: Product): HashMap<String, List<Variant>> {
            val optionValuesMap = HashMap<String, List<Variant>>()

            // A product without options yields an empty map. A value that no variant carries maps
            // to an empty list.
            if (product.options.isNotEmpty()) {
                val defaultOptions = product.options[0]
                for (option in defaultOptions.optionValues) {
                    optionValuesMap[option.name] = product.variants.filter {
                        it.option1 == option.name
                    }
                }
            }

            return optionValuesMap
        }

        /**
         * Checks the analytics store first and falls back to preferences only when the stored
         * email there is empty. Both email and password must be non-empty. logoutAndClearData
         * blanks both stores unless login persists across stores.
         */
        fun hasSavedCredentials(): Boolean {
            var email = Analytics.getValue("USER EMAIL", "").toString()
            var password = Analytics.getValue("USER PASSWORD", "").toString()
            if (email.isEmpty()) {
                email = LocalStorage.fetchValue(LocalStorage.CUSTOMER_EMAIL_PREFS)
                password = LocalStorage.fetchValue(LocalStorage.CUSTOMER_PASSWORD_PREFS)
            }
            return email.isNotEmpty() && password.isNotEmpty()
        }

        /**
         * Both fine and coarse location permissions must be granted.
         */
        fun hasLocationPermission(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Fills the view with the accent color and rounded corners. A malformed color is logged
         * and the background stays as it was.
         */
        fun setRoundedBackground(view: View, radius: Float) {
            try {
                val gradientDrawable = GradientDrawable()
                gradientDrawable.cornerRadius = radius
                gradientDrawable.setColor(Color.parseColor(Constants.ACCENT_COLOR))
                view.background = gradientDrawable
            } catch (e: Exception) {
                MyApplicationKt.logError(e, true)
            }

        }

        /**
         * countryCode is the region used for numbers written without a leading +, such as "US". A
         * number that cannot be parsed gives false.
         */
        fun isValidPhoneNumber(phoneNumber: String, countryCode: String): Boolean {
            val phoneUtil = PhoneNumberUtil.getInstance()
            return try {
                phoneUtil.isValidNumber(phoneUtil.parse(phoneNumber, countryCode))
            } catch (e: NumberParseException) {
                e.printStackTrace()
                false
            }
        }

        /**
         * The name and enabled flag are always included. Each other field is added only when
         * non-empty, and cartCount only when above zero. The event is logged with an empty event
         * name.
         */
        fun logIntegrationEvent(
            integrationName: String,
            url: String,
            cartCount: Int,
            isEnabled: Boolean,
            exception: String,
            zipcode: String,
            productID: String,
            variantID: String,
            userID: String,
            couponCode: String,
            logType: LogType,
            metricsFlag: MetricsFlag
        ) {
            val eventData = JSONObject()
            try {
                eventData.put(ConfigStore.IntegrationType.INTEGRATION_NAME.value, integrationName)
                eventData.put(ConfigStore.IntegrationType.ENABLED.value, isEnabled)
                if (url.isNotEmpty()) {
                    eventData.put(ConfigStore.IntegrationType.URL.value, url)
                }
                if (cartCount > 0) {
                    eventData.put(ConfigStore.IntegrationType.CART_COUNT.value, cartCount)
                }
                if (exception.isNotEmpty()) {
                    eventData.put(ConfigStore.IntegrationType.EXCEPTION.value, exception)
                }
                if (zipcode.isNotEmpty()) {
                    eventData.put(ConfigStore.IntegrationType.ZIPCODE.value, zipcode)
                }
                if (productID.isNotEmpty()) {
                    eventData.put(ConfigStore.IntegrationType.PRODUCT_ID.value, productID)
                }
                if (variantID.isNotEmpty()) {
                    eventData.put(ConfigStore.IntegrationType.VARIANT_ID.value, variantID)
                }
                if (userID.isNotEmpty()) {
                    eventData.put(ConfigStore.IntegrationType.USER_ID.value, userID)
                }
                if (couponCode.isNotEmpty()) {
                    eventData.put(ConfigStore.IntegrationType.COUPON_CODE.value, couponCode)
                }
                MetricsLogger.log("", eventData, logType, metricsFlag)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Keeps an option when some variant passes two checks: it matches every selected value by
         * position (index 0 against option1, index 1 against option2), and the predicate accepts
         * the option name with that variant. An index of 2 or more compares against null. A null
         * selection therefore matches only variants whose option at that index is null.
         */
        fun filterSelectedOptionVariants(optionsList: List<OptionValue>, variantsList: List<Variant>, selectedOptionValues: List<OptionValue?>, predicate: (String, Variant) -> Boolean): List<OptionValue> {
            val filteredList = mutableListOf<OptionValue>()

            for (option in optionsList) {
                val optionName = option.name
                // Combine and filter the variants list in a single step
                val hasMatchingVariant = variantsList.any { variant ->
                    selectedOptionValues.indices.all { index ->
                        val selected = selectedOptionValues[index]
                        val value: String? = when (index) {
                            0 -> variant.option1
                            1 -> variant.option2
                            else -> null
                        }
                        (selected?.name == value)
                    } && predicate(optionName, variant)
                }

                if (hasMatchingVariant) {
                    filteredList.add(option)
                }
            }
            return filteredList
        }

        /**
         * Keeps the options that the predicate accepts for at least one variant. With no variants
         * the result is empty.
         */
        fun filterOptionsByVariants(optionsList: List<OptionValue>, variantsList: List<Variant>, predicate: (String, Variant) -> Boolean): List<OptionValue> {
            val filteredList = mutableListOf<OptionValue>()

            for (option in optionsList) {
                val optionName = option.name
                // Combine and filter the variants list in a single step
                val hasMatchingVariant = variantsList.isNotEmpty() && variantsList.any { variant ->
                    predicate(optionName, variant)
                }

                if (hasMatchingVariant) {
                    filteredList.add(option)
                }
            }
            return filteredList
        }

        /**
         * True when any path segment exactly equals the collections, products or reward resource
         * value.
         */
        fun containsDeepLinkPath(pathSegments: List<String>): Boolean {
            return pathSegments.any {
                it == ConfigStore.ResourceType.COLLECTIONS.value ||
                        it == ConfigStore.ResourceType.PRODUCTS.value ||
                        it == ConfigStore.ResourceType.REWARD.value
            }
        }

        /**
         * overridePendingTransition takes effect only when called right after startActivity or
         * finish.
         */
        fun slideInFromLeft(activity: Activity) {
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        /**
         * Mirror of slideInFromLeft, entering from the right.
         */
        fun slideInFromRight(activity: Activity) {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        /**
         * Runs only when multiple discounts are enabled and the list is non-empty. Otherwise
         * onCompleteCallback is never called.
         */
        fun applyMultipleDiscounts(discounts: List<String>, appliedGiftCard: String, onCompleteCallback: OnCompleteCallback) {
            if (FeatureFlags.enableMultipleDiscounts && discounts.isNotEmpty()) {
                try {
                    applyDiscountsRecursively(discounts, appliedGiftCard, 0, onCompleteCallback, hashMapOf())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Carries the chain's position and shared error map across each asynchronous addDiscount
         * call. On success it stores the updated order in FeatureFlags.currentOrder, so the next
         * code is applied to it. On failure it records the message under its index. Both continue
         * with index + 1.
         */
        private class DiscountCallback(
            private val discounts: List<String>,
            private val appliedGiftCard: String,
            private val index: Int,
            private val onCompleteCallback: OnCompleteCallback,
            private val errorMap: HashMap<Int, String>
        ) : DiscountManager.CallBack {
            override fun onSuccess(order: Order) {
                FeatureFlags.currentOrder = order
                applyDiscountsRecursively(discounts, appliedGiftCard, index + 1, onCompleteCallback, errorMap)
            }

            override fun onFailure(errMsg: String) {
                errorMap[index] = errMsg
                applyDiscountsRecursively(discounts, appliedGiftCard, index + 1, onCompleteCallback, errorMap)
            }
        }

        /**
         * Applies the codes strictly one after another: the next addDiscount starts only from the
         * previous callback. Example: with codes A, G, B and G as the applied gift card, A is
         * sent, G is skipped and B is sent. onComplete then receives errors under keys 0 and 2 for
         * those that failed.
         */
        fun applyDiscountsRecursively(
            discounts: List<String>,
            appliedGiftCard: String,
            index: Int,
            onCompleteCallback: OnCompleteCallback,
            errorMap: HashMap<Int, String>
        ) {
            if (index < discounts.size) {
                if (discounts[index] == appliedGiftCard) {
                    // Skip already applied discount and move to the next one
                    applyDiscountsRecursively(discounts, appliedGiftCard, index + 1, onCompleteCallback, errorMap)
                } else {
                    // Apply the current discount
                    DiscountManager.addDiscount(discounts[index], FeatureFlags.currentOrder, DiscountCallback(discounts, appliedGiftCard, index, onCompleteCallback, errorMap))
                }
            } else {
                // All discounts applied or attempted, trigger callback with accumulated errors
                onCompleteCallback.onComplete(errorMap)
            }
        }

        /**
         * With multiple discounts off, every code counts as a match. With them on, only exact,
         * case-sensitive equality with the applied gift card does.
         */
        fun isDiscountMatch(discountCode: String, appliedGiftCard: String): Boolean {
            return if (FeatureFlags.enableMultipleDiscounts) {
                discountCode == appliedGiftCard
            } else {
                true
            }
        }
    }

    object ImageRequests {
        /**
         * Returning false from both methods lets Glide still deliver the image, or run its error
         * handling, on the target after each callback.
         */
        class GlideCallbackListener(
            private val onReady: () -> Unit,
            private val onFailed: () -> Unit
        ) : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                ): Boolean {
                onFailed()
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                onReady()
                return false
            }
        }

        /**
         * Continues the same chain as DiscountCallback for ApiCallback-based calls. Success moves
         * on without storing the returned order. Failure records the message, or "" when null,
         * under its index.
         */
        class SequenceCallback(
            private val urls: List<String>,
            private val key: String,
            private val index: Int,
            private val onComplete: OnCompleteCallback,
            private val results: HashMap<Int, String>
        ) : ApiCallback<Order> {

            override fun onSuccess(response: Order?) {
                Helpers.applyDiscountsRecursively(urls, key, index + 1, onComplete, results)
            }

            override fun onFailure(response: String?) {
                results[index] = response ?: ""
                Helpers.applyDiscountsRecursively(urls, key, index + 1, onComplete, results)
            }


        }
        /**
         * Does nothing with the body.
         */
        object EmptyResponseHandler : (ResponseBody) -> Unit {
            override fun invoke(response: ResponseBody) {

            }
        }
        /**
         * Does nothing with the error.
         */
        object IgnoreErrorHandler : (Throwable) -> Unit {
            override fun invoke(t: Throwable) {
            }
        }
    }

    /**
     * Called by the confirm-style dialogs when the positive button is pressed.
     */
    interface DialogAction {
        fun onConfirm()
    }

    /**
     * The error map is keyed by list index. Skipped codes never appear, and an empty map means
     * every code sent succeeded.
     */
    interface OnCompleteCallback {
        fun onComplete(errorMap: HashMap<Int, String>)
    }
}
