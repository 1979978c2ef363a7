/*
 * Shows a notify-me prompt made of an icon and a subscribe text, and both run the same
 * caller-supplied action when tapped. The text is filled once at construction. setExpanded
 * switches between a full-size centred layout with the icon and a compact, start-aligned row
 * without it.
 */
package com.qualaro.robin.kotlin.ui.productlist.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.NotifyMeBaseBinding
import app.media.StringUtils
import config.AppStrings
import com.tamimiprojects.R

class NotifyMeWidget(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding =
        DataBindingUtil.inflate<NotifyMeBaseBinding>(
            LayoutInflater.from(context),
            R.layout.template_notify_me_widget,
            this,
            true
        )

    init {
        // The text comes from StringUtils.withFallback, which is given the configured notify
        // prefix and the bundled subscribe message as the fallback.
        binding.subscribeText.text = StringUtils.withFallback(
            AppStrings.instance.notifyPrefix(),
            context.resources.getString(R.string.label_saved_search_subscribe_msg)
        )
    }

    /**
     * Attach click listeners for the notify icon / text.
     */
    fun setOnClick(onClick: () -> Unit) {
        // Each call replaces the earlier listeners on both views, so only the latest action runs.
        binding.notifyIcon.setOnClickListener { onClick() }
        binding.subscribeText.setOnClickListener { onClick() }
    }

    /**
     * Toggle expanded/compact layout per caller.
     */
    fun setExpanded(expanded: Boolean) {
        if (expanded) {
            binding.notifyIcon.visibility = View.VISIBLE
            binding.subscribeText.textAlignment = TEXT_ALIGNMENT_CENTER
            // Removes the text's compound drawables. The compact branch does not restore them, so
            // switching back leaves the text without them.
            binding.subscribeText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            binding.notifyContainer.layoutParams = params
        } else {
            binding.notifyIcon.visibility = View.GONE
            binding.subscribeText.textAlignment = TEXT_ALIGNMENT_TEXT_START
            binding.notifyContainer.layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
    }
}
