/*
 * Works out the device's position from cached location fixes only and never requests a new fix.
 * getLocation first checks the GPS provider; if it is off, it shows a dialog that can open the
 * system location settings and returns "". If it is on, fromHome picks between a reverse-geocoded
 * locality name and a map URL ending in "latitude,longitude". Both paths first try the GPS
 * provider's last fix, then fall back to the enabled provider whose last fix has the smallest
 * accuracy value.
 */
package app.gps

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import java.util.Locale

class GpsLocationHelper {

    private var state = 1
    /**
     * Written only by getLocationMapUrl, and only when the GPS provider has a cached fix; the
     * fallback path leaves both fields as they were.
     */
    private var latitude: String? = null
    private var longitude: String? = null

    /**
     * Because of setCancelable(false), the dialog closes only through its buttons: Yes launches
     * the location-source settings screen and No cancels the dialog.
     */
    private fun showGpsDisabledDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage("Enable GPS").setCancelable(false).setPositiveButton(
            "Yes"
        ) { dialog, which -> openLocationSettings(context, dialog, which) }
            .setNegativeButton(
                "No"
            ) { dialog, which -> cancelDialog(dialog, which) }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Returns AppConstants.EMPTY_STRING only when both fine and coarse permission are missing, so
     * either grant is enough to continue. The name comes from getCityName, fed by the GPS fix if
     * one is cached, otherwise by the tightest fix among enabled providers.
     */
    private fun getCityFromLastLocation(context: Context, mlocManager: LocationManager): String {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

        } else {
            val lastKnownLocation = mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            if (lastKnownLocation != null) {
                return getCityName(
                    context,
                    lastKnownLocation.latitude,
                    lastKnownLocation.longitude
                )
            }
            // Try to get the most accurate last known location
            val lastLocations = mlocManager.getProviders(true)
            // Location.accuracy is an error radius in meters, so a smaller value is better. For
            // example, cached fixes of 30 m and 12 m leave the 12 m fix here.
            var lastKnownLocation1: Location? = null
            for (locationProvider in lastLocations) {
                val currentLocation = mlocManager.getLastKnownLocation(locationProvider)
                if (currentLocation != null) {
                    if (lastKnownLocation1 == null || currentLocation.accuracy < lastKnownLocation1.accuracy) {
                        // If both are null, preserve the null. Otherwise choose whichever isn't null if the
                        // other is. And always choose the most accurate location if neither is null
                        lastKnownLocation1 = currentLocation
                    }
                }
            }
            // If no provider had a cached fix, both coordinates are null and getCityName returns
            // AppConstants.EMPTY_STRING without calling the geocoder.
            return getCityName(
                context,
                lastKnownLocation1?.latitude,
                lastKnownLocation1?.longitude
            )
        }
        return AppConstants.EMPTY_STRING
    }

    /**
     * Uses the same permission gate as getCityFromLastLocation. For example, latitude 25.2 and
     * longitude 55.3 yield the base URL resource followed by "25.2,55.3".
     */
    private fun getLocationMapUrl(context: Context, mlocManager: LocationManager): String {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return ""
        } else {
            val lastKnownLocation = mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            if (lastKnownLocation != null) {
                latitude = lastKnownLocation.latitude.toString()
                longitude = lastKnownLocation.longitude.toString()
                return context.getString(R.string.google_maps_base_url) + latitude + "," + longitude
            }
            // Try to get the most accurate last known location
            val lastLocations = mlocManager.getProviders(true)
            var lastKnownLocation1: Location? = null
            for (locationProvider in lastLocations) {
                val currentLocation = mlocManager.getLastKnownLocation(locationProvider)
                if (currentLocation != null) {
                    if (lastKnownLocation1 == null || currentLocation.accuracy < lastKnownLocation1.accuracy) {
                        // If both are null, preserve the null. Otherwise choose whichever isn't null if the
                        // other is. And always choose the most accurate location if neither is null
                        lastKnownLocation1 = currentLocation
                    }
                }
            }
            // With no cached fix from any provider there is nothing to link to, so the empty
            // string is returned.
            if (lastKnownLocation1 == null) return ""
            return context.getString(R.string.google_maps_base_url) + lastKnownLocation1?.latitude + "," + lastKnownLocation1?.longitude
        }
    }

    /**
     * Asks the Geocoder for at most one address and returns its locality. A null coordinate, an
     * empty result, a null locality or an exception all yield AppConstants.EMPTY_STRING.
     * getFromLocation is synchronous, so this call blocks until the lookup answers or throws.
     */
    fun getCityName(context: Context, latitude: Double?, longitude: Double?): String {
        val gcd = Geocoder(context, Locale.getDefault())
        var addresses: List<Address>? = null
        var result: String? = AppConstants.EMPTY_STRING
        latitude?.let {
            if (latitude != null && longitude != null) {
                try {
                    addresses = gcd.getFromLocation(latitude, longitude, 1)
                    if (addresses != null && addresses!!.isNotEmpty()) {
                        result = addresses!![0]?.locality
                    }
                } catch (e: Exception) {
                    // The exception is printed and swallowed, so result keeps its initial
                    // AppConstants.EMPTY_STRING value.
                    e.printStackTrace()
                }
            }
        }

        // The locality of an Address can be null, hence the fallback.
        return result ?: AppConstants.EMPTY_STRING
    }

    /**
     * Only the GPS provider's enabled state is checked here, so with GPS off neither path runs
     * even if other providers are on. The dialog is shown without waiting, and "" is returned at
     * once.
     */
    fun getLocation(mContext: Context, fromHome: Boolean): String {
        var currLocation: String = ""
        val mlocManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val isGpsEnabled = mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!isGpsEnabled) {
            showGpsDisabledDialog(mContext)
        } else {
            if (fromHome) {
                currLocation = this.getCityFromLastLocation(mContext, mlocManager)
            } else {
                currLocation = this.getLocationMapUrl(mContext, mlocManager)
            }
        }
        return currLocation
    }

    private fun cancelDialog(dialog: DialogInterface, id: Int) {
        dialog.cancel()
    }

    private fun openLocationSettings(context: Context, dialog: DialogInterface, id: Int) {
        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
