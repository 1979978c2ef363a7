/*
 * A ConstraintLayout that lets the user type a zipcode, checks it through ZipcodeViewModel and
 * shows the result with a coloured border, a truck icon and a status message. The init block
 * inflates the binding, then setupViews styles the views and bindListeners wires the focus, text
 * and click handlers. A click either undoes an earlier success or goes through validateZipcode.
 * That method first checks location permission and reaches requestValidation directly or later
 * through onPermissionGranted. Each response updates apiSuccess, the saved zipcode, the views and
 * the listener, so initViewModel must be called before the first check, because a null view model
 * leaves only the progress dialog shown.
 */
package com.qualaro.robin.kotlin.integration.zipcodevalidator

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.databinding.ZipcodeBinding
import app.media.ToastUtils
import app.model.ZipcodeRequest
import labels.AddToCartLabels
import strings.AppContextHolder
import strings.RemoveStrings
import app.media.StringUtils
import factory.ViewModelFactory
import app.viewmodel.ZipcodeViewModel
import helpers.KeyboardUtils
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.robin.kotlin.data.model.response.ZipcodeResponse
import com.qualaro.robin.kotlin.MyApplicationKt as errorLogger
import com.qualaro.widget.other.FontTextView
import org.json.JSONObject
import retrofit2.HttpException

class ZipcodeValidator(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), ToastUtils.PermissionCallback {
    var binding: ZipcodeBinding
    /**
     * Set to true only when a response reports a "success" status, and reset on failure, error or
     * Remove. It decides whether the check button acts as Check or as Remove.
     */
    var apiSuccess = false

    /**
     * Holds the single progress dialog. showProgressDialog will not stack a second one while this
     * one is showing, and dismissDialog closes it.
     */
    var dialog: AlertDialog? = null
    var zipcodeInterface: ZipcodeValidatorInterface? = null
    var zipcodeValidatorViewModel: ZipcodeViewModel? = null

    init {
        // Set up the inflater and binding
        val layoutInflater = LayoutInflater.from(context)
        binding =
            DataBindingUtil.inflate(layoutInflater, R.layout.template_zipcode_validator, this, true)

        setupViews()
        bindListeners()
    }

    /**
     * Exceptions from dismissing are recorded and swallowed, so the response callbacks that call
     * this still go on to update the views.
     */
    private fun dismissDialog() {
        try {
            if (dialog != null && dialog!!.isShowing) {
                dialog?.dismiss()
            }
        } catch (e: Exception) {
            errorLogger.recordException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * The border is black while the field has focus and grey once focus leaves it.
     */
    private fun onFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            setGradientColor(ContextCompat.getColor(context, R.color.black))
        } else {
            setGradientColor(ContextCompat.getColor(context, R.color.grey))
        }
    }

    /**
     * The same button has two roles. After a success it acts as Remove: it tells the listener both
     * flags are false, restores the Check label and colour, unlocks and clears the field, and
     * clears the saved zipcode. Otherwise it validates non-empty text or shows a toast. The
     * emptiness test uses untrimmed text, so input of only spaces passes here and is then sent as
     * an empty zipcode.
     */
    private fun onCheckClicked(v: View) {
        if (apiSuccess) {
            zipcodeInterface?.onApiSuccessChanged(false)
            zipcodeInterface?.onZipcodeValidityChanged(false)
            binding.checkButton.text =
                StringUtils.valueOrDefault(AppContextHolder.checkButtonLabel(), resources.getString(R.string.cart_page_zipcode_validator_button_check))
            binding.checkButton.setTextColor(
                Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
            )
            binding.zipcodeEditText.isEnabled = true
            // Clearing the text fires onTextChanged, which hides the status line and turns the
            // border black.
            binding.zipcodeEditText.setText(AppConstants.EMPTY_STRING)
            ToastUtils.saveZipcode(context, AppConstants.EMPTY_STRING)
            apiSuccess = false
        } else {
            if (binding.zipcodeEditText.text.toString().isNotEmpty()) {
                validateZipcode()
            } else {
                ToastUtils.showToast(context, StringUtils.valueOrDefault(AppContextHolder.enterZipcodeToast(), resources.getString(R.string.cart_page_toast_enter_zipcode)))
            }
        }
    }

    /**
     * The dialog is not cancelable, so it stays up and blocks input until a response callback
     * dismisses it.
     */
    private fun showProgressDialog() {
        try {
            if (dialog != null && dialog!!.isShowing) {
                return
            }
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val progress_dialog: View =
                inflater.inflate(R.layout.template_progress_popup, null, false)
            val txt_loading = progress_dialog.findViewById<FontTextView>(R.id.loading_textview)
            txt_loading.text =
                StringUtils.valueOrDefault(AddToCartLabels.loadingText(), resources.getString(R.string.loading_details_text))
            val builder = AlertDialog.Builder(context, R.style.MyDialogTheme)
            builder.setView(progress_dialog)
            builder.setCancelable(false)
            dialog = builder.create()
            dialog?.show()
        } catch (e: Exception) {
            errorLogger.recordException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Permission gates every request. This view is passed as the callback, so a later grant comes
     * back through onPermissionGranted. If the context is not an Activity, the cast throws, the
     * exception is only printed and no request is sent.
     */
    fun validateZipcode() {
        try {
            if (ToastUtils.hasLocationPermission(context)) {
                requestValidation()
            } else {
                ToastUtils.requestLocationPermission(context as Activity, this, "ValidateZipcode")
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun requestValidation() {

        showProgressDialog()

        zipcodeValidatorViewModel?.apply {
            // The request carries the trimmed field text, the app id and a fixed check type of
            // "products".
            val zipcodeRequest = ZipcodeRequest().apply {
                zipcode = binding.zipcodeEditText.text.toString().trim()
                appid = AppConstants.APP_ID
                checktype = "products"
            }
            validateZipcode(zipcodeRequest,
                { response ->
                    // Convert the ResponseBody to a JSONObject
                    val result = response.string()
                    val jsonResponse = JSONObject(result)
                    // This is reported for any body that arrives, before its status is read, so it
                    // means the call completed. Whether the zipcode is valid is reported
                    // separately through onZipcodeValidityChanged.
                    zipcodeInterface?.onApiSuccessChanged(true)
                    dismissDialog()
                    KeyboardUtils.hide(context as Activity)
                    try {
                        // If the body has no "status" key, nothing else changes and apiSuccess
                        // keeps its value. For example,
                        // {"status":"SUCCESS","message":"Deliverable"} matches because case is
                        // ignored, gives a green truck and a Remove button, and shows
                        // "Deliverable".
                        if (jsonResponse.has("status")) {
                            binding.statusText.visibility = View.VISIBLE
                            if (jsonResponse.getString("status")
                                    .equals("success", ignoreCase = true)
                            ) {
                                // The trimmed zipcode is saved and the field is locked, so the
                                // saved value stays equal to the shown one until Remove clears
                                // both.
                                apiSuccess = true
                                ToastUtils.saveZipcode(context, binding.zipcodeEditText.text.toString().trim())
                                zipcodeInterface?.onZipcodeValidityChanged(true)
                                binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.zapiet_green_color))
                                binding.checkButton.text =
                                    StringUtils.valueOrDefault(RemoveStrings.removeButtonTitle(), resources.getString(R.string.remove_button_title))
                                binding.checkButton.setTextColor(
                                    ContextCompat.getColor(
                                        context, R.color.grey
                                    )
                                )
                                binding.zipcodeEditText.isEnabled = false
                                setGradientColor(ContextCompat.getColor(context, R.color.grey))
                                setDeliveryStatusDrawable(R.drawable.ic_truck_green)
                            } else {
                                // Any status other than "success" clears the saved zipcode, shows
                                // the Recheck label and a red border and icon, and leaves the
                                // field editable for another try.
                                ToastUtils.saveZipcode(context,AppConstants.EMPTY_STRING)
                                zipcodeInterface?.onZipcodeValidityChanged(false)
                                binding.checkButton.text =
                                    StringUtils.valueOrDefault(AppContextHolder.recheckButtonLabel(), resources.getString(R.string.cart_page_zipcode_validator_button_recheck))
                                binding.statusText.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.zapiet_red_color
                                    )
                                )
                                setGradientColor(ContextCompat.getColor(context, R.color.zapiet_red_color))
                                setDeliveryStatusDrawable(R.drawable.ic_truck_red)
                                apiSuccess = false
                            }
                            // The message is shown only if present; without it, the status line
                            // keeps whatever text it had before.
                            if (jsonResponse.has("message")) {
                                val message= jsonResponse.getString("message")
                                binding.statusText.text = message
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, { e ->
                    // Handle any error that occurred during the API call
                    dismissDialog()
                    // A failed call resets the same state as a non-success status, but does not
                    // call onApiSuccessChanged, so the listener keeps its last value for that
                    // flag.
                    zipcodeInterface?.onZipcodeValidityChanged(false)
                    apiSuccess = false
                    ToastUtils.saveZipcode(context,AppConstants.EMPTY_STRING)
                    binding.checkButton.text =
                        StringUtils.valueOrDefault(AppContextHolder.recheckButtonLabel(), resources.getString(R.string.cart_page_zipcode_validator_button_recheck))
                    binding.statusText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.zapiet_red_color
                        )
                    )
                    setGradientColor(ContextCompat.getColor(context, R.color.zapiet_red_color))
                    setDeliveryStatusDrawable(R.drawable.ic_truck_red)
                    binding.statusText.visibility = View.VISIBLE
                    // The TypeToken supplies the generic Type that Gson needs to build a
                    // ZipcodeResponse from the error body.
                    val errorType = object : TypeToken<ZipcodeResponse>() {
                    }.type
                    val errorResponse: String?
                    errorResponse = if (e is HttpException) {
                        try {
                            val gson = Gson()
                            gson.fromJson<ZipcodeResponse>(
                                e.response()?.errorBody()?.charStream(), errorType
                            )?.message.toString()
                        } catch (ex: Exception) {
                            resources.getString(R.string.generic_error_message)
                        }
                    } else {
                        resources.getString(R.string.generic_error_message)
                    }
                    binding.statusText.text = errorResponse

                }
            )
        }
    }

    /**
     * The border starts grey. The feature flag chooses a free-text keyboard, which allows letters,
     * or a numeric one.
     */
    fun setupViews() {
        setGradientColor(ContextCompat.getColor(context, R.color.grey))
        if(FeatureFlags.textZipcodeEnabled) {
            binding.zipcodeEditText.apply {
                inputType = InputType.TYPE_CLASS_TEXT
            }
        }else{
            binding.zipcodeEditText.apply {
                inputType = InputType.TYPE_CLASS_NUMBER
            }
        }
        binding.zipcodeEditText.also { it.hint = StringUtils.valueOrDefault(AppContextHolder.pincodeHint(), resources.getString(R.string.enter_pincode_hint)) }
        binding.zipcodeEditText.alpha = 1f
        binding.zipcodeEditText.typeface = AppConstants.TYPEFACE_DEFAULT

        //check button
        binding.checkButton.text =
            StringUtils.valueOrDefault(AppContextHolder.checkButtonLabel(), resources.getString(R.string.cart_page_zipcode_validator_button_check))
        binding.statusText.compoundDrawablePadding = 10 //spacing between drawable and text
        binding.checkButton.setBackgroundColor(Color.TRANSPARENT)
        binding.checkButton.setTextColor(
            Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
        )
    }

    /**
     * Any text change, including the setText done by Remove, hides the earlier result and sets a
     * black border. A shown status therefore always belongs to the current text.
     */
    fun bindListeners() {
        binding.zipcodeEditText.onFocusChangeListener = OnFocusChangeListener { v, hasFocus -> onFocusChanged(v, hasFocus) }

        binding.zipcodeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setGradientColor(ContextCompat.getColor(context, R.color.black))
                binding.statusText.visibility = GONE
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.checkButton.setOnClickListener { v -> onCheckClicked(v) }
    }

    /**
     * The drawable is placed at the start of the status text at its own size, replacing any
     * earlier truck icon.
     */
    fun setDeliveryStatusDrawable(drawableResId: Int) {
        // Set the drawable at its intrinsic size
        val drawable =
            ResourcesCompat.getDrawable(context.resources, drawableResId, context.theme)
        binding.statusText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    /**
     * Each call builds a new rounded rectangle with a 2 px stroke in the given colour and no fill.
     * It replaces the container background, so only the latest colour shows.
     */
    fun setGradientColor(color: Int) {
        val gradient = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE // Rectangular shape
            cornerRadius =
                10f // Set the rounded corner radius (adjust the value for more or less roundness)
            setStroke(2, color) // Stroke (border) color
        }
        binding.container.background = gradient
    }

    /**
     * ViewModelProvider gives back the same ZipcodeViewModel for the same owner, so the view model
     * is kept as long as that owner's store.
     */
    fun initViewModel(viewModelStoreOwner: ViewModelStoreOwner) {
        val factory = ViewModelFactory(context)
        zipcodeValidatorViewModel =
            ViewModelProvider(viewModelStoreOwner, factory)[ZipcodeViewModel::class.java]

    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setZipcodeValidatorListerner(zipcodeValidatorInterface: ZipcodeValidatorInterface) {
        zipcodeInterface = zipcodeValidatorInterface
    }

    /**
     * The permission name is ignored. Calling validateZipcode again re-checks permission and then
     * takes the request branch.
     */
    override fun onPermissionGranted(permission: String?) {
        validateZipcode()
    }

    /**
     * onApiSuccessChanged is true when any response body arrives and false only on Remove.
     * onZipcodeValidityChanged is true only for a "success" status and false on Remove, failure or
     * error.
     */
    interface ZipcodeValidatorInterface {
        fun onApiSuccessChanged(isApiSuccess: Boolean)
        fun onZipcodeValidityChanged(isZipcodeValid: Boolean)
    }
}
