/*
 * Shows saved products in a RecyclerView, one card per Product, and passes the user's choices back
 * through FavoriteListener. onCreateViewHolder inflates a card binding, and onBindViewHolder hands
 * the product at that position to FavoriteViewHolder.bind. bind fills in the text, price and
 * image, picks the label and enabled state of the action button, and attaches the click handlers.
 * The button's click handler reads back the label that bind chose to decide what to do, so that
 * text also serves as the button's mode. Removing and moving items is left to the listener, and
 * the adapter never changes its list.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.media.PriceFormatter
import app.media.StringUtils
import app.media.ToastUtils
import app.util.AppUtils
import labels.WishlistLabels
import com.tamimiprojects.R
import com.qualaro.image.QualaroImageView
import com.qualaro.model.AppConstants
import com.qualaro.model.Product
import com.qualaro.robin.activity.CartActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.kotlin.integration.backinstock.VariantsBottomSheetFragment
import app.databinding.FavoriteItemBinding
import cart.CartHelper
import app.storage.SqliteHelper as VajroSqliteHelper

/**
 * The list is read only by position and size, so any change the owner makes to it must be followed
 * by a RecyclerView notify call. The context is cast to Activity below, so the views must live in
 * an Activity.
 */
class FavoritesAdapter(
    val context: Context,
    private val favoritesProducts: List<Product>,
    private val listerner: FavoriteListener
) : RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder>() {

    private lateinit var binding: FavoriteItemBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        binding =
            FavoriteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FavoriteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        holder.bind(favoritesProducts[position])
    }

    override fun getItemCount(): Int = favoritesProducts.size


    inner class FavoriteViewHolder(private val binding: FavoriteItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once when the holder is built, before any bind recolors the button. Each bind can
         * then restore the default colors after an out-of-stock product has turned them red.
         */
        private val normalTextColors = binding.addToBagButton.textColors

        fun bind(product: Product) {

            // A new SQLite helper is created on each bind and kept by the button's click handler,
            // which passes it to CartHelper.addToCart.
            val qualaroSqliteHelper = VajroSqliteHelper(context)

            // ---------------------------------------------------------
            // LABEL FETCHING
            // ---------------------------------------------------------
            val moveToCartLabel = StringUtils.fetchTranslation(
                WishlistLabels.moveToCart(),
                context.resources.getString(R.string.wishlist_page_button_move_to_cart)
            )

            // Each label is looked up with fetchTranslation from a wishlist key, with the bundled
            // string resource as the second argument. The click handler compares the button text
            // against these same values, so both places must use identical strings.
            val viewCartLabel = StringUtils.fetchTranslation(
                WishlistLabels.viewInCart(),
                context.resources.getString(R.string.wishlist_page_button_view_in_cart)
            )

            val outOfStockLabel = StringUtils.fetchTranslation(
                WishlistLabels.outOfStock(),
                context.getString(R.string.wishlist_page_button_out_of_stock)
            )

            val chooseOptionsLabel = StringUtils.fetchTranslation(
                WishlistLabels.chooseOptions(),
                context.getString(R.string.wishlist_page_button_choose_options)
            )


            // ---------------------------------------------------------
            // SCALE TYPE: Always CENTER_CROP
            // ---------------------------------------------------------
            binding.productImage.scaleType = ImageView.ScaleType.CENTER_CROP


            // ---------------------------------------------------------
            // SET PRODUCT DATA
            // ---------------------------------------------------------
            binding.titleText.text = product.name
            // Shows the product's chosen option text under the title.
            binding.variantsText.text = product.optionTitle
            // The shown price comes from getSellingPrice and is run through PriceFormatter.
            binding.priceText.text = PriceFormatter.format(product.getSellingPrice())


            // ---------------------------------------------------------
            // SET CTA BORDER
            // ---------------------------------------------------------
            binding.addToBagButton.background =
                ContextCompat.getDrawable(context, R.drawable.bg_fav_add_to_bag)

            // The cast needs bg_fav_add_to_bag to be a shape drawable. The border is 2 pixels in
            // the buy-button color, and Color.parseColor throws on a malformed color string.
            val bgForBuy = binding.addToBagButton.background as GradientDrawable
            bgForBuy.setStroke(2, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))


            // ---------------------------------------------------------
            // LOAD PRODUCT IMAGE
            // ---------------------------------------------------------
            if (product.getImageUrl().isNotEmpty())
                // Loading starts only when the product has a non-empty image URL.
                binding.productImage.loadImage(product.imageUrl)


            // ---------------------------------------------------------
            // CTA ACTION BUTTON TEXT LOGIC
            // ---------------------------------------------------------
            val executeBtn = binding.addToBagButton
            // A row drawn before for another product starts again from an enabled button.
            executeBtn.isEnabled = true
            executeBtn.setTextColor(normalTextColors)

            // Branches are tried in order. A stocked product with options shows the choose-options
            // label even if it is already in the cart. An out-of-stock product that is in the cart
            // shows the view-cart label and stays enabled.
            when {

                product.isStockAvailable && product.options.size > 0 -> {
                    executeBtn.text = chooseOptionsLabel
                    VariantsBottomSheetFragment(product, executeBtn.context, (executeBtn.context as Activity))
                }

                CartHelper.isInCart(product) -> {
                    executeBtn.text = viewCartLabel
                }

                !product.isStockAvailable -> {
                    executeBtn.text = outOfStockLabel
                    executeBtn.setTextColor(
                        ContextCompat.getColor(executeBtn.context, R.color.red)
                    )
                    // Disabling the button means the click handler below never runs for
                    // out-of-stock rows.
                    executeBtn.isEnabled = false
                }

                else -> executeBtn.text = moveToCartLabel
            }


            // ---------------------------------------------------------
            // CTA BUTTON CLICK ACTION
            // ---------------------------------------------------------
            executeBtn.setOnClickListener {

                // The action follows the text bind chose. The view-cart label opens CartActivity,
                // the choose-options label goes to onViewInCart, and any other text, in practice
                // the move-to-cart label, adds one unit to the cart.
                when {

                    executeBtn.text == viewCartLabel -> {
                        executeBtn.context.startActivity(Intent(executeBtn.context, CartActivity::class.java))
                    }

                    executeBtn.text == chooseOptionsLabel -> {
                        listerner.onViewInCart(product)
                    }

                    else -> {
                        // Quantity is set to 1 on the product object before the add, so one click
                        // adds exactly one unit whatever quantity the object held before.
                        product.quantity = 1
                        CartHelper.addToCart(product, qualaroSqliteHelper, executeBtn.context)
                        ToastUtils.showAddedToCart(executeBtn.context, executeBtn.context as Activity)
                        // The listener is told only after the cart write and the toast have run.
                        // The toast call casts the button's context to Activity.
                        listerner.onMoveToCart(product)
                    }
                }
            }


            // ---------------------------------------------------------
            // PRODUCT CARD CLICK
            // ---------------------------------------------------------
            binding.itemLayout.setOnClickListener {
                val intent = Intent(context, ProductDetailsActivity::class.java)
                // The product id is sent under the productID extra key.
                intent.putExtra("productID", product.productID)
                context.startActivity(intent)
            }


            // ---------------------------------------------------------
            // REMOVE FAVORITE (CONFIRMATION DIALOG)
            // ---------------------------------------------------------
            val removeBtn = binding.deleteImage

            removeBtn.setOnClickListener {
                // The dialog calls onRemove only on confirm. The adapter leaves its own list
                // unchanged, so removing the item and refreshing the rows are up to the listener.
                AppUtils.helpers.showConfirmDialog(
                    removeBtn.context,
                    object : AppUtils.DialogAction {
                        override fun onConfirm() {
                            listerner.onRemove(product)
                        }
                    },
                    AppConstants.EMPTY_STRING,
                    StringUtils.fetchTranslation(
                        WishlistLabels.removeItemMessage(),
                        removeBtn.context.getString(R.string.wishlist_page_message_remove_item)
                    )
                )
            }


            // ---------------------------------------------------------
            // REMOVE ICON TINT
            // ---------------------------------------------------------
            removeBtn.imageTintList = ColorStateList.valueOf(
                Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
            )
        }
    }

    interface FavoriteListener {
        fun onViewInCart(product: Product)
        fun onMoveToCart(product: Product)
        fun onRemove(product: Product)
    }

}
