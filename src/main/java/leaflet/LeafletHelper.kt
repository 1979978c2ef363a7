package leaflet

import android.content.Context
import app.model.LeafletRegisterRequestBody
import app.model.LeafletUpdateRequestBody
import app.network.RetrofitHelper
import app.repository.LeafletRepository
import app.util.DeviceInfo
import app.util.Preferences
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.data.network.LeafletApi

/**
 * Price testing: the device registers once, keeping the id, update URL and token it is given,
 * and then sends its details on each visit of a product list.
 */
object LeafletHelper {
    private const val DEVICE_ID = "leaflet_device_id"
    private const val URL = "leaflet_url"
    private const val TOKEN = "leaflet_token"

    /**
     * A new repository is built on every call.
     */
    private fun repository(context: Context) =
        LeafletRepository.create(arrayOf(context, RetrofitHelper.getInstance().create(LeafletApi::class.java)))

    /** The id this device was registered under, or "" before its registration. */
    fun getLeafletDeviceId(context: Context): String = Preferences.getString(DEVICE_ID)

    /**
     * Each call registers the device again and overwrites the stored id, URL and token.
     */
    fun createLeafletDevice(context: Context) {
        val info = DeviceInfo()
        val body = LeafletRegisterRequestBody(info.deviceType, info.getCarrierName(context), info.manufacturer, info.model,
            info.platform, info.osVersion, info.sdkVersion, info.sourceVersion)
        // A failed registration is only logged and nothing is stored. A field missing from the
        // reply is stored as "".
        repository(context).registerPriceTesting(body).subscribe({ MyApplicationKt.logException(it, false) }) { device ->
            Preferences.putString(DEVICE_ID, device.device_id ?: "")
            Preferences.putString(URL, device.url ?: "")
            Preferences.putString(TOKEN, device.token ?: "")
        }
    }

    fun updateLeafletDevice(context: Context) {
        val info = DeviceInfo()
        val body = LeafletUpdateRequestBody(getLeafletDeviceId(context), info.getCarrierName(context), info.osVersion, info.sdkVersion, info.sourceVersion)
        // Uses the token and URL stored by createLeafletDevice, so registration has to have
        // succeeded first.
        repository(context).updatePriceTesting("Bearer " + Preferences.getString(TOKEN), Preferences.getString(URL), body)
            .subscribe({ MyApplicationKt.logException(it, false) }) {}
    }
}
