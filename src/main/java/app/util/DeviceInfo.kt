/*
 * Reports device facts: fixed type MOBILE and platform and OS name ANDROID, manufacturer, model,
 * OS release and SDK level from Build, fixed source and target version values, and the carrier
 * name.
 */
package app.util

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

class DeviceInfo {
    val deviceType: String
        get() = "MOBILE"

    /**
     * A missing telephony service gives "unknown". A present one may still return an empty name.
     */
    fun getCarrierName(mContext: Context): String {
        val telManager = mContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return telManager?.networkOperatorName ?: "unknown"
    }

    val manufacturer: String
        get() = Build.MANUFACTURER

    val model: String
        get() = Build.MODEL

    val platform: String
        get() = "ANDROID"

    val osVersion: String
        get() = Build.VERSION.RELEASE

    val osName: String
        get() = "ANDROID"

    val sdkVersion: Int
        get() = Build.VERSION.SDK_INT

    val sourceVersion: String
        get() = "1.7"

    val targetVersion: Int
        get() = 8

}
