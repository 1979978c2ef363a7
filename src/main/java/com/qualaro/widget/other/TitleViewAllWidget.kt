/*
 * Inflates a title-and-button header into this ConstraintLayout and fills it from a HomeWidget:
 * bindTitle reads the widget's title JSON to pick one of three header styles, then calls
 * bindViewAllButton to configure an optional button from the "view_all" object in addOnConfig.
 * Clicking that button runs openCollection, which opens the product list screen with collection
 * extras. The binding is created in init, so bindTitle can be called straight after construction.
 * JSON and parse errors are sent to the crash reporter and leave the views only partly set up.
 */
package com.qualaro.widget.other

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding.TitleViewAllBinding
import app.media.StringUtils
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.model.HomeWidget
import com.qualaro.robin.kotlin.ui.productlist.activity.ProductListActivity as SearchResultsActivity
import com.qualaro.robin.kotlin.MyApplicationKt
import org.json.JSONException

class TitleViewAllWidget(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private lateinit var binding: TitleViewAllBinding
    /**
     * Kept for view inflation, colour lookups and starting the activity; openCollection casts it
     * to Activity only when the feature flag is on.
     */
    var mContext: Context = context

    init {
        initBinding();
    }

    private fun initBinding() {
        // Passing this with attachToParent true makes the inflated views direct children of this
        // layout.
        binding = TitleViewAllBinding.inflate(LayoutInflater.from(mContext), this, true)
    }

    private fun bindViewAllButton(widget: HomeWidget) {
        // The button starts GONE. An exception thrown before it is made visible keeps it hidden,
        // while one thrown later leaves it visible with only the styling applied so far.
        try {
            binding.tvViewAll.visibility = GONE
            if (widget.addOnConfig.has("view_all") && widget.addOnConfig.getJSONObject("view_all").getBoolean(
                    "show"
                )
            ) {
                binding.tvViewAll.visibility = VISIBLE
                binding.tvViewAll.typeface = AppConstants.TYPEFACE_DEFAULT
                // getString throws when "color" is missing, which aborts the rest of the setup.
                var textColor = widget.addOnConfig.getJSONObject("view_all").getString("color")
                var buttonText: CharSequence = ""
                val has =  widget.addOnConfig.getJSONObject("view_all").has("translate_key")
                // A non-empty translate_key wins; its translation becomes the label.
                if (has) {
                    val translate_key: CharSequence = widget.addOnConfig.getJSONObject("view_all").getString("translate_key")
                    if (translate_key.isNotEmpty()) {
                        val viewText = widget.addOnConfig.getJSONObject("view_all").getString("translate_key")
                        buttonText = StringUtils.fetchTranslation(viewText)
                    }
                }
                // If there is no translation, fall back to "title"; if neither key exists, the
                // label stays empty.
                if (buttonText.isEmpty()) {
                    if (widget.addOnConfig.getJSONObject("view_all").has("title")) buttonText = widget.addOnConfig.getJSONObject("view_all").getString("title")
                }
                binding.tvViewAll.text = buttonText
                // An empty colour falls back to the accent colour, e.g. "" becomes
                // AppConstants.ACCENT_COLOR before parsing.
                if (textColor.isEmpty()) textColor = AppConstants.ACCENT_COLOR
                // With fill true, the colour paints the button background and the text colour is
                // left as it is. Otherwise the text takes the colour over a transparent
                // background, e.g. "#FF0000" gives red text.
                if (widget.addOnConfig.getJSONObject("view_all").getBoolean("fill")) {
                    (binding.tvViewAll.background as GradientDrawable).setColor(Color.parseColor(textColor))
                } else {
                    binding.tvViewAll.setTextColor(Color.parseColor(textColor))
                    binding.tvViewAll.setBackgroundColor(Color.TRANSPARENT)
                }
                // The listener captures this widget, so each click reads the current addOnConfig
                // values.
                binding.tvViewAll.setOnClickListener { view: View? -> openCollection(widget, view) }
                if (widget.addOnConfig.getJSONObject("view_all").getString("font_style") == "bold") {
                    binding.tvViewAll.typeface = AppConstants.TYPEFACE_BOLD
                } else {
                    binding.tvViewAll.typeface = AppConstants.TYPEFACE_DEFAULT
                }
                val VIEW_Text_Size = widget.addOnConfig.getJSONObject("view_all").getString("font_size")
                // font_size is a numeric string such as "14", which becomes 14f sp; a non-numeric
                // value throws and is caught by the generic handler below.
                binding.tvViewAll.textSize = VIEW_Text_Size.toFloat()
            }
        } catch (e: JSONException) {
            MyApplicationKt.crashReporter.logException(e, false)
            e.printStackTrace()
        } catch (e: Exception) {
            MyApplicationKt.crashReporter.logException(e, false)
            e.printStackTrace()
        }
    }

    /**
     * Builds the intent for the product list screen from addOnConfig and starts it.
     */
    private fun openCollection(widget: HomeWidget, view: View?) {
        val intent = Intent(mContext, SearchResultsActivity::class.java)
        if (FeatureFlags.homeIconInSearchResultsPagesEnabled) {
            try {
                // Records the calling activity's simple class name; a failed cast is logged and
                // the intent is still sent.
                intent.putExtra("sourceClassName", (mContext as Activity).javaClass.simpleName)
            } catch (e: Exception) {
                MyApplicationKt.crashReporter.logException(e, true)
            }
        }
        try {
            // collection_name is required; if it is missing, the exception skips every extra
            // below.
            val categoryName = widget.addOnConfig.getString("collection_name")
            var toolbar_title = categoryName
            // With use_widget_title true, the toolbar shows the widget's own title instead of the
            // collection name.
            if (widget.addOnConfig.getJSONObject("view_all").has("use_widget_title") && widget.addOnConfig.getJSONObject(
                    "view_all"
                ).getBoolean("use_widget_title")
            ) {
                toolbar_title = StringUtils.getTitleText(widget.title)
            }
            // A collection_handle takes priority. Only without it are the category id and category
            // string sent.
            if (widget.addOnConfig.has("collection_handle")) {
                intent.putExtra("handle", widget.addOnConfig.getString("collection_handle"))
            } else {
                intent.putExtra("categoryId", widget.addOnConfig.getString("collection_id"))
                intent.putExtra("categoryString", toolbar_title)
            }
            intent.putExtra("toolbarTitle", toolbar_title)
        } catch (e: Exception) {
            MyApplicationKt.crashReporter.logException(e, false)
            e.printStackTrace()
        }
        // Runs even when the extras above failed, so the screen may open with only some of them.
        mContext.startActivity(intent)
    }

















    /**
     * Only JSONException and IllegalArgumentException are caught. That covers Color.parseColor
     * failures and NumberFormatException from toFloat.
     */
    fun bindTitle(widget: HomeWidget, position: Int) {
        val widgetTitle: CharSequence = StringUtils.getTitleText(widget.title)
          try {
                 // At position 0, or with an empty title, all three title views are hidden.
                 if (widgetTitle.isNotEmpty() && position!=0) {
                        // When isShowTitle is false, the title views keep whatever state they
                        // already had.
                        if (widget.isShowTitle) {
                              // The "left" style shows only tvTitle, in the primary text colour
                              // unless textColor overrides it below.
                              if (widget.title.getString("headerType") == "left") {
                                       binding!!.tvTitle.visibility=View.VISIBLE
                                       binding!!.tvTitle.typeface = AppConstants.TYPEFACE_DEFAULT
                                       binding!!.centerTextview.visibility=View.GONE
                                       binding!!.bgLine.visibility=View.GONE
                                       binding!!.tvTitle.text = widgetTitle
                                       binding!!.tvTitle.textSize = widget.title.getString("fontSize").toFloat()
                                       if (widget.title.getString("fontType") == "bold"){
                                             binding!!.tvTitle.typeface = AppConstants.TYPEFACE_BOLD
                                           }
                                       binding!!.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text_color))
                                   } else if (widget.title.getString("headerType") == "centre" || widget.title.getString("headerType") == "center"){
                                        binding!!.tvTitle.visibility=View.GONE
                                        binding!!.bgLine.visibility=View.GONE
                                        binding!!.centerTextview.visibility=View.VISIBLE
                                 } else if (widget.title.getString("headerType") == "default") {
                                        binding!!.tvTitle.visibility=View.GONE
                                        binding!!.bgLine.visibility=View.VISIBLE
                                        binding!!.centerTextview.visibility=View.VISIBLE
                                        binding!!.centerTextview.setBackgroundColor(Color.parseColor(widget.addOnConfig.getString("bgColor")))
                                 }
                            // This shared styling runs after any of the branches. It resets both
                            // typefaces, so the bold check further on decides the final weight.
                            binding!!.centerTextview.text = StringUtils.getTitleText(widget.title)
                            binding!!.centerTextview.textSize = widget.title.getString("fontSize").toFloat()
                            binding!!.tvTitle.typeface = AppConstants.TYPEFACE_DEFAULT
                            binding!!.centerTextview.typeface = AppConstants.TYPEFACE_DEFAULT
                            if (widget.title.getString("fontType") == "bold") {
                                binding!!.tvTitle.typeface = AppConstants.TYPEFACE_BOLD
                                binding!!.centerTextview.typeface = AppConstants.TYPEFACE_BOLD
                            }
                            // A non-empty textColor colours both title views; otherwise only the
                            // centred view falls back to the primary colour.
                            if (widget.title.has("textColor")
                                && widget.title.getString("textColor").isNotEmpty()
                            ) {
                                binding!!.centerTextview.setTextColor(Color.parseColor(widget.title.getString("textColor")))
                                binding!!.tvTitle.setTextColor(Color.parseColor(widget.title.getString("textColor")))
                            } else {
                                binding!!.centerTextview.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text_color))
                            }
                        }
                    } else {
                        binding!!.tvTitle.visibility = View.GONE
                        binding!!.centerTextview.visibility = View.GONE
                        binding!!.bgLine.visibility=View.GONE
                    }
                 // The view-all button is bound for every widget that gets this far, including
                 // position 0, but an exception in the title setup skips it.
                 bindViewAllButton(widget)
                 } catch (e: JSONException) {
                MyApplicationKt.crashReporter.logException(e,false)
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                MyApplicationKt.crashReporter.logException(e,false)
                e.printStackTrace()
            }
        }
}
