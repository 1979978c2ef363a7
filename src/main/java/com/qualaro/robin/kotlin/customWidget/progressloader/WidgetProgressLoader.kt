/*
 * Shows a loading indicator with a text label, and can first tint both with the configured app
 * colours. The layout is inflated directly into this ConstraintLayout. showProgress shows or hides
 * only the indicator. applyThemeAndShow recolours the views, then toggles the indicator and the
 * label together. A colour it sets stays on the views for later showProgress calls.
 */
package com.qualaro.robin.kotlin.customWidget.progressloader

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.LoadMoreLoaderBinding
import app.media.ToastUtils
import app.util.ColorValidator as ColorUtils
import com.tamimiprojects.R
import com.qualaro.model.AppConstants

class WidgetProgressLoader(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding: LoadMoreLoaderBinding = LoadMoreLoaderBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    private val rotateAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.icon_rotate)

    fun showProgress(isShow: Boolean) {
        if(isShow){
            binding.progressIndicator.show()
        }else{
            binding.progressIndicator.hide()
        }
    }
    fun applyThemeAndShow(isShow: Boolean) {
        // When the primary colour is valid and dark, the buy button colour is used. When it is valid
        // and light, the primary colour itself is parsed and used.
        if (ColorUtils.isValidColor(AppConstants.PRIMARY_COLOR) && !ToastUtils.isColorLight(Color.parseColor(
                AppConstants.PRIMARY_COLOR))) {
            // BUY_BUTTON_COLOR is parsed without a validity check, so it must be a string that
            // Color.parseColor accepts, or this throws IllegalArgumentException.
            val color = Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
            binding.progressIndicator.setIndicatorColor(color)
            binding.loadMoreText.setTextColor(color)
        } else if (ColorUtils.isValidColor(AppConstants.PRIMARY_COLOR)) {
            val color = Color.parseColor(AppConstants.PRIMARY_COLOR)
            binding.progressIndicator.setIndicatorColor(color)
            binding.loadMoreText.setTextColor(color)
        }
        // When PRIMARY_COLOR is not valid, neither branch above runs, so both views keep whatever
        // colour they already had.
        if(isShow){
            binding.loadMoreText.visibility = View.VISIBLE
            binding.progressIndicator.show()
        }else{
            binding.loadMoreText.visibility = View.GONE
            binding.progressIndicator.hide()
        }

    }
}
