/*
 * Receives ImagePicker's results: the permission set when access is missing, or a ready intent
 * with its request code for the host to launch.
 */
package app.util

import android.content.Intent

interface ImagePickListener {
    fun onPermissionsDenied(permissions: Array<String>)
    fun onIntentReady(requestCode: Int, intent: Intent)
}
