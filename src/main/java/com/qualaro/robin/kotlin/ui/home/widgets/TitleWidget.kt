/*
 * Renders an optional section title from a JSON config. configure decides visibility, moves the
 * title text inside the constraint container according to headerType, then passes the same JSON to
 * setConfigureTitle for text, size, border, font and colour. A separate addOnConfig object carries
 * only an optional margin, which is applied last through setContainerMargin. The view can be
 * configured more than once, but only some settings are reset on each call: text colour and
 * typeface are reassigned every time, while a border or margin stays once applied.
 */
package com.qualaro.robin.kotlin.ui.home.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.TitleCenterBaseBinding
import app.media.StringUtils
import app.media.ToastUtils
import app.util.ColorValidator
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import org.json.JSONObject

class TitleWidget(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated and attached to this view at construction, so the child views exist before any
     * configure call.
     */
    val binding =
        DataBindingUtil.inflate<TitleCenterBaseBinding>(
            LayoutInflater.from(context),
            R.layout.template_title_widget,
            this,
            true
        )

    fun configure(
        title: JSONObject?,
        addOnConfig: JSONObject,
        isTitleEnable: Boolean
    ) {
        // Shown only when the title has a non-empty name and titles are enabled. A null title
        // therefore hides the widget, but the margin below is still applied.
        val show = (title?.optString("name", "")?.isNotEmpty() == true) && isTitleEnable == true
        visibility = if (show) View.VISIBLE else View.GONE
        if (title != null) {
            val set = ConstraintSet()
            // Cloning copies the container's current constraints, so only the title's edges set
            // below change.
            set.clone(binding.ctlTitleWidget)
            // 'left' drops the END constraint so the text sits at the start edge. 'centre',
            // 'center' and 'default' pin both edges, which centres it. Any other or missing
            // headerType leaves the cloned constraints untouched.
            if (title.has("headerType") && title.getString("headerType") == "left") {
                set.clear(binding.tvTitle.id, ConstraintSet.END)
                set.connect(binding.tvTitle.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            } else if ((title.has("headerType") && title.getString("headerType") == "centre") || (title.has("headerType") && title.getString("headerType") == "center")) {
                set.connect(binding.tvTitle.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                set.connect(binding.tvTitle.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            }else if (title.has("headerType") && title.getString("headerType") == "default") {
                set.connect(binding.tvTitle.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                set.connect(binding.tvTitle.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            }
            set.applyTo(binding.ctlTitleWidget)
            setConfigureTitle(title)
        }

        if (addOnConfig.has("margin")) {
            setContainerMargin(addOnConfig.getInt("margin"))
        }
    }

    fun setConfigureTitle(title: JSONObject) {
        binding.tvTitle.text = StringUtils.getTitleText(title)
        if (title.has("fontSize")) {
            // fontSize is read as a string and used as scaled pixels, e.g. "18" gives 18sp. A
            // non-numeric value throws NumberFormatException out of this method.
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, title.getString("fontSize").toFloat())
        }
        if (title.has("border_enabled") && title.has("border_enabled") && title.getBoolean("border_enabled")) {
            // The border is only ever added, never cleared, so a later call with border_enabled
            // false keeps an earlier border.
            binding.ctlTitleWidget.background = ToastUtils.getBackgroundDrawable(context)
        }

        // Resetting to the default typeface first stops an earlier bold setting from surviving a
        // call whose fontType isn't bold.
        binding.tvTitle.typeface = AppConstants.TYPEFACE_DEFAULT

        val fallbackColor = ContextCompat.getColor(context, R.color.secondary_text_color)
        // Validating before parsing keeps Color.parseColor from throwing on a malformed string. A
        // missing or invalid textColor falls back to the secondary text colour.
        val isValid = title.has("textColor") &&
                ColorValidator.instance.isValid(title.getString("textColor"))
        binding.tvTitle.setTextColor(
            if (isValid) Color.parseColor(title.getString("textColor")) else fallbackColor
        )

        if (title.has("fontType") && title.getString("fontType") == "bold") {
            binding.tvTitle.typeface = AppConstants.TYPEFACE_BOLD
        }
    }

    fun setContainerMargin(margin: Int?) {
        // Null, zero and negative margins are ignored. A value of 8 becomes dpToPx(8) pixels on
        // the left, top and right, with no bottom margin.
        if (margin != null && margin > 0) {
            val containerMargin: Int = ToastUtils.dpToPx(margin)
            // These new params replace the container's existing ones outright, fixing it to full
            // width and content height.
            val layoutParams: ConstraintLayout.LayoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            layoutParams.setMargins(containerMargin, containerMargin, containerMargin, 0)
            binding.ctlTitleWidget.layoutParams = layoutParams
        }
    }
}
