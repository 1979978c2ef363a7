/*
 * Builds a vertical stack of option groups, one horizontal RecyclerView with its own OptionAdapter
 * per ProductOption, and keeps the selections in those groups consistent with each other. A click
 * in any group reaches onOptionClicked, which records the value in selectedOptionValues by group
 * index. It then narrows the next group through optionsHashMap, looked up by the chosen value's
 * name, and resets each later group to its first remaining value before notifying the listener.
 * The shared unavailableIndices and unavailableVariants lists are refilled by
 * collectUnavailableVariants and handed to the adapters. getSelectedVariant turns the stored
 * selections back into a product variant.
 */
package product.options

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.OptionLayoutBinding
import app.databinding.ProductOptionsBinding
import app.util.AppUtils
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.model.OptionValue
import com.qualaro.model.Product
import com.qualaro.model.ProductOption
import com.qualaro.model.Variant

class OptionSelectorView(
    context: Context,
    private val optionsList: List<ProductOption>,
    val variants: List<Variant>,
    private val optionsHashMap: HashMap<String, List<Variant>>,
    val product: Product,
) :
    LinearLayout(context), OptionAdapter.OnOptionClickListener {
    /**
     * Inflating with attachToRoot true makes the options layout a child of this view, and every
     * option row is added to binding.root below it.
     */
    private val binding = ProductOptionsBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var optionValuesAdapters: MutableList<OptionAdapter>
    private lateinit var optionValuesAdapter: OptionAdapter
    /**
     * Keys are group indices, and a missing key means that group has no selection;
     * getSelectedVariant checks only the keys present here.
     */
    private val selectedOptionValues = mutableMapOf<Int, OptionValue?>()
    /**
     * Indices are positions inside whichever list was last passed to collectUnavailableVariants,
     * not positions in product.variants.
     */
    private val unavailableIndices = mutableListOf<Int>() // Store indices of unavailable variants
    private val unavailableVariants = mutableListOf<Variant>() // Store the actual unavailable Variant objects
    var optionPosition: Int = -1
    companion object {
        /**
         * Lives in the companion object, so all instances share it and each new view overwrites
         * it.
         */
        private var hasSingleOption = false
    }
    var selectedOptionListPosition: Int = -1
    var selectedItemPosition: Int = -1
    var selectedOptionList: MutableList<String>


    init {
        orientation = VERTICAL
        // One slot per option group, holding the preselected value name or an empty string when
        // nothing was preselected.
        selectedOptionList = MutableList(optionsList.size) { "" }

        hasSingleOption = optionsList.size == 1
        buildOptionViews(optionsList, variants)
    }

    private var variantSelectedListener: VariantSelectedListener? = null

    /**
     * The listener field is initialised after the init block, so the auto-selection that runs
     * during construction reaches no listener; only selections made after this call are reported.
     */
    fun setVariantSelectedListener(listener: VariantSelectedListener) {
        variantSelectedListener = listener
    }

    private fun buildOptionViews(
        options: List<ProductOption>,
        variantList: List<Variant>,
    ) {
        optionValuesAdapters = mutableListOf()

        for (index in options.indices) {
            val option = options[index]
            val optionLayoutBinding = OptionLayoutBinding.inflate(LayoutInflater.from(context), binding.root, false)
            if (FeatureFlags.hideAnOption) {
                if (AppConstants.OPTION_TO_HIDE.isNotEmpty() &&
                    option.name == AppConstants.OPTION_TO_HIDE &&
                    option.optionValues != null && option.optionValues.size == 1
                ) {
                    optionLayoutBinding.contentLayout.visibility = View.GONE
                }
            }
            optionLayoutBinding.tvOptionName.text = option.name
            AppUtils.helpers.setOptionsBackgroundTint(optionLayoutBinding.ivOptions, context)
            // During construction selectedOptionListPosition is still -1, so no index matches:
            // every group gets 0 when autoSelectOptionValues is on and -1 (no preselection) when
            // it is off.
            val mSelectedItem = if (FeatureFlags.autoSelectOptionValues) {
                if (selectedOptionListPosition == index) {
                    selectedItemPosition
                } else {
                    0
                }
            } else {
                if (selectedOptionListPosition == index) {
                    selectedItemPosition
                } else {
                    -1
                }
            }
            if (mSelectedItem != -1) {
                // For example, with mSelectedItem 0 and values [S, M], slot index gets "S".
                selectedOptionList[index] = option.optionValues[mSelectedItem].name
            }
            // Collect unavailable variants at startup from the full list of variants
            collectUnavailableVariants(variantList)

            // Setup the adapter for this option group
            optionValuesAdapter = OptionAdapter(context, option.optionValues, variantList, options, options.indexOf(option), mSelectedItem, unavailableIndices, unavailableVariants, optionsHashMap, this)
            // Both the click listener and the item-selected callback lead to onOptionClicked,
            // which treats its second argument as the group index.
            optionValuesAdapter.clickListener = this
            optionValuesAdapter.setOnItemSelectedListener { optionValue, position ->
                onOptionClicked(optionValue, position)
            }
            optionValuesAdapters.add(optionValuesAdapter)
            optionLayoutBinding.rvOptionsValues.adapter = optionValuesAdapter
            optionLayoutBinding.rvOptionsValues.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            binding.root.addView(optionLayoutBinding.root)
            // Collect unavailable variants at startup from the full list of variants
            collectUnavailableVariants(variantList)
        }
        // autoSelectValues reads optionValuesAdapters by index, so it must run after the loop has
        // created an adapter for every group.
        if (FeatureFlags.autoSelectOptionValues) {
            autoSelectValues()
        }
    }

    /**
     *  Collects unavailable variants from a given list of variants.
     *
     * @param variants List of variants to check for unavailability.
     * This function clears and repopulates `unavailableIndices` and `unavailableVariants`.
     */
    private fun collectUnavailableVariants(variants: List<Variant>) {
        // Both lists are cleared first so they describe only the given list; e.g. [A in stock, B
        // out, C out] yields indices [1, 2] and variants [B, C].
        unavailableIndices.clear()
        unavailableVariants.clear()

        variants.forEachIndexed { index, variant ->
            if (!variant.isStockAvailable()) {
                unavailableIndices.add(index)
                unavailableVariants.add(variant)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshNextOptions(optionCurrentPosition: Int, option: OptionValue) {
        // getOrNull makes this block a no-op when the clicked group is the last one.
        val nextOptionAdapter = optionValuesAdapters.getOrNull(optionCurrentPosition + 1)
        nextOptionAdapter?.let {
            val nextOPtions = optionsList[optionCurrentPosition + 1]
            // A value name with no entry gives an empty variant list here and a null
            // availableOptions below, which orEmpty turns into an empty next group.
            val availableVariants = optionsHashMap[option.name].orEmpty()
            // Get available options for the next option group
            val availableOptions = optionsHashMap[option.name]?.let { AppUtils.helpers.filterOptionsByVariants(nextOPtions.optionValues, it) { optionString, variant ->
                when (optionCurrentPosition + 1) {
                    // Only the second group is matched here (against option2); for the third group
                    // every value fails, and the block below refills it when the second group is
                    // the one that changed.
                    0 -> optionString == variant.option1
                    1 -> optionString == variant.option2
                    else -> false
                }

            } }
            // Update the unavailable variants based on the current option
            if (optionCurrentPosition == 0) {
                // Only a first-group selection recomputes the unavailable lists, scoping them to
                // that value's variants; deeper refreshes reuse whatever the lists already hold.
                collectUnavailableVariants(availableVariants)
            }
            it.unavailableVariantPositions = unavailableIndices
            it.unavailableVariants = unavailableVariants
            it.optionValues = availableOptions.orEmpty().toMutableList()
            it.notifyDataSetChanged()
        }

        // Additional handling for second option selection affecting the third option
        if (optionCurrentPosition == 1 && optionsList.size > 2) {
            val selectedFirstOption = selectedOptionValues[0]
            val optionValuesAdapters = optionValuesAdapters.getOrNull(optionCurrentPosition + 1)
            optionValuesAdapters?.let {
                val thirdOption = optionsList[optionCurrentPosition + 1]
                val availableFinalOptions = thirdOption.optionValues
                val availableVariants = AppUtils.helpers.filterSelectedOptionVariants(availableFinalOptions, variants, listOf(selectedFirstOption, option)) { optionString, variant ->
                    val selectedFirst = selectedOptionValues[0]?.name
                    val selectedSecond = selectedOptionValues[1]?.name
                    variant.option1 == selectedFirst && variant.option2 == selectedSecond && variant.option3 == optionString
                }
                // Update the unavailable variants for the adapter
                optionValuesAdapters.unavailableVariantPositions = unavailableIndices
                optionValuesAdapters.unavailableVariants = unavailableVariants
                optionValuesAdapters.optionValues = availableVariants.toMutableList()
                optionValuesAdapters.notifyDataSetChanged()
            }
        }
    }

    override fun onOptionClicked(optionValue: OptionValue, optionGroupCurrentPosition: Int) {
        // Ensure selected values are stored for each group
        selectedOptionValues[optionGroupCurrentPosition] = optionValue
        refreshNextOptions(optionGroupCurrentPosition, optionValue)

        // A change in the second group re-applies the first group's choice, or defaults it to its
        // first value when there is none, and refreshes from group 0. This recomputes the
        // unavailable lists for that first value.
        if (optionGroupCurrentPosition == 1) {
            val firstAdapter = optionValuesAdapters[0]
            val selectedValues = selectedOptionValues

            val selectedFirstValue = selectedValues[0]
            if (selectedFirstValue == null) {
                val availableOptions = firstAdapter.optionValues
                val firstOption = availableOptions.firstOrNull()
                if (firstOption != null) {
                    firstAdapter.selectPosition(0)
                    selectedValues[0] = firstOption
                    refreshNextOptions(0, firstOption)
                }
            } else {
                val selectedPosition = firstAdapter.optionValues.indexOf(selectedFirstValue)
                if (selectedPosition != -1) {
                    firstAdapter.selectPosition(selectedPosition)
                    refreshNextOptions(0, selectedFirstValue)
                }
            }
            if (optionsList.size > 2) {
                optionValuesAdapters[2].notifyDataSetChanged()
            }
        }

        // Reset all further option selections when changing a parent selection
        for (i in (optionGroupCurrentPosition + 1) until optionsList.size) {
            val laterAdapter = optionValuesAdapters[i]
            laterAdapter.resetSelection() // Reset previous selection
            selectedOptionValues.remove(i) // Remove previously selected values
            // A group left with no values keeps no stored selection, so getSelectedVariant ignores
            // it.
            val firstAvailable = laterAdapter.optionValues.getOrNull(0) ?: continue
            laterAdapter.selectPosition(0) // Select the first available option by default
            selectedOptionValues[i] = firstAvailable
            refreshNextOptions(i, firstAvailable)
        }

        // Later refreshes replace adapters' optionValues after selectPosition ran, so each stored
        // value's position is found again by equality and the highlight re-applied; values no
        // longer listed are skipped.
        for (i in (optionGroupCurrentPosition + 1) until optionsList.size) {
            val laterAdapter = optionValuesAdapters[i]
            val selectedValue = selectedOptionValues[i]
            val selectedPosition = laterAdapter.optionValues.indexOf(selectedValue)
            if (selectedValue == null || selectedPosition == -1) {
                continue
            }
            laterAdapter.resetSelection() // Reset previous selection
            laterAdapter.selectPosition(selectedPosition)
        }

        // Notify listener about selection change
        variantSelectedListener?.onSelectionChanged()
    }

    fun autoSelectValues() {
        // Defaults group 0 to its first value, then gives each group the first listed value that
        // occurs at the same option position in an in-stock variant from the full constructor
        // list.
        val firstOption = optionsList[0]
        val firsOptionValue = firstOption.optionValues.getOrNull(0)
        if (firsOptionValue != null) {
            selectedOptionValues[0] = firsOptionValue
            optionValuesAdapters[0].selectPosition(0)
            refreshNextOptions(0, firsOptionValue)
        }
        optionsList.indices.forEach { i ->
            val laterAdapter = optionValuesAdapters[i]
            val optionValuesAvailable = laterAdapter.optionValues.firstOrNull { optionValue ->
                variants.any { variant ->
                    when (i) {
                        0 -> variant.option1 == optionValue.name
                        1 -> variant.option2 == optionValue.name
                        2 -> variant.option3 == optionValue.name
                        else -> false
                    } && variant.isStockAvailable
                }
            }
            // A group with no such value keeps whatever selection the cascade gave it.
            if (optionValuesAvailable != null) {
                laterAdapter.selectPosition(laterAdapter.optionValues.indexOf(optionValuesAvailable))
                selectedOptionValues[i] = optionValuesAvailable
                refreshNextOptions(i, optionValuesAvailable)
            }
        }
        // Notify listener about selection change
        variantSelectedListener?.onSelectionChanged()
    }

    /**
     * Selected values are compared by group index against option1, option2 and option3. Only
     * groups with a stored selection are checked. With no selection at all, the first product
     * variant is returned.
     */
    fun getSelectedVariant(): Variant? {
        // Searches product.variants, not the constructor's variants list; e.g. {0: Red, 1: M}
        // matches the first variant with option1 Red and option2 M, whatever its option3 is.
        return product.variants.firstOrNull { variant ->
            val variantOptions = listOf(variant.option1, variant.option2, variant.option3)
            selectedOptionValues.all { (index, selectedOption) ->
                variantOptions.getOrNull(index) == selectedOption?.name
            }
        }
    }

    /**
     * The callback carries no data; receivers call getSelectedVariant to read the result.
     */
    interface VariantSelectedListener {
        fun onSelectionChanged()
    }
}
