/*
 * Groups a version string and the device OS, model and OS version as four read-only strings, all
 * listed by toString.
 */
package app.model

data class BroadcasterDetails(
    val qualaro_version: String,
    val device_os: String,
    val device_model: String,
    val device_os_version: String
) {
    override fun toString(): String {
        return "BroadcasterDetails(qualaro_version=$qualaro_version, device_os=$device_os, device_model=$device_model, device_os_version=$device_os_version)"
    }
}
