/*
 * Renders one level of a product's options (such as size or colour) as selectable chips in a
 * RecyclerView and records the chosen value in the selector's shared selectedOptionList at this
 * level's index. A tap notifies clickListener, finds the tapped value again and redraws every
 * chip. Each bind builds a new rounded background that depends on the shape, selection and font
 * settings. When the out-of-stock flag is on, chips whose matching variants are all unavailable
 * are struck through and greyed.
 */
package product.options

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.OptionItemBinding
import app.util.AppUtils
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.model.OptionValue
import com.qualaro.model.ProductOption
import com.qualaro.model.Variant

class OptionAdapter(
    private val context: Context,
    var optionValues: List<OptionValue>,
    private val variants: List<Variant>,
    private val options: List<ProductOption>,
    private val optionListPosition: Int,
    initialSelectedPosition: Int,
    var unavailableVariantPositions: List<Int>,
    var unavailableVariants: List<Variant>,
    private val optionsHashMap: HashMap<String, List<Variant>>,
    private val optionsWidget: OptionSelectorView,
) : RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {

    inner class OptionViewHolder(val binding: OptionItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Holds -1 after resetSelection, so no chip matches and every chip draws unselected.
     */
    private var selectedPosition = initialSelectedPosition
    private val optionListIndex: Int = optionListPosition

    interface OnOptionClickListener {
        fun onOptionClicked(optionValue: OptionValue, position: Int)
    }

    private var itemSelectedListener : ((OptionValue, Int) -> Unit)? = null

    var clickListener: OnOptionClickListener? = null

    fun setOnItemSelectedListener(listener: (OptionValue, Int) -> Unit) {
        itemSelectedListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding = OptionItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return OptionViewHolder(binding)
    }

    /**
     * Writes the value's name into the widget's shared list at this level's index, so that list
     * must already hold at least optionListPosition + 1 entries. A full redraw is needed because
     * both the old and the new chip change style.
     */
    fun selectPosition(position: Int) {
        selectedPosition = position
        val optionsList = optionsWidget.selectedOptionList
        optionsList[optionListPosition] = optionValues[position].name
        notifyDataSetChanged()
    }

    fun resetSelection() {
        selectedPosition = -1
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val optionItem = optionValues[position]
        val binding = holder.binding
        binding.tvOptionValue.text = optionItem.name
        binding.tvOptionValue.isSelected = selectedPosition == position && optionListPosition == optionListIndex

        bindOptionStyle(holder.binding, optionItem, position, selectedPosition == position && optionListPosition == optionListIndex)

        // The listener runs before the selection is stored, so at that point it still sees the
        // previous choice in selectedOptionList. If the name is no longer in optionValues, the
        // index is -1 and the selection is left unchanged.
        binding.tvOptionValue.setOnClickListener {
            clickListener?.onOptionClicked(optionItem, optionListPosition)

            // The listener may have replaced optionValues, so look the clicked value up again.
            val currentPosition = optionValues.indexOfFirst { it.name == optionItem.name }
            if (currentPosition >= 0) {
                selectPosition(currentPosition)
            }
        }
    }

    private fun bindOptionStyle(
        binding: OptionItemBinding,
        option: OptionValue,
        position: Int,
        isSelected: Boolean
    ) {
        val drawable = GradientDrawable()
        drawable.setStroke(AppUtils.helpers.dpToPx(0), Color.BLACK)

        // Any shape other than "CIRCLE" gets the smaller 6 dp radius.
        drawable.cornerRadius = if (option.optionShape == "CIRCLE") {
            AppUtils.helpers.dpToPx(20).toFloat()
        } else {
            AppUtils.helpers.dpToPx(6).toFloat()
        }

        if (isSelected) {
            if (!AppConstants.OPTION_VALUE_COLOR.isNullOrEmpty()) {
                drawable.setStroke(AppUtils.helpers.dpToPx(1), Color.parseColor(AppConstants.OPTION_VALUE_COLOR))
                // Keeps the RGB digits and forces full opacity for the fill. For example,
                // "#80112233" parses to 0x80112233, its hex is "80112233", substring(2) gives
                // "112233", and the result is "#ff112233".
                var colorStr = Integer.toHexString(Color.parseColor(AppConstants.OPTION_VALUE_COLOR))
                colorStr = colorStr.substring(2)
                colorStr = "#ff$colorStr"
                drawable.setColor(Color.parseColor(colorStr))
            } else {
                drawable.setColor(ContextCompat.getColor(context, R.color.buy_button_color))
            }
            binding.tvOptionValue.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            drawable.setStroke(AppUtils.helpers.dpToPx(1), ContextCompat.getColor(context, R.color.gray_text_extra_light))
            drawable.setColor(ContextCompat.getColor(context, R.color.white))
            binding.tvOptionValue.setTextColor(ContextCompat.getColor(context, R.color.black))
            binding.tvOptionValue.setTypeface(AppConstants.TYPEFACE_DEFAULT)
        }

        // A value of zero or below keeps the text size from the layout.
        if (option.optionFontSize > 0) {
            binding.tvOptionValue.textSize = option.optionFontSize.toFloat()
        }

        // Out-of-stock styling, enabled via feature flag
        if (FeatureFlags.fadeOutOfStockOptions && unavailableVariants.isNotEmpty()) {
            val optionName = option.name
            updateStockStyle(binding, optionName, drawable)
        }

        binding.optionContainer.background = drawable
    }

    /**
     * Checks both cases against options.size, so only one of them applies for a given level.
     */
    private fun updateStockStyle(binding: OptionItemBinding, optionName: String, drawable: GradientDrawable) {
        // Case 1: last option level
        if ((optionListPosition + 1) == options.size) {
            val variantFound = unavailableVariants.any { it.variantTitle.contains(optionName) }
            if (variantFound) {
                val currentSelectedOptions = optionsWidget.selectedOptionList
                currentSelectedOptions[optionListPosition] = optionName
                var optionString = ""
                for ((index, str) in currentSelectedOptions.withIndex()) {
                    optionString = if (index < currentSelectedOptions.size - 1) {
                        "$optionString$str / "
                    } else {
                        "$optionString$str"
                    }
                }
                if (unavailableVariants.any { it.variantTitle.trim() == optionString.trim() }) {
                    markUnavailable(optionName, binding.tvOptionValue, drawable)
                }
            }
        }

        // Case 2: not the last level
        if ((optionListPosition + 1) < options.size) {
            // Collects the unavailable variants whose option at this level equals the value. If
            // none match, it falls back to the out-of-stock variants stored under the value's name
            // in optionsHashMap.
            var unavailableOptionVariantsList = unavailableVariants.filter { matchesOption(it, optionName) }
            if (unavailableOptionVariantsList.isEmpty() && optionsHashMap.containsKey(optionName)) {
                unavailableOptionVariantsList = (optionsHashMap[optionName] ?: listOf()).filter { !it.isStockAvailable }
            }
            // The expected number of combinations covers at most the next two levels. For example,
            // 3 sizes × 2 materials gives 6, so the chip is greyed only when exactly 6 of its
            // variants are unavailable.
            val countToCompareWithTheUnavailableOptions =
                if ((optionListPosition + 2) < options.size) {
                    options[optionListPosition + 1].optionValues.size * options[optionListPosition + 2].optionValues.size
                } else {
                    options[optionListPosition + 1].optionValues.size
                }
            if (unavailableOptionVariantsList.size == countToCompareWithTheUnavailableOptions) {
                markUnavailable(optionName, binding.tvOptionValue, drawable)
            }
        }
    }

    /**
     * The strikethrough span covers the whole name and replaces the plain text that
     * onBindViewHolder set. The zero-width stroke removes the border.
     */
    private fun markUnavailable(optionName: String, textView: TextView, drawable: GradientDrawable) {
        val strikethroughSpan = StrikethroughSpan()
        val sString = SpannableString(optionName)
        sString.setSpan(strikethroughSpan, 0, sString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        textView.text = sString
        textView.setTextColor(ContextCompat.getColor(context, R.color.black))
        drawable.setColor(ContextCompat.getColor(context, R.color.light_grey))
        drawable.setStroke(AppUtils.helpers.dpToPx(0), Color.BLACK)
    }

    /**
     * Only levels 0 to 2 map to a variant field, so a deeper level never matches and leaves case 2
     * relying on the optionsHashMap fallback.
     */
    private fun matchesOption(variant: Variant, optionName: String): Boolean {
        return when (optionListPosition) {
            0 -> variant.option1 == optionName
            1 -> variant.option2 == optionName
            2 -> variant.option3 == optionName
            else -> false
        }
    }

    override fun getItemCount(): Int {
        return optionValues.size
    }
}
