/*
 * Renders one product tile as a custom layout: name, vendor, up to two variant chips, a price and
 * one action button. bindProduct fills the views, picks the first variant through selectVariant
 * and sets the button label through updateActionButton. selectVariant writes the chosen option
 * value, stock and price into the Product, and on Shopify stores updateSelectedOptions resolves
 * the full variant record through selectMatchingVariant. The button's current label decides what a
 * tap does, so updateActionButton must run after any change that affects stock or cart state. A
 * listener must be registered with setGridVariantChooser before the button is tapped.
 */
package com.qualaro.robin.kotlin.integration.productGridVariantChooser

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Product
import com.qualaro.robin.activity.CartActivity
import cart.CartHelper
import app.storage.SqliteHelper as VajroSqliteHelper
import app.databinding.AbstractVariantProductBinding
import labels.AddToCartLabels
import labels.ButtonLabels
import labels.ChooseOptionsLabels
import listeners.ProductGridVariantChooserListener
import strings.StringMatcher
import app.media.PriceFormatter
import app.media.AnalyticsRecorder
import app.media.PushTracker
import app.media.StringUtils
import app.media.ToastUtils
import java.util.Locale

/**
 * Built from XML through the two-argument constructor. The Product passed to bindProduct is
 * changed in place as the user picks variants.
 */
class ProductGridVariantChooser(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {
    /**
     * Created again on each bindProduct call and handed to CartHelper.addToCart. It stays null
     * until the first bind.
     */
    var qualaroSqliteHelper: VajroSqliteHelper? = null
    /**
     * Reading this before setGridVariantChooser runs throws, so the choose-options and add-to-cart
     * taps need it to be set first.
     */
    lateinit var productGridVariantChooserListerner: ProductGridVariantChooserListener
    lateinit var binding: AbstractVariantProductBinding

    /**
     * Inflating with attachToRoot true adds the template as a child of this ConstraintLayout. The
     * binding therefore exists before any bind call.
     */
    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.template_productgrid_variant_chooser,
            this,
            true
        )
    }


    /**
     * contentAlignmentState true centres the product name, and false aligns it to the text start.
     * Views are reset to visible on each call, because a recycled tile may have hidden them.
     */
    fun bindProduct(product: Product, contentAlignmentState: Boolean) {
        binding.tvVariantProductName.visibility = View.VISIBLE
        binding.tvVariantProductName.text = product.name
        binding.tvVariantProductName.typeface = AppConstants.TYPEFACE_BOLD
        binding.tvVariantProductName.textAlignment =
            if (contentAlignmentState) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START

        binding.tvVariantVendorName.visibility = View.VISIBLE
        binding.tvVariantVendorName.text = product.vendor

        binding.llVariantSelector.visibility = View.VISIBLE
        // Any exception here, such as a malformed BUY_BUTTON_COLOR string in Color.parseColor,
        // skips all later steps, including the button label and every click handler. The click
        // lambdas run later, outside this try.
        try {
            qualaroSqliteHelper = VajroSqliteHelper(context)
            val varientSelectedBg = ContextCompat.getDrawable(context, R.drawable.bg_varient_selected)
            varientSelectedBg?.setTint(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
            val varientUnselectedBg =
                ContextCompat.getDrawable(context, R.drawable.bg_varient_unselected)
            val varientOutOfStockBg =
                ContextCompat.getDrawable(context, R.drawable.bg_varient_outofstock)

            // Chips are shown only for a single option with one or two variants. For example, 3
            // variants or 2 options hide the selector and the price, and leave the choice to the
            // choose-options screen.
            if (!product.variants.isNullOrEmpty() && !product.options.isNullOrEmpty()) {
                if (product.variants.size > 2 || product.options.size > 1) {
                    // INVISIBLE rather than GONE keeps the selector's space, so tiles in the grid
                    // keep the same height.
                    binding.llVariantSelector.visibility = View.INVISIBLE
                    binding.tvVariantPrice.visibility = View.GONE
                } else if (product.variants.size > 0 && product.options.size > 0) {
                    binding.tvVariantPrice.visibility = View.VISIBLE
                    val v1 = product.variants[0]
                    binding.tvVariantName1.text = v1.variantTitle


                    // Select the first variant; the second one is styled by its stock state
                    selectVariant(
                        product,
                        0,
                        varientSelectedBg,
                        if (!isVariantInStock(product, 1)) varientOutOfStockBg else varientUnselectedBg,
                        ContextCompat.getColor(context, R.color.white),
                        if (!isVariantInStock(product, 1)) ContextCompat.getColor(
                            context,
                            R.color.light_grey
                        ) else ContextCompat.getColor(context, R.color.black))

                    // With a single variant the second chip stays GONE. isVariantInStock(product,
                    // 1) then returns true, so its hidden style is the plain unselected one.
                    if (product.variants.size > 1) {
                        val v2 = product.variants[1]
                        binding.tvVariantName2.text = v2.variantTitle
                    }
                    binding.tvVariantName2.visibility = if (product.variants.size > 1) View.VISIBLE else View.GONE
                }
            } else {
                // Products without variants or options show only their own selling price.
                binding.llVariantSelector.visibility = View.INVISIBLE
                binding.tvVariantPrice.visibility = View.VISIBLE
                binding.tvVariantPrice.text =
                    PriceFormatter.formatPrice(product.getSellingPrice())
            }
            // Runs after selectVariant, because the button label depends on the stock flag that
            // selectVariant just wrote.
            updateActionButton(product)

            // Re-selecting the first chip restores its price and stock. The second chip's look
            // depends only on that variant's stock.
            binding.tvVariantName1.setOnClickListener{
                selectVariant(
                    product,
                    0,
                    varientSelectedBg,
                    if (!isVariantInStock(product, 1)) varientOutOfStockBg else varientUnselectedBg,
                    ContextCompat.getColor(context, R.color.white),
                    if (!isVariantInStock(product, 1)) ContextCompat.getColor(context, R.color.light_grey) else ContextCompat.getColor(context, R.color.black)
                )
                // Refreshed after each chip tap, because the chosen variant may differ in stock
                // and change the label to or from out of stock.
                updateActionButton(product)
            }

            binding.tvVariantName2.setOnClickListener{
                // Background and colour arguments are swapped relative to the first chip, because
                // selectVariant always applies the first pair to chip one and the second pair to
                // chip two.
                selectVariant(
                    product,
                    1,
                    if (!isVariantInStock(product, 0)) varientOutOfStockBg else varientUnselectedBg,
                    varientSelectedBg,
                    if (!isVariantInStock(product, 0)) ContextCompat.getColor(
                        context,
                        R.color.light_grey
                    ) else ContextCompat.getColor(context, R.color.black),
                    ContextCompat.getColor(context, R.color.white)
                )
                updateActionButton(product)
            }
            binding.tvAddToBag.setOnClickListener{
                // The label text is the state: it is compared against the same localized strings
                // that updateActionButton sets. Changing a label string in one place without the
                // other breaks the dispatch.
                if (binding.tvAddToBag.text == StringUtils.textOrDefault( ChooseOptionsLabels.chooseOptionsTitle(), context.resources.getString(
                        R.string.home_page_button_choose_options
                    ))) {
                    productGridVariantChooserListerner.onChooseOptions(product)
                } else if (binding.tvAddToBag.text == StringUtils.textOrDefault( ButtonLabels.viewInCartTitle(), context.resources.getString(
                        R.string.view_in_cart_button_title
                    ))) {
                    val `is` = Intent(context, CartActivity::class.java)
                    context.startActivity(`is`)
                } else if (binding.tvAddToBag.text == StringUtils.textOrDefault( ButtonLabels.outOfStockTitle(), context.resources.getString(
                        R.string.out_of_stock_text
                    ))) {
                    ToastUtils.showToast(
                        context,
                        context.resources.getString(R.string.option_outofstock_message)
                    )
                } else {
                    // Each tap on the add label adds a quantity of one. The label then switches to
                    // view in cart, so a second tap opens the cart instead of adding again.
                    product.setQuantity(1)
                    CartHelper.addToCart(product, qualaroSqliteHelper, context)
                    binding.tvAddToBag.text = StringUtils.textOrDefault( ButtonLabels.viewInCartTitle(), context.resources.getString(
                        R.string.view_in_cart_button_title
                    ))
                    ToastUtils.showToast(
                        context,
                        StringUtils.textOrDefault( ButtonLabels.addToCartSuccessMessage(), resources
                            .getString(R.string.addcart_success_message))
                    )
                    // Notified after the local cart write and the label change, so the host sees
                    // the updated state.
                    productGridVariantChooserListerner.onProductAdded()

                    PushTracker.trackCartAdd(product)
                    AnalyticsRecorder.recordAddToCart(product)
                }
            }
        } catch (ex: Exception) {
            // Only the stack trace is printed, and the tile keeps whatever was bound before the
            // failure.
            ex.printStackTrace()
        }
    }

    /**
     * Whether the value at [position] of the first option is in stock; true when out of range.
     * */
    fun isVariantInStock(product: Product, position: Int): Boolean {
        // The position is checked against the variant count and against the first option's values.
        // If the variants reach that position but the options list is empty, options[0] throws.
        if ( product.variants.size > position &&
            product.options[0].optionValues.size > position ) {
            return product.options[0].optionValues[position].isStockAvailable
        } else {
            return true
        }
    }

    /**
     * Priority order: more than 2 variants, then more than 1 option, both give choose options.
     * Otherwise the label is view in cart if the product is already in the cart, then out of stock
     * in red, and finally add to cart.
     */
    fun updateActionButton(product: Product) {
        var isOptionChooserAvailable = false
        if (!product.variants.isNullOrEmpty() && !product.options.isNullOrEmpty() && product.variants.size > 2) {
            isOptionChooserAvailable = true
            binding.tvAddToBag.text = StringUtils.textOrDefault( ChooseOptionsLabels.chooseOptionsTitle(), context.resources.getString(
                R.string.home_page_button_choose_options
            ))
            binding.tvAddToBag.setTextColor(Color.BLACK)
        }

        if (!isOptionChooserAvailable) {
            // Reached when there are at most 2 variants or no variants or options. A multi-option
            // product still routes to the chooser.
            if (product.options.size > 1) {
                binding.tvAddToBag.text = StringUtils.textOrDefault( ChooseOptionsLabels.chooseOptionsTitle(), context.resources.getString(
                    R.string.home_page_button_choose_options
                ))
                binding.tvAddToBag.setTextColor(Color.BLACK)
            } else {
                if (CartHelper.isInCart(product)) {
                    binding.tvAddToBag.text = StringUtils.textOrDefault( ButtonLabels.viewInCartTitle(), context.resources.getString(
                        R.string.view_in_cart_button_title
                    ))
                    binding.tvAddToBag.setTextColor(Color.BLACK)
                } else {
                    // Reads the flag that selectVariant or selectMatchingVariant last wrote, so
                    // the label follows the chosen variant rather than the whole product.
                    if (!product.isStockAvailable) {
                        binding.tvAddToBag.text = StringUtils.textOrDefault( ButtonLabels.outOfStockTitle(), context.resources.getString(
                            R.string.out_of_stock_text
                        ))
                        binding.tvAddToBag.setTextColor(Color.RED)
                    } else {
                        binding.tvAddToBag.text = StringUtils.textOrDefault(AddToCartLabels.addToCartTitle(),
                            context.getString(R.string.add_cart_button_title)
                        )
                        binding.tvAddToBag.setTextColor(Color.BLACK)
                    }
                }
            }
        }
    }

    /**
     * Needs at least one option and a variant at variantIndex, otherwise the indexing throws. The
     * option value is matched by the same index as the variant.
     */
    fun selectVariant(product: Product, variantIndex: Int, selectedBg: Drawable?, unselectedBg: Drawable?, selectedColor: Int, unselectedColor: Int) {
        val opt = product.options[0]

        val options = opt.optionValues
        // If the option has fewer values than the index, the previous selection and stock flag are
        // kept, but the price below still changes.
        if (options.size > variantIndex) {
            val optionValue = options[variantIndex]
            opt.selectedOptionValue = optionValue
            product.setIsStockAvailable(optionValue.isStockAvailable)
        }
        // The price comes from the variant list by position, and the product's own selling price
        // is overwritten, which the cart add later uses.
        product.setSellingPrice(product.variants[variantIndex].sellingPrice)
        binding.tvVariantPrice.text =
            PriceFormatter.formatPrice(product.sellingPrice)
        // Runs before the chips are styled. On Shopify it may overwrite the stock flag just set
        // with the matched variant's own value.
        updateSelectedOptions(product)
        binding.tvVariantName1.background = selectedBg
        binding.tvVariantName2.background = unselectedBg
        binding.tvVariantName1.setTextColor(selectedColor)
        binding.tvVariantName2.setTextColor(unselectedColor)
    }


    /**
     * Builds a slash-separated title from every non-custom option and does nothing unless all
     * options are selected. selectedOptionsStr holds the displayed language names, while
     * optionsStrValueName holds the base names for options that have language values.
     */
    fun updateSelectedOptions(selectedProduct: Product) {
        val selectedOptionsStr = StringBuilder()
        val optionsStrValueName = StringBuilder()
        if (selectedProduct.isAllOptionsSelected) {
            for (opt in selectedProduct.options) {
                if (!opt.isCustomOption) {
                    var optionLabelName: String? = AppConstants.EMPTY_STRING
                    var optionValue: String
                    if (opt.defaultLanguageOptionValues.isNotEmpty()) {
                        optionValue = opt.selectedLanguageOptionValue.name
                        optionLabelName = opt.selectedOptionValue.name
                    } else {
                        optionValue = opt.selectedOptionValue.name
                    }
                    // With quantity breaks on and quantity 3, the value Red becomes "Red 3 +" in
                    // the title used for matching.
                    if (FeatureFlags.quantityBreaksEnabled) {
                        if (selectedProduct.quantity > 1) {
                            optionValue = "$optionValue ${selectedProduct.quantity} +"
                        }
                    }
                    selectedOptionsStr.append(AppConstants.EMPTY_STRING_WITH_SPACE)
                    selectedOptionsStr.append(optionValue)
                    selectedOptionsStr.append(AppConstants.EMPTY_STRING_WITH_SPACE)
                    selectedOptionsStr.append("/")
                    if (opt.defaultLanguageOptionValues.isNotEmpty()) {
                        optionsStrValueName.append(AppConstants.EMPTY_STRING_WITH_SPACE)
                        optionsStrValueName.append(optionLabelName)
                        optionsStrValueName.append(AppConstants.EMPTY_STRING_WITH_SPACE)
                        optionsStrValueName.append("/")
                    }
                }
            }
            // Only Shopify stores resolve the variant from the title. On other platforms the
            // product keeps the fields set by selectVariant.
            if (selectedOptionsStr.isNotEmpty()) {
                if (AppConstants.STORE_PLATFORM == "Shopify") {
                    // Strip the leading space and the trailing separator before matching
                    if (optionsStrValueName.isEmpty()) {
                        // No option has language values, so an empty name string is passed, and
                        // selectMatchingVariant falls back to the displayed title.
                        selectMatchingVariant(
                            selectedProduct,
                            selectedOptionsStr
                                .substring(1, selectedOptionsStr.length - 2)
                                .trim { it <= ' ' },
                            optionsStrValueName.toString()
                        )
                    } else {
                        selectMatchingVariant(
                            selectedProduct,
                            selectedOptionsStr
                                .substring(1, selectedOptionsStr.length - 2)
                                .trim { it <= ' ' },
                            optionsStrValueName.substring(1, optionsStrValueName.length - 2)
                                .trim { it <= ' ' }
                        )
                    }
                }
            }
        }
    }

    private fun selectMatchingVariant(
        cartItem: Product,
        selectedOptionValueTitle: String,
        optionValueNameBasedVariant: String

    ) {
        // The first variant whose title matches wins, and later matches are ignored. If nothing
        // matches, the product's variant fields stay unchanged.
        for (v in cartItem.variants) {
            // The default-language title is preferred when present, and both sides are lowercased
            // with the device locale before comparison.
            val variantTitle =
                if (v.defaultLanguageVariantTitle.isNotEmpty()) v.defaultLanguageVariantTitle.lowercase(
                    Locale.getDefault()
                ) else v.variantTitle.lowercase(
                    Locale.getDefault()
                )
            if (StringMatcher.matches(
                    variantTitle,
                    selectedOptionValueTitle.lowercase(Locale.getDefault()),
                    true
                )
            ) {
                // The variant id is stored in optionString, which the cart uses to identify the
                // chosen variant.
                cartItem.optionString = v.variantId
                // The base-language name string is preferred as the stored title, so a translated
                // display title is replaced when one was built.
                if (optionValueNameBasedVariant.isEmpty()) {
                    cartItem.optionTitle = selectedOptionValueTitle
                } else {
                    cartItem.optionTitle = optionValueNameBasedVariant
                }
                cartItem.isStockAvailable = v.isStockAvailable
                cartItem.availableQuantity = v.availableQuantity
                cartItem.sku = v.sku
                cartItem.barcode = v.barcode
                cartItem.variantBasedMessage = v.variantBasedMessage
                break
            }
        }
    }

    /**
     * Must be called before the action button is tapped. It replaces any earlier listener.
     */
    fun setGridVariantChooser(listerner: ProductGridVariantChooserListener) {
        productGridVariantChooserListerner = listerner
    }
}
