/*
 * Shows a gift-wrap offer card whose checkbox puts a single gift-wrap product into the cart or
 * takes it out. The product and the on/off switch both come from FeatureFlags, and the card stays
 * hidden unless both are present. A checkbox change updates the cart through CartHelper, notifies
 * the GiftWrapperListener, and then redraws the texts through updateGiftWrapperState. Call
 * setGiftWrapListerner before the checkbox can change, because the listener is read without a
 * check.
 */
package com.qualaro.robin.kotlin.integration.giftWrapper

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.GiftWrapBinding
import app.media.PriceFormatter
import app.media.StringUtils
import strings.AppContextHolder
import com.tamimiprojects.R
import com.qualaro.image.QualaroImageView
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import listeners.GiftWrapperListener
import cart.CartHelper
import app.storage.SqliteHelper as CartDatabaseHelper

class GiftWrapper(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var binding: GiftWrapBinding

    /**
     * This is lateinit, so reading it before setGiftWrapListerner runs throws
     * UninitializedPropertyAccessException on the first checkbox change.
     */
    lateinit var giftWrapperListerner: GiftWrapperListener

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.template_gift_wrapper,
            this,
            true
        )
        // Runs once at construction, so the flag values read here are fixed for the life of the
        // view.
        setupView()
    }

    fun setGiftWrapListerner(listerner: GiftWrapperListener){
        this.giftWrapperListerner = listerner
    }

    fun setupView() {
        if (FeatureFlags.giftWrapperEnabled) {
            val product = FeatureFlags.giftWrapperProduct
            if (product != null) {
                // Sets the quantity to 1 before the product can reach the cart, so the added line
                // is always a single wrap.
                product.quantity = 1
                product.imageUrl?.let {
                    binding.giftImage.load(it)
                }
                // Starts in the unchecked state, and passes false so the checkbox itself is left
                // alone.
                updateGiftWrapperState(false,false)
                binding.giftTitleText.setTextColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                binding.giftPriceText.setTextColor(Color.BLACK)
                binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        val sqLiteDBHandler = CartDatabaseHelper(context)
                        // The isInCart guards stop a repeated event from adding the product twice
                        // or removing it twice, and then the listener is not called either.
                        if (!CartHelper.isInCart(product)) {
                            CartHelper.addToCart(product, sqLiteDBHandler, context)
                            giftWrapperListerner.onGiftWrapAdded()
                        }
                    } else {
                        if (CartHelper.isInCart(product)) {
                            CartHelper.removeFromCart(product)
                            giftWrapperListerner.onGiftWrapRemoved()
                        }
                    }
                    updateGiftWrapperState(isChecked,false)
                }
            }
        }

        // Hidden when the flag is off or the product is null; otherwise setupView leaves the card
        // blank.
        binding.wrapperCard.visibility =
            if (FeatureFlags.giftWrapperEnabled && FeatureFlags.giftWrapperProduct != null) View.VISIBLE else View.GONE
    }

    fun updateGiftWrapperState(isChecked: Boolean, isCartPage: Boolean){
        if (isCartPage){
            // Only the cart page pushes the state into the checkbox, and doing so fires the
            // listener set in setupView.
            binding.checkBox.setChecked(isChecked)
        }
        binding.giftDescriptionText.visibility = if (isChecked) View.VISIBLE else View.GONE
        if (isChecked) {
            binding.giftDescriptionText.text = StringUtils.orDefault(
                AppContextHolder.giftAddedDescription(),
                resources.getString(R.string.cart_page_gift_wrapper_label_gift_added_description)
            )
            binding.giftTitleText.text = StringUtils.orDefault(
                AppContextHolder.giftAddedTitle(),
                resources.getString(R.string.cart_page_gift_wrapper_label_gift_added_title)
            )
            binding.giftPriceText.text = PriceFormatter.formatCurrency(FeatureFlags.giftWrapperProduct.sellingPrice)

        } else {
            val giftPriceLabel = StringUtils.orDefault(
                AppContextHolder.giftPriceLabel(),
                resources.getString(R.string.cart_page_gift_wrapper_label_gift_price)
            )
            val amount = PriceFormatter.formatCurrency(FeatureFlags.giftWrapperProduct.sellingPrice)
            // Fills the placeholder with the formatted price, for example "Wrap for {{Gift
            // Amount}}" with "5.00" gives "Wrap for 5.00".
            val giftPrice = giftPriceLabel.replace("{{Gift Amount}}", amount)
            binding.giftTitleText.text = StringUtils.orDefault(
                AppContextHolder.giftTitle(),
                resources.getString(R.string.cart_page_gift_wrapper_label_gift_title)
            )
            binding.giftPriceText.text = giftPrice
        }
    }
}
