package app.util

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.media.StringUtils
import analytics.Analytics
import app.translation.RatingTexts
import com.tamimiprojects.R
import com.qualaro.model.AppConstants

class RatingDialog {
    private var message = ""

    /**
     * Shows the rating dialog.
     */
    private fun showRatingDialog(mContext: Context) {
        try {
            val builder = AlertDialog.Builder(mContext)
            message = StringUtils.fetchTranslation(RatingTexts.APP_RATING_MSG)
            message =
                if (message.isEmpty()) mContext.getString(R.string.label_rate_msg_1) + " " + APP_TITLE + " " + mContext.getString(
                    R.string.label_rate_msg_2
                ) else message.replace("{{APP_NAME}}", APP_TITLE)
            builder.setTitle(StringUtils.fetchTranslationWithDefault(RatingTexts.APP_RATING_TITLE, mContext.getString(R.string.label_rate) + " " + APP_TITLE))
            builder.setMessage(message)
            builder.setIcon(R.mipmap.ic_launcher)
            builder.setPositiveButton(StringUtils.fetchTranslationWithDefault(RatingTexts.APP_RATING_YES, mContext.getString(R.string.alert_positive_yes))) { dialogInterface: DialogInterface, i: Int -> onRateClicked(mContext, dialogInterface, i) }
            builder.setNegativeButton(StringUtils.fetchTranslationWithDefault(RatingTexts.APP_RATING_NO_THANKS, mContext.getString(R.string.alert_no_thanks))) { dialogInterface: DialogInterface?, i: Int -> onNoThanksClicked(dialogInterface, i) }
            builder.setNeutralButton(StringUtils.fetchTranslationWithDefault(RatingTexts.APP_RATING_REMIND_LATER, mContext.getString(R.string.alert_remind_later))) { dialogInterface: DialogInterface?, i: Int -> onRemindLaterClicked(dialogInterface, i) }
            val alertDialog = builder.create()
            // The dialog cannot be dismissed without a button, so every exit goes through one of
            // the three handlers.
            alertDialog.setCancelable(false)
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the rating dialog unless it was already declined or completed for the current version.
     *
     * @param showImmediately when true, this launch is counted and the dialog appears only from the second
     * counted launch on; when false, the dialog is shown at once.
     */
    fun showIfNeeded(showImmediately: Boolean, mContext: Context) {
        try {
            //Don't show again once the dialog was answered for this version.
            val dontShowAgain = Analytics.getPreference("dontshowagain", false).toString().toBoolean()
            // Both flags are required, so if the stored version differs from "8", the dialog can
            // show again.
            if (dontShowAgain && isRatedVersion) {
                return
            }
            if (showImmediately) {
                //Count the number of times the app has been launched
                val numLaunches = Analytics.getPreference("launch_count", 0).toString().toLong() + 1
                Analytics.setPreference("launch_count", numLaunches)

                //If this is the first time the app has been launched, track the date
                val date = Analytics.getPreference("date_firstlaunch", 0).toString().toLong()
                // The first-launch time is written only once, while it is still 0.
                if (date == 0L) {
                    Analytics.setPreference("date_firstlaunch", System.currentTimeMillis())
                }

                //If the app has been launched at least twice, show the rating dialog.
                if (numLaunches >= 2) {
                    showRatingDialog(mContext)
                }
            } else {
                showRatingDialog(mContext)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object RatingCompanion {
        private var APP_TITLE = AppConstants.APP_NAME
        private var packageName = AppConstants.PACKAGE_NAME
        private fun onRateClicked(mContext: Context, dialogInterface: DialogInterface, which: Int) {
            // Rating and declining both set "dontshowagain" and version "8", so
            // each one hides the dialog for this version.
            Analytics.setPreference("dontshowagain", true)
            Analytics.setPreference("rating_completed", true)
            Analytics.setPreference("APP VERSION", "8")
            try {
                mContext.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + AppConstants.PACKAGE_NAME)
                    )
                )
            } catch (exception: ActivityNotFoundException) {
                mContext.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + AppConstants.PACKAGE_NAME)
                    )
                )
            }
        }

        private fun onNoThanksClicked(dialogInterface: DialogInterface?, which: Int) {
            Analytics.setPreference("rating_completed", true)
            Analytics.setPreference("dontshowagain", true)
            Analytics.setPreference("APP VERSION", "8")
        }

        private fun onRemindLaterClicked(dialogInterface: DialogInterface?, which: Int) {
            // Unlike the other two buttons, this does not set "rating_completed".
            Analytics.setPreference("dontshowagain", false)
            Analytics.setPreference("APP VERSION", "8")
        }
    }

    /**
     * True only when the stored "APP VERSION" string is exactly "8"; a missing value reads as "".
     */
    val isRatedVersion: Boolean
        get() = Analytics.getPreference("APP VERSION", "").toString() == "8"
}
