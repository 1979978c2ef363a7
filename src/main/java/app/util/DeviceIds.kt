package app.util

import android.content.Context

/** The device's id as the backend knows it: its Android id hashed with the store's app id. */
object DeviceIds {
    /**
     * The value is read from the session info that AppUtils builds.
     */
    @JvmStatic
    fun getDeviceId(context: Context): String = AppUtils.buildSessionInfo().hashedDeviceId
}
