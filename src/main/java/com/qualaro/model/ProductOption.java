/*
 * Describes one product option with its kind, its required, custom, dynamic-pricing and
 * auto-select flags, its selection limits and its values. Values are held twice: optionValues for
 * the language on screen and defaultLanguageOptionValues for the default language, each with its
 * own selected entry. Product.isAllOptionsSelected reads isCustomOption and selectedOptionValue
 * from each option.
 */
package com.qualaro.model;

import java.util.ArrayList;
import java.util.List;

/** One option of a product (size, colour, a custom text field) and its values. */
public class ProductOption {
    /**
     * The enum has two kinds; the separate type field is free text and is not tied to the enum in
     * this class.
     */
    public enum OptionType { GENERAL_PICKER, TEXT_INPUT }

    public String name;
    public OptionType optionType;
    public boolean required;
    public boolean isCustomOption;
    public boolean isDynamicPricing;
    public boolean autoSelectOption;
    public String type;
    public String placeholder;
    public String additional_info;
    /**
     * The selection limits are text, not numbers, so readers must parse them and handle null.
     */
    public String maxSelection;
    public String minSelection;
    public List<OptionValue> optionValues = new ArrayList<>();
    public List<OptionValue> defaultLanguageOptionValues = new ArrayList<>();
    /**
     * Null until a value is chosen; Product.isAllOptionsSelected treats null as "not chosen" for
     * options that are not custom.
     */
    public OptionValue selectedOptionValue;
    public OptionValue selectedLanguageOptionValue;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setOptionType(OptionType optionType) { this.optionType = optionType; }
    public void setRequired(boolean required) { this.required = required; }
    /** Not required: the product can go to the cart without a value for it. */
    public boolean getOptional() { return !required; }
    public boolean isCustomOption() { return isCustomOption; }
    public void setCustomOption(boolean customOption) { this.isCustomOption = customOption; }
    public boolean isDynamicPricing() { return isDynamicPricing; }
    public void setDynamicPricing(boolean dynamicPricing) { this.isDynamicPricing = dynamicPricing; }
    public void setAutoSelectOption(boolean autoSelectOption) { this.autoSelectOption = autoSelectOption; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public void setPlaceholder(String placeholder) { this.placeholder = placeholder; }
    public void setAdditional_info(String additionalInfo) { this.additional_info = additionalInfo; }
    public void setMaxSelection(String maxSelection) { this.maxSelection = maxSelection; }
    public void setMinSelection(String minSelection) { this.minSelection = minSelection; }
    public void addOptionValue(OptionValue optionValue) { optionValues.add(optionValue); }
    /**
     * Despite the set prefix, this appends one value to defaultLanguageOptionValues instead of
     * replacing the list; calling it twice with the same value keeps both entries.
     */
    public void setDefaultLanguageOptionValues(OptionValue optionValue) { defaultLanguageOptionValues.add(optionValue); }
    public List<OptionValue> getOptionValues() { return optionValues; }
    /**
     * Replaces the list object, whereas addOptionValue appends to the current one.
     */
    public void setOptionValues(List<OptionValue> optionValues) { this.optionValues = optionValues; }
    public OptionValue getSelectedOptionValue() { return selectedOptionValue; }
    public void setSelectedOptionValue(OptionValue selectedOptionValue) { this.selectedOptionValue = selectedOptionValue; }
    public void setSelectedLanguageOptionValue(OptionValue value) { this.selectedLanguageOptionValue = value; }
}
