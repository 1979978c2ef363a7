/*
 * Lets the user add a photo from the camera or the gallery. pickImage checks the camera and
 * image-read permissions; when both are granted it shows a dialog with the two sources, and
 * otherwise it reports the permissions through the listener. Choosing a source builds the matching
 * intent and hands it to the listener with request code 1 for camera or 2 for gallery. Launching
 * that intent and reading its result are left to the host. setListener must be called before
 * pickImage, or the choices and denials go nowhere.
 */
package app.util

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import labels.AddToCartLabels
import app.labels.TranslationCache
import app.media.StringUtils
import com.tamimiprojects.R
import com.qualaro.robin.kotlin.MyApplicationKt as logger

class ImagePicker(private val context: Context?) {

    private var listener: ImagePickListener? = null
    private var cancelListener: ImagePickCancelListener? = null


    /**
     * API 33 (TIRAMISU) and later use READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE. Index 0
     * is always CAMERA and index 1 the read permission, which pickImage relies on.
     */
    private val permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES
        )
    } else {
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * A null context throws on !!, and that case is caught and reported as granted.
     */
    private fun hasPermission(permission: String): Boolean {
        return try {
            ContextCompat.checkSelfPermission(
                context!!, permission
            ) == PackageManager.PERMISSION_GRANTED
        } catch (e: java.lang.Exception) {
            logger.logError(e, true)
            e.printStackTrace()
            true
        }
    }

    /**
     * Nothing is reported without a listener, and cancelListener hears of the denial only when a
     * listener exists.
     */
    private fun notifyPermissionDenied() {
        listener?.let {
            it.onPermissionsDenied(permissions)
            cancelListener?.onCancelled()
        }
    }

    private fun showSourceDialog(context: Context?) {
        try {
        // The labels are translated with the constructor's context, while the builder and the
        // later click comparisons use the parameter.
        val takePhoto = StringUtils.fetchTranslation(TranslationCache.takePhotoTranslation,this.context!!.resources.getString(R.string.take_photo))
        val chooseFromGallery = StringUtils.fetchTranslation(TranslationCache.chooseFromGalleryTranslation,this.context!!.resources.getString(R.string.choose_from_gallery))
        val options = arrayOf<CharSequence>(takePhoto, chooseFromGallery)
        val builder = AlertDialog.Builder(context)
        builder.setTitle(StringUtils.fetchTranslation(TranslationCache.addPhotoTranslation,this.context!!.resources.getString(R.string.add_photo)))
        builder.setItems(options) { _, item ->
            when {
                // The tapped label is identified by fetching the same translation again and
                // comparing the text, so a match depends on fetchTranslation giving the same text
                // for the same key.
                options[item] == StringUtils.fetchTranslation(
                    TranslationCache.takePhotoTranslation,
                    context?.getString(R.string.take_photo)
                ) -> {
                    val takePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    listener?.onIntentReady(1, takePicture) // 1 = Camera
                }

                options[item] == StringUtils.fetchTranslation(
                    TranslationCache.chooseFromGalleryTranslation,
                    context?.getString(R.string.choose_from_gallery)
                ) -> {
                    val pickPhoto = Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    )
                    listener?.onIntentReady(2, pickPhoto) // 2 = Gallery
                }
            }
        }
        // Cancel sits in the positive button slot. It only dismisses and notifies no listener.
        builder.setPositiveButton(StringUtils.fetchTranslation(AddToCartLabels.cancelButtonTitle,this.context!!.resources.getString(R.string.cancel_button_title))) { dialog, _ -> dialog.dismiss() }
        val dialog = builder.create()
        dialog.show()
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    fun pickImage() {
        try {
            // Runtime permissions exist only from API 23 (M). Below that, the dialog is shown
            // without checks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (hasPermission(permissions[0]) && hasPermission(permissions[1])) {
                    showSourceDialog(context)
                } else {
                    notifyPermissionDenied()
                }
            } else {
                showSourceDialog(context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Same as pickImage.
     */
    fun launchPicker() {
        pickImage()
    }


    fun setListener(listener: ImagePickListener) {
        this.listener = listener
    }
}
