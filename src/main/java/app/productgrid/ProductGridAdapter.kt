/*
 * Turns product list items into product grid cards inside a RecyclerView adapter delegate, using
 * one page config plus global feature flags and constants to decide what each card shows.
 * onCreateViewHolder inflates the binding, captures the context and wishlist helper, works out the
 * image width and then reads the search-results page config through applyConfig; the adapter
 * fields it fills drive every later onBindViewHolder. Binding hands each piece of the card to a
 * ProductViewHolder helper in a fixed order: name and image, text and wishlist, background and
 * border, then buy, price and cart controls, and finally price locking, stock and reviews. Cart
 * controls change the Product's quantity and the cart store through CartHelper, then re-run
 * onBindViewHolder for the same position through a callback. selectedProductId is shared by every
 * holder and marks the row whose cart quantity changed last.
 */
package app.productgrid

import app.analytics.BlynkEvents
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import labels.AddToCartLabels
import labels.WishlistLabels
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Product
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt as appState
import com.qualaro.widget.other.FontButton
import com.qualaro.widget.other.FontTextView
import app.util.AppUtils
import app.util.ColorValidator
import app.media.AnalyticsInitializer
import app.media.PriceFormatter
import app.media.PushTracker
import app.media.StringUtils
import app.media.ToastUtils as UiUtils
import app.features.Wishlist
import app.databinding.ProductItemBinding2
import app.styleables.ViewIds
import listeners.ProductGridVariantChooserListener
import app.storage.SqliteHelper as QualaroSqliteHelper
import cart.CartHelper
import app.listitems.ProductItem
import app.listitem.PostItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import app.drawables.RoundedBackgroundDrawable
import org.json.JSONObject
import java.util.Locale

/**
 * Delegate for ProductItem rows. onItemClick runs when a card is tapped and when the cart button
 * shows the choose-options label. onVariantBottomClick runs when the variant chooser picks a
 * product, and when the plus-minus card is tapped while variant popups are enabled.
 */
class ProductGridAdapter(
    private val onItemClick: (Product) -> Unit,
    private val onVariantBottomClick: (Product) -> Unit
) : AdapterDelegate<List<PostItem>>() {

    //Gridview
    private var showDiscount = false
    /**
     * True sets the product image padding to 0 in bindProductImage; false keeps 5 dp. It changes
     * only when the config has the key, so it otherwise keeps its last value.
     */
    private var removeImagePadding = true
    /**
     * Passed to setSelectedBackground. False paints the card white. True draws a rounded outline
     * in gridlinesColor, but only when that colour passes ColorValidator.
     */
    private var showGridlines = true
    /**
     * Read with optString and an empty default. setSelectedBackground skips any value that
     * ColorValidator rejects.
     */
    private var gridlinesColor: String? = null

    //variables
    private var imageHeight = 200
    /**
     * bindName treats every value of 1 or less as a single line.
     */
    private var nameLines = 1
    private var showMrp = true
    private var decimalDisabled = false
    private var hidePlaceholderColor = true
    /**
     * When on, applyConfig also turns showMrp off, so the struck-through retail price appears in
     * verticalRetailPrice and not in retailPriceText.
     */
    private var verticalPriceDisplay = false
    private var showPlusMinus = false
    private var showVendor = false
    private var centerContents = false
    private var showSubtitle = false
    private var showOptionTitle = false
    private var subtitleColor: ColorStateList? = null
    private var optionTitleColor: ColorStateList? = null
    private var showSecondaryDiscount = false
    /**
     * 0.0 makes bindProductImage request the image at the fixed width and height. Any other value
     * is handed to loadImage as a float ratio.
     */
    private var aspectRatio = 0.0
    /**
     * A dp value that applyGridBorder applies as equal padding on all four sides, and only when
     * borderEnabled is true.
     */
    private var padding = 0
    /**
     * Null until the first onCreateViewHolder, and then overwritten by each later one. Holders
     * read it for drawables, strings and toasts, and several of them dereference it with !!.
     */
    var context: Context? = null
        private set
    /**
     * Built again on every onCreateViewHolder. bindWishlistButton passes it on to the wishlist
     * lookups and writes.
     */
    private var wishlist: QualaroSqliteHelper? = null
    private var addToCartEnabled = false
    private var plusMinusAtTop = true
    /**
     * Only affects products that are not contact-for-price: true keeps the contact view's space as
     * INVISIBLE, false removes it as GONE.
     */
    private var showContactForPrice = false
    /**
     * Read by applyGridBorder. When true, the border drawable replaces whatever background
     * setSelectedBackground set earlier in the same bind.
     */
    var borderEnabled = false
        private set
    /**
     * Set before applyConfig runs, so applyConfig can derive imageHeight from it. Also passed to
     * bindProductImage and bindOverlayImage as the request width.
     */
    private var imageWidth = 0
    /**
     * When true, the image width is a fraction of the screen width, and bindProductImage leaves
     * the image view's height as it is.
     */
    var compactWidth = false
        private set
    private var placeholder: Drawable? = null
    /**
     * Applies the cart's stored variant title only when this is true and
     * FeatureFlags.variantsAsPopupEnabled is also on.
     */
    private var variantPopup = false
    /**
     * Shared by all holders. It is set to a product's id whenever that product's cart quantity is
     * changed through the plus-minus controls. bindCartControls dims the counter row and shows the
     * in-cart indicator only on the row whose id matches.
     */
    var selectedProductId: String = AppConstants.EMPTY_STRING


    /**
     * Every call overwrites adapter-wide state (context, wishlist helper, placeholder, image width
     * and all config fields), so the newest parent's values apply to every holder. The placeholder
     * is built before applyConfig reads hide_placeholder_color: the first call uses the default
     * true, and later calls use the value from the previous config.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ProductItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)

        wishlist = QualaroSqliteHelper(parent.context)
        context = parent.context

        // Placeholder setup
        placeholder = UiUtils.getPlaceholder(parent.context, hidePlaceholderColor)

        // Row width calculation
        imageWidth = if (compactWidth) {
            ((Resources.getSystem().displayMetrics.widthPixels) / 3.4).toInt()
        } else {
            // Other rows use the fixed width flag. On the compact branch above, a 1080 px wide
            // screen gives 1080 / 3.4 = 317.6, which truncates to 317 px.
            FeatureFlags.IMAGE_WIDTH.toInt()
        }

        // Config setup
        val pageConfig = AppConstants.DEFAULT_PAGES_JSON
            .getJSONObject("search-results-page")
            .getJSONObject("config")

        // getJSONObject throws if "search-results-page" or "config" is missing, and that lookup
        // sits outside applyConfig's try block. applyConfig must come after the width step because
        // it derives imageHeight from imageWidth.
        applyConfig(pageConfig)

        return ProductViewHolder(binding)
    }

    /**
     * Binds one ProductItem. Variant chooser state comes first, then the text and image helpers,
     * then the buy, price and cart controls unless the product is contact-for-price. Price
     * locking, stock overlay and reviews run last, so they override visibility set earlier in the
     * bind.
     */
    override fun onBindViewHolder(
        items: List<PostItem>, position: Int,
        holder: RecyclerView.ViewHolder, payloads: List<Any>
    ) {

        // The cast holds because isForViewType accepts this position only when the item is a
        // ProductItem.
        val item = items[position] as ProductItem

        val vh = holder as ProductViewHolder

        // A row with no product returns here before any view is touched.
        val selectedProduct = item.product ?: return

        // The title taken from the cart must replace optionTitle before normalizeOptionTitle and
        // bindPerUnitLabel read it further down.
        if (FeatureFlags.variantsAsPopupEnabled && variantPopup) {
            vh.applySelectedVariantTitle(selectedProduct)
        }

        // The chooser is shown under exactly the same flag combination as the branch below that
        // binds it.
        vh.binding.productGridVariantChooser.visibility = if (FeatureFlags.variantsAsButtonsEnabled && !FeatureFlags.customProductOptionsEnabled) View.VISIBLE else View.GONE

        if (FeatureFlags.variantsAsButtonsEnabled && !FeatureFlags.customProductOptionsEnabled) {
            // The chooser takes the place of the cart counter row, so the counter row is hidden
            // while the chooser is showing.
            vh.binding.cartCounterRow.visibility = View.GONE
            vh.binding.productGridVariantChooser.bindProduct(selectedProduct, centerContents)

            val productGridVariantChooserListener =
                object : ProductGridVariantChooserListener {
                    override fun onProductSelected(product: Product) {
                        onVariantBottomClick(product)
                    }

                    // context is cast to Activity here, so a null or non-Activity context makes
                    // the cast throw.
                    override fun onDismiss() {
                        // Callback for dismissing
                        UiUtils.dismissActivity(context, context as Activity)
                    }
                }
            vh.binding.productGridVariantChooser.setGridVariantChooser(productGridVariantChooserListener)
        }

        // Must run before bindPerUnitLabel, because it can blank the option title and
        // bindPerUnitLabel displays it.
        vh.normalizeOptionTitle(selectedProduct)
        vh.bindName(selectedProduct, nameLines)
        vh.bindProductImage(selectedProduct.imageUrl, placeholder, aspectRatio, imageWidth, imageHeight)
        vh.bindOverlayImage(selectedProduct, imageWidth)
        vh.bindVendor(showVendor, selectedProduct.vendor)
        vh.bindSubtitle(showSubtitle, selectedProduct.subTitle, subtitleColor)
        vh.bindPerUnitLabel(showOptionTitle, selectedProduct.optionTitle, optionTitleColor)
        vh.applyTypefaces()
        vh.alignText(centerContents)
        vh.bindWishlistButton(wishlist, selectedProduct)
        vh.setSelectedBackground(showGridlines)
        vh.applyGridBorder(context, padding)
        vh.bindMetaField(selectedProduct.metaField)

        // Set again on each bind so the listener captures the product now bound and not the one
        // from a recycled row.
        holder.itemView.setOnClickListener {
            onItemClick(selectedProduct)
        }

        // Only hides views. A product without the tag keeps whatever visibility the buy area
        // already had.
        vh.hideBuyButtonIfTagged(selectedProduct, vh.binding)
        // handleContactForPrice returns true for tagged products, and then price binding,
        // plus-minus and add-to-cart controls are all skipped for that row.
        if (!vh.handleContactForPrice(selectedProduct)) {
            vh.bindPrices(selectedProduct, showMrp, verticalPriceDisplay, decimalDisabled, showDiscount, showSecondaryDiscount)
            // With this flag on, a product whose isEnablePlusMinusView is false gets no plus-minus
            // controls at all.
            if (FeatureFlags.disablePlusMinusForMultipleVariants && !(selectedProduct.isEnablePlusMinusView)) {
                vh.binding.plusMinusContainer.visibility = View.GONE
            } else {
                // The callback re-binds the same position with the list captured now, so after a
                // cart change the row reads its quantity from the cart store again.
                vh.bindCartControls(showPlusMinus, context, selectedProduct) {
                    onBindViewHolder(
                        items, position, holder, payloads
                    )
                }
            }

            // These views are found by id on every bind. While the add-to-cart button is enabled,
            // the plus-minus layout is hidden so the two kinds of control never show at once.
            if (addToCartEnabled) {
                holder.itemView.findViewById<RelativeLayout>(ViewIds.addToCartLayout).visibility = View.VISIBLE
                holder.itemView.findViewById<FontButton>(ViewIds.addToCartButton).visibility = View.VISIBLE
                holder.itemView.findViewById<CardView>(ViewIds.addToCartCard).visibility = View.VISIBLE
                holder.itemView.findViewById<RelativeLayout>(ViewIds.plusMinusLayout).visibility =View.GONE
                vh.bindQuantityControls(context, selectedProduct) {
                    onBindViewHolder(
                        items, position, holder, payloads
                    )
                }
            }
            else {
                holder.itemView.findViewById<RelativeLayout>(ViewIds.addToCartLayout).visibility = View.GONE
            }
        }

        // Runs after price binding so a locked route hides prices even when bindPrices or
        // handleContactForPrice made them visible.
        vh.hidePricesIfLocked()
        vh.bindOutOfStockImage(selectedProduct.isStockAvailable)
        vh.bindReviews(selectedProduct)
    }

    /**
     * Keys read with optX are reset to their defaults on every call. Keys guarded by has() keep
     * their previous values when absent. If a getX call throws, the fields set before it keep
     * their new values and the later ones stay as they were; the exception is logged and printed.
     */
    fun applyConfig(config: JSONObject?) {
        if (config == null) return

        try {
            showDiscount = config.optBoolean("showDiscount", false)
            showMrp = config.optBoolean("showMrp", true)
            // "nameLines" takes priority, then "nameLineCount", then 1.
            nameLines = config.optInt("nameLines", config.optInt("nameLineCount", 1))

            if (config.has("imageHeight")) {
                // The config gives the height in dp; it is stored in pixels.
                imageHeight = UiUtils.dpToPx(config.getInt("imageHeight"))
            }

            // The global aspect ratio overrides the configured height on non-compact rows. For
            // example, width 300 and ratio 1.25 give a height of 375.
            if (!compactWidth && imageWidth > 0 && AppConstants.PRODUCT_IMG_ASPECT_RATIO > 0) {
                imageHeight = (imageWidth * AppConstants.PRODUCT_IMG_ASPECT_RATIO).toInt()
            }

            // The placeholder was built before this line in onCreateViewHolder, so the new value
            // only takes effect on the next holder creation.
            hidePlaceholderColor = config.optBoolean("hide_placeholder_color", true)
            verticalPriceDisplay = config.optBoolean("vertical_price_display", false)

            if (verticalPriceDisplay) {
                showMrp = false
            }

            // These write global AppConstants, so the change reaches everything that reads them.
            // bindOutOfStockImage reads OUT_OF_STOCK_IMAGE on every bind.
            if (config.has("outOfStockImage")) {
                AppConstants.OUT_OF_STOCK_IMAGE = config.getBoolean("outOfStockImage")
            }
            if (config.has("hideOutOfStock")) {
                AppConstants.HIDE_OUT_OF_STOCK = config.getBoolean("hideOutOfStock")
            }

            decimalDisabled = config.optBoolean("decimal_disabled", false)
            showPlusMinus = config.optBoolean("show_plus_minus", false)
            showVendor = config.optBoolean("show_vendor", false)
            centerContents = config.optBoolean("center_contents", false)
            showSubtitle = config.optBoolean("show_subtitle", false)
            showOptionTitle = config.optBoolean("show_option_title", false)
            showSecondaryDiscount = config.optBoolean("show_secondary_discount", false)
            aspectRatio = config.optDouble("aspect_ratio", 0.0)
            padding = config.optInt("padding", 0)
            showContactForPrice = config.optBoolean("show_contact_for_price", false)
            borderEnabled = config.optBoolean("border_enabled", false)
            // optString returns the empty default when the key is absent, and
            // setSelectedBackground then skips it because ColorValidator rejects it.
            gridlinesColor = config.optString("gridlines_color", AppConstants.EMPTY_STRING)
            plusMinusAtTop = FeatureFlags.plus_minus_at_top
            // Copied from the flag at config time, so a flag change shows up only after the next
            // onCreateViewHolder.
            addToCartEnabled = FeatureFlags.addToCartButtonViewEnabled

            if (config.has("remove_image_padding")) {
                removeImagePadding = config.getBoolean("remove_image_padding")
            }
            if (config.has("show_gridlines")) {
                showGridlines = config.getBoolean("show_gridlines")
            }

            // Runs last so the left-aligned grid overrides whatever the config set for alignment,
            // discounts, vertical price and MRP.
            if (FeatureFlags.leftAlignedGridView) {
                centerContents = false
                showDiscount = false
                showSecondaryDiscount = false
                verticalPriceDisplay = false
                showMrp = true
            }

        } catch (e: Exception) {
            appState.logException(e, false)
            e.printStackTrace()
        }
    }

    /**
     * Claims only ProductItem positions. onBindViewHolder depends on this for its unchecked cast.
     */
    override fun isForViewType(
        items: List<PostItem>,
        position: Int
    ): Boolean = items[position] is ProductItem

    /**
     * Inner class, so it reads and writes adapter state directly: context, compactWidth,
     * imageHeight, verticalPriceDisplay, showSecondaryDiscount, gridlinesColor and the shared
     * selectedProductId. Binding helpers are public and called from onBindViewHolder; cart and
     * wishlist handlers are private and reached only through click listeners.
     */
    inner class ProductViewHolder(
        val binding: ProductItemBinding2
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Out-of-stock rows get one of two looks. When an image URL is configured, that image is
         * loaded over a white wash; otherwise the regular stock image shows over a black wash.
         * Alpha 128 out of 255 makes either wash about half transparent.
         */
        fun bindOutOfStockImage(inStock: Boolean) {
            // Hides the overlay when the product is in stock, so an overlay set earlier by a
            // recycled row is cleared here.
            if (AppConstants.OUT_OF_STOCK_IMAGE && !inStock) {
                binding.outOfStockOverlay.visibility = View.VISIBLE
                when {
                    AppConstants.OUT_OF_STOCK_IMAGE_URL.isNotEmpty() -> {
                        binding.regularStockImage.visibility = View.GONE
                        binding.outOfStockImage.visibility = View.VISIBLE
                        binding.outOfStockImage.loadImage(AppConstants.OUT_OF_STOCK_IMAGE_URL)
                        (context?.let {
                            binding.outOfStockOverlay.setBackgroundColor(
                                ColorUtils.setAlphaComponent(ContextCompat.getColor(it, R.color.white), 128)
                            )
                        })
                    }
                    else -> {
                        binding.regularStockImage.visibility = View.VISIBLE
                        binding.outOfStockImage.visibility = View.GONE

                        (context?.let {
                            binding.outOfStockOverlay.setBackgroundColor(
                                ColorUtils.setAlphaComponent(ContextCompat.getColor(it, R.color.black), 128)
                            )
                        })
                    }
                }
            } else {
                binding.outOfStockOverlay.visibility = View.GONE
            }
        }
        /**
         * Applies the same centre-or-start rule to seven text views and to the price container.
         */
        fun alignText(center: Boolean) {
            binding.nameText.textAlignment = if (center) {
                View.TEXT_ALIGNMENT_CENTER
            } else View.TEXT_ALIGNMENT_TEXT_START
            binding.vendorText.textAlignment = if (center) {
                View.TEXT_ALIGNMENT_CENTER
            } else View.TEXT_ALIGNMENT_TEXT_START
            binding.subtitleText.textAlignment = if (center) {
                View.TEXT_ALIGNMENT_CENTER
            } else View.TEXT_ALIGNMENT_TEXT_START
            binding.perUnitLabel.textAlignment = if (center) {
                View.TEXT_ALIGNMENT_CENTER
            } else View.TEXT_ALIGNMENT_TEXT_START
            binding.discountText.textAlignment = if (center) {
                View.TEXT_ALIGNMENT_CENTER
            } else View.TEXT_ALIGNMENT_TEXT_START
            binding.verticalRetailPrice.textAlignment = if (center) {
                View.TEXT_ALIGNMENT_CENTER
            } else View.TEXT_ALIGNMENT_TEXT_START
            binding.metaFieldText.textAlignment = if (center) {
                View.TEXT_ALIGNMENT_CENTER
            } else View.TEXT_ALIGNMENT_TEXT_START
            val priceContainer = binding.priceContainer
            // Only the start branch writes the container's layout-param gravity; the centred
            // branch changes only the container's own gravity.
            var gravity = Gravity.START
            if (center) {
                gravity = Gravity.CENTER
            } else {
                (priceContainer.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.START
            }
            priceContainer.gravity = gravity
        }

        fun applyTypefaces() {
            binding.nameText.typeface = AppConstants.TYPEFACE_DEFAULT
            binding.retailPriceText.typeface = AppConstants.TYPEFACE_DEFAULT
            binding.nameText.typeface = AppConstants.TYPEFACE_DEFAULT
            binding.sellingPriceText.typeface = AppConstants.TYPEFACE_BOLD
            binding.subtitleText.typeface = AppConstants.TYPEFACE_DEFAULT
        }

        /**
         * The filled or outlined icon reflects local wishlist membership at bind time. The click
         * listener captures this product and this helper.
         */
        fun bindWishlistButton(wishlist: QualaroSqliteHelper?, product: Product) {
            if (FeatureFlags.productWishlistFlagEnabled) {
                if (CartHelper.isInWishlist(product.productID, wishlist)) {
                    binding.wishButtonCenter.setImageResource(R.drawable.ic_baseline_favorite_36)
                } else {
                    binding.wishButtonCenter.setImageResource(R.drawable.ic_baseline_favorite_border_36)
                }
                binding.wishButtonContainer.visibility = View.VISIBLE
                binding.wishButtonContainer.setOnClickListener { onWishlistClick(product, wishlist) }
            } else {
                binding.wishButtonContainer.visibility = View.GONE
            }
        }

        /**
         * An empty tag skips the check entirely. Any exception, for example from a null tag list,
         * is printed and the buy views are left unchanged.
         */
        fun hideBuyButtonIfTagged(
            selectedProduct: Product,
            holder: ProductItemBinding2
        ) {
            try {
                if (AppConstants.HIDE_BUY_BUTTON_TAG.isNotEmpty() && selectedProduct.tags.contains(AppConstants.HIDE_BUY_BUTTON_TAG)) {
                    holder.addButtonContainer.visibility = View.GONE
                    holder.buyArea.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Reads the product's cart quantity from the cart database and stores it on the product.
         * updateQuantityText then shows at least 1. For a product not in the cart, the product
         * quantity becomes 1 while productCartQty stays 0, so updateCartButton shows the
         * add-to-cart label.
         */
        fun bindQuantityControls(ctx: Context?, currentProduct: Product, onUpdate: () -> Unit) {
            try {
                val productCartQty = CartHelper.getCartQuantity(
                    currentProduct,
                    appState.dependencies().sqliteHelper()
                )
                currentProduct.quantity = productCartQty

                updateQuantityText(currentProduct, true)
                updateCartButton(productCartQty, currentProduct)
                if (ctx != null) {
                    // Outlines the quantity box with a 2 px stroke in the buy-button colour. If
                    // the colour fails to parse, the exception goes to the outer catch and the
                    // rest of the setup is skipped.
                    val quantityContainerBackground =
                        ContextCompat.getDrawable(ctx, R.drawable.rounded_quantity_border) as GradientDrawable
                    quantityContainerBackground.setStroke(
                        2, Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
                    )
                    binding.quantityContainer.background = quantityContainerBackground
                }

                // The increment and decrement listeners capture productCartQty as it was at bind
                // time. updateCartButton compares against that snapshot until the row is bound
                // again.
                binding.incrementButton.setOnClickListener { onIncrementClick(currentProduct, productCartQty, ctx) }
                binding.cartButton.setOnClickListener { onCartButtonClick(ctx, currentProduct, onUpdate) }
                binding.decrementButton.setOnClickListener { onDecrementClick(currentProduct, productCartQty) }
                DrawableCompat.setTint(binding.incrementButton.drawable, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                DrawableCompat.setTint(binding.decrementButton.drawable, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))

            } catch (e: Exception) {
                appState.logException(e, false)
                e.printStackTrace()
            }
        }

        /**
         * Four exact spellings of a default variant title become empty. With
         * hideDefaultVariantEnabled on, the configured default variant name does too. The product
         * is changed in place, so later binds also see the empty title.
         */
        fun normalizeOptionTitle(product: Product) {
            if (product.optionTitle == "Default Title" || product.optionTitle == "Default" || product.optionTitle == "default title" || product.optionTitle == "default") {
                product.optionTitle = AppConstants.EMPTY_STRING
            }
            if (FeatureFlags.hideDefaultVariantEnabled && product.optionTitle  == FeatureFlags.default_variant) {
                product.optionTitle = AppConstants.EMPTY_STRING
            }
        }

        /**
         * Percent is (retail − selling) / retail × 100; for example retail 500 and selling 400
         * give 20. The badge background is recoloured according to whether it is a ShapeDrawable,
         * GradientDrawable or ColorDrawable. Callers skip this when retailPrice is 0.
         */
        private fun applyDiscountBadge(view: FontTextView, product: Product) {
            try {
                val discountPercent = (product.retailPrice!! - product.sellingPrice!!) / product.retailPrice!! * 100f
                val discountText = PriceFormatter.formatPercent(discountPercent)
                view.visibility = View.VISIBLE
                view.text = discountText
                val bg = view.background
                if (bg is ShapeDrawable) {
                    bg.paint.color = Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR)
                } else if (bg is GradientDrawable) {
                    bg.setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR))
                } else if (bg is ColorDrawable) {
                    bg.color = Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR)
                }
            } catch (e: Exception) {
                appState.logException(e, false)
                e.printStackTrace()
            }
        }

        /**
         * Positive quantities are shown as they are. A zero or negative quantity becomes 1 first
         * when setToOneIfEmpty is true; otherwise it is shown unchanged. A null quantity throws at
         * !!, and the exception is printed with the text left as before.
         */
        private fun updateQuantityText(product: Product, setToOneIfEmpty: Boolean) {
            try {
                if (product.quantity!! > 0) {
                    binding.quantityText.text = product.quantity.toString()
                } else {
                    if (setToOneIfEmpty) {
                        product.quantity = 1
                    }
                    binding.quantityText.text = product.quantity.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Chooses the cart button state. Products with options or more than one variant get
         * choose-options with the quantity box hidden. Otherwise: stock of 0 or less gives a grey
         * disabled out-of-stock button; a cart quantity of 0 or less gives add-to-cart. For a
         * positive cart quantity, the shown number decides: equal gives a disabled in-cart button,
         * 0 gives remove, anything else gives update. For example, cart 2 and shown 3 gives
         * update.
         */
        private fun updateCartButton(quantity: Int, product: Product) {
            try {
                var cartBtnBg: Drawable? = null
                // Without a context there is no background to tint. The later context!! calls then
                // throw, and the outer catch leaves the button as it was.
                if (context != null) {
                    cartBtnBg = ContextCompat.getDrawable(context!!, R.drawable.sign_in_button)
                }
                if (!product.isHasOptions && (product.getVariants() == null || product.getVariants()!!.size <= 1)) {
                    binding.quantityContainer.visibility = View.VISIBLE

                    if (product.availableQuantity!! > 0) {
                        if (quantity > 0) {
                            var currentQty = 0
                            val qtyText = binding.quantityText.text.toString()
                            var i = 0
                            var len = qtyText.length - 1
                            var first = false

                            // Trims characters up to and including ' ' from both ends
                            while (i <= len) {
                                val isWhitespace = qtyText[if (!first) i else len] <= ' '
                                if (!first) {
                                    if (!isWhitespace) {
                                        first = true
                                    } else {
                                        i++
                                    }
                                } else {
                                    if (!isWhitespace) {
                                        break
                                    } else {
                                        len--
                                    }
                                }
                            }
                            // Text that is not a number throws NumberFormatException here, and the
                            // outer catch leaves the button unchanged.
                            currentQty = qtyText.subSequence(i, len + 1).toString().toInt()
                            if (quantity == currentQty) {
                                binding.cartButton.text = StringUtils.fetchTranslation(
                                    AddToCartLabels.inCartLabel(),
                                    context!!.getString(R.string.in_cart)
                                )
                                cartBtnBg?.setColorFilter(
                                    PorterDuffColorFilter(
                                        Color.GRAY,
                                        PorterDuff.Mode.SRC_IN
                                    )
                                )
                                binding.cartButton.background = cartBtnBg
                                binding.cartButton.alpha = 0.5f
                                binding.cartButton.isClickable = false
                                binding.cartButton.isEnabled = false
                            } else {
                                // The stepper was brought down to 0 while the cart still holds
                                // this product, so the button offers removal.
                                if (currentQty == 0) {
                                    binding.cartButton.text = StringUtils.fetchTranslation(
                                        AddToCartLabels.removeCartLabel(),
                                        context!!.getString(R.string.remove_cart)
                                    )
                                } else {
                                    binding.cartButton.text = StringUtils.fetchTranslation(
                                        AddToCartLabels.updateCartLabel(),
                                        context!!.getString(R.string.upate_cart)
                                    )
                                }
                                cartBtnBg?.setColorFilter(
                                    PorterDuffColorFilter(
                                        Color.parseColor(AppConstants.BUY_BUTTON_COLOR),
                                        PorterDuff.Mode.SRC_IN
                                    )
                                )
                                binding.cartButton.background = cartBtnBg
                                binding.cartButton.alpha = 1.0f
                                binding.cartButton.isClickable = true
                                binding.cartButton.isEnabled = true
                            }
                        } else {
                            binding.cartButton.text = StringUtils.fetchTranslation(
                                AddToCartLabels.addToCartLabel(),
                                context!!.getString(R.string.add_to_cart)
                            )
                            cartBtnBg?.setColorFilter(
                                PorterDuffColorFilter(
                                    Color.parseColor(AppConstants.BUY_BUTTON_COLOR),
                                    PorterDuff.Mode.SRC_IN
                                )
                            )
                            binding.cartButton.background = cartBtnBg
                            binding.cartButton.alpha = 1.0f
                            binding.cartButton.isClickable = true
                            binding.cartButton.isEnabled = true
                        }
                    } else {
                        binding.cartButton.text = StringUtils.fetchTranslation(
                            AddToCartLabels.outOfStockLabel(),
                            context!!.getString(R.string.out_of_stock_text)
                        )
                        cartBtnBg?.setColorFilter(
                            PorterDuffColorFilter(
                                Color.GRAY,
                                PorterDuff.Mode.SRC_IN
                            )
                        )
                        binding.cartButton.background = cartBtnBg
                        binding.cartButton.alpha = 0.5f
                        binding.cartButton.isClickable = false
                        binding.cartButton.isEnabled = false
                    }
                } else {
                    // Variant products cannot be added from the grid stepper, so the quantity box
                    // is hidden and the button only leads to choosing options.
                    binding.cartButton.text = StringUtils.fetchTranslation(
                        AddToCartLabels.chooseOptionsLabel(),
                        context!!.getString(R.string.choose_options)
                    )
                    cartBtnBg?.setColorFilter(
                        PorterDuffColorFilter(
                            Color.parseColor(
                                AppConstants.BUY_BUTTON_COLOR
                            ), PorterDuff.Mode.SRC_IN
                        )
                    )
                    binding.cartButton.background = cartBtnBg
                    binding.cartButton.alpha = 1.0f
                    binding.cartButton.isClickable = true
                    binding.cartButton.isEnabled = true
                    binding.quantityContainer.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Hiding uses INVISIBLE, which keeps the price block's space in the layout. The vertical
         * retail price is touched only in vertical display mode. The discount badges keep their
         * space only when secondary discounts are enabled.
         */
        private fun setPriceSectionVisible(visible: Boolean) {
            if (visible) {
                binding.priceContainer.visibility = View.VISIBLE
                if (verticalPriceDisplay) {
                    binding.verticalRetailPrice.visibility = View.VISIBLE
                }
            } else {
                binding.priceContainer.visibility = View.INVISIBLE
                if (verticalPriceDisplay) {
                    binding.verticalRetailPrice.visibility = View.INVISIBLE
                }
                binding.alternateDiscount.visibility =
                    if (showSecondaryDiscount) View.INVISIBLE else View.GONE
                binding.secondaryDiscount.visibility =
                    if (showSecondaryDiscount) View.INVISIBLE else View.GONE
            }
        }

        /**
         * Quantity 0 leaves the adding state and shows the add container again. Quantity 1 turns
         * the minus control into a delete icon. Any larger quantity, and null, shows the
         * remove-circle icon. Either icon is tinted in the buy-button colour.
         */
        private fun updateQuantityIcons(ctx: Context?, product: Product) {
            when (product.quantity) {
                0 -> {
                    setAddingState(false)
                    product.quantity?.let { toggleQuantityViews(it) }
                }

                1 -> {
                    if (ctx != null) {
                        binding.minusIcon.setImageDrawable(
                            AppCompatResources.getDrawable(ctx, R.drawable.ic_delete)
                        )
                    }
                    DrawableCompat.setTint(binding.minusIcon.drawable, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                }

                else -> {
                    if (ctx != null) {
                        binding.minusIcon.setImageDrawable(
                            AppCompatResources.getDrawable(ctx, R.drawable.ic_remove_circle_outline)
                        )
                    }
                    DrawableCompat.setTint(binding.minusIcon.drawable, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                }
            }
        }

        /**
         * The stepper and the add container are mutually exclusive: a positive quantity shows the
         * stepper, and 0 or less shows the add container.
         */
        private fun toggleQuantityViews(quantity: Int) {
            binding.quantityStepper.visibility = if (quantity > 0) View.VISIBLE else View.GONE
            binding.addToCartContainer.visibility = if (quantity > 0) View.GONE else View.VISIBLE
        }

        /**
         * Hides the whole buy area and cart row, not only discount badges, so a contact-for-price
         * card shows no cart controls.
         */
        private fun hideDiscountViews() {
            binding.buyArea.visibility = View.GONE
            binding.cartRow.visibility = View.GONE

        }

        /**
         * Zooms the view out for 250 ms. The listener then swaps in the new drawable and zooms
         * back in for 250 ms.
         */
        private fun animateImageSwap(ctx: Context?, view: ImageView, image: Int) {
            val fadeOut = AnimationUtils.loadAnimation(ctx, R.anim.zoom_out)
            val fadeIn = AnimationUtils.loadAnimation(ctx, R.anim.blynk_zoom_in)
            fadeIn.duration = 250
            fadeOut.duration = 250
            fadeOut.setAnimationListener(
                ImageSwapAnimationListener(
                    view,
                    image,
                    fadeIn
                )
            )
            view.startAnimation(fadeOut)
        }

        /**
         * Add or remove is decided by local membership at tap time. With the wishlist flag on and
         * a signed-in user, the remote call runs first and local storage changes only in its
         * success callback; otherwise local storage changes at once. Both failure callbacks are
         * empty.
         */
        private fun onWishlistClick(product: Product, wishlist: QualaroSqliteHelper?) {
            if (!CartHelper.isInWishlist(product.productID, wishlist)) {
                // The filled icon is animated in before the outcome is known, so it stays filled
                // even when the remote call fails.
                animateImageSwap(context, binding.wishButtonCenter, R.drawable.ic_baseline_favorite_36)
                if (FeatureFlags.isWishlistEnabled) {
                    if (UserSession.getCurrentUser() != null) {
                        Wishlist.addToWishlist(product.productID, null, object : Wishlist.WishlistCallback {
                                override fun success() {
                                    CartHelper.addToWishlistLocal(product, wishlist, context)
                                    UiUtils.showMessage(context, StringUtils.fetchTranslation(WishlistLabels.addedToWishlistLabel(), context?.resources?.getString(R.string.item_added_wishlist)))
                                }
                                override fun failure() {}
                            })
                    } else {
                        CartHelper.addToWishlistLocal(product, wishlist, context)
                        UiUtils.showMessage(
                            context,
                            StringUtils.fetchTranslation(
                                WishlistLabels.addedToWishlistLabel(),
                                context?.resources?.getString(R.string.item_added_wishlist)
                            )
                        )
                    }
                } else {
                    CartHelper.addToWishlistLocal(product, wishlist, context)
                    UiUtils.showMessage(
                        context,
                        StringUtils.fetchTranslation(
                            WishlistLabels.addedToWishlistLabel(),
                            context?.resources?.getString(R.string.item_added_wishlist)
                        )
                    )
                }

                // Tracking and isFavorite run right away, whatever the remote call later reports.
                PushTracker.trackWishlistAdd(product, context)
                AnalyticsInitializer.trackWishlistAnalytics(context, product)
                product.isFavorite = true
            } else {
                // On remote success the callback also sets the outlined icon directly, in addition
                // to the animation at the end of this branch.
                if (FeatureFlags.isWishlistEnabled) {
                    if (UserSession.getCurrentUser() != null) {
                        Wishlist.removeFromWishlist(product.productID, null, object : Wishlist.WishlistCallback {
                                override fun success() {
                                    CartHelper.removeFromWishlistLocal(product, wishlist, context)
                                    UiUtils.showMessage(context, StringUtils.fetchTranslation(WishlistLabels.removedFromWishlistLabel(), context?.resources?.getString(R.string.item_removed_wishlist)))
                                    product.isFavorite = false
                                    binding.wishButtonCenter.setImageResource(R.drawable.ic_baseline_favorite_border_36)
                                }

                                override fun failure() {}
                            })
                    } else {
                        CartHelper.removeFromWishlistLocal(product, wishlist, context)
                        UiUtils.showMessage(
                            context,
                            StringUtils.fetchTranslation(
                                WishlistLabels.removedFromWishlistLabel(),
                                context?.resources?.getString(R.string.item_removed_wishlist)
                            )
                        )
                    }
                } else {
                    CartHelper.removeFromWishlistLocal(product, wishlist, context)
                    UiUtils.showMessage(
                        context,
                        StringUtils.fetchTranslation(
                            WishlistLabels.removedFromWishlistLabel(),
                            context?.resources?.getString(R.string.item_removed_wishlist)
                        )
                    )
                }

                PushTracker.clearWishlistTag(product, context)
                product.isFavorite = false

                animateImageSwap(context, binding.wishButtonCenter, R.drawable.ic_baseline_favorite_border_36)
            }
        }

        /**
         * Options that are null or empty count as all selected. A required option with no selected
         * value blocks cart changes; optional options never block.
         */
        private fun allOptionsSelected(selectedProduct: Product): Boolean {
            selectedProduct.options?.forEach { opt ->
                if (opt.selectedOptionValue == null && !opt.optional) {
                    return false
                }
            }
            return true
        }

        /**
         * Changes only the local quantity and the labels. The cart store is written when the cart
         * button is tapped. incrementQuantity returning false means a limit was reached, and a
         * toast says so.
         */
        private fun onIncrementClick(currentProduct: Product, productQty: Int, ctx: Context?) {
            try {
                if (currentProduct.incrementQuantity()) {
                    updateQuantityText(currentProduct, true)
                    updateCartButton(productQty, currentProduct)
                } else if (ctx != null) {
                    val message = StringUtils.fetchTranslation(
                        AddToCartLabels.quantityLimitMessage(),
                        ctx.getString(R.string.toast_product_quantity_limit_reached)
                    )
                    AppUtils.helpers.showToast(ctx, message)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Picks the action by comparing the button text, ignoring case, with the translated remove
         * and choose-options labels, so those labels must differ. Remove with quantity 0 or less
         * deletes the product from the cart. Remove with a positive quantity writes the quantity.
         * Choose-options opens the product. Any other label adds or updates, raising a zero
         * quantity to at least 1 first.
         */
        private fun onCartButtonClick(
            ctx: Context?,
            currentProduct: Product,
            onUpdate: () -> Unit
        ) {
            try {
                // A null context throws here, and the catch makes the tap do nothing.
                val removeCartLabel = StringUtils.fetchTranslation(
                    AddToCartLabels.removeCartLabel(),
                    ctx!!.getString(R.string.remove_cart)
                )
                val chooseOptionsLabel = StringUtils.fetchTranslation(
                    AddToCartLabels.chooseOptionsLabel(),
                    ctx.getString(R.string.choose_options)
                )
                if (binding.cartButton.text.toString().lowercase(Locale.ROOT) == removeCartLabel.lowercase(
                        Locale.ROOT
                    )
                ) {
                    if (currentProduct.quantity!! <= 0) {
                        removeFromCart(ctx, currentProduct)
                        val productRemovedMessage = StringUtils.fetchTranslation(
                            AddToCartLabels.productRemovedMessage(),
                            ctx.getString(R.string.toast_cart_product_removed)
                        )
                        AppUtils.helpers.showToast(ctx, productRemovedMessage)
                        onUpdate()
                    } else {
                        CartHelper.updateCartQuantity(currentProduct)
                        updateCartQuantity(ctx, currentProduct, true, false) { onUpdate() }
                        val cartQuantityMessage = StringUtils.fetchTranslation(
                            AddToCartLabels.cartQuantityMessage(),
                            ctx.getString(R.string.toast_cart_quantity_message)
                        )
                        val formattedMessage = cartQuantityMessage.replace(
                            "{{quantity}}",
                            currentProduct.quantity.toString()
                        )
                        AppUtils.helpers.showToast(ctx, formattedMessage)
                    }
                } else if (binding.cartButton.text.toString()
                        .lowercase(Locale.ROOT) == chooseOptionsLabel.lowercase(Locale.ROOT)
                ) {
                    onItemClick(currentProduct)
                } else {
                    if (currentProduct.quantity!! > 0) {
                        incrementCart(currentProduct)
                    } else if (currentProduct.incrementQuantity()) {
                        incrementCart(currentProduct)
                    } else {
                        val message = StringUtils.fetchTranslation(
                            AddToCartLabels.quantityLimitMessage(),
                            ctx.getString(R.string.toast_product_quantity_limit_reached)
                        )
                        AppUtils.helpers.showToast(ctx, message)
                    }
                    onUpdate()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The quantity is lowered only while it is positive, and the cart store is not touched.
         * The button is relabelled against the bind-time cart quantity.
         */
        private fun onDecrementClick(currentProduct: Product, productQty: Int) {
            if (currentProduct.quantity!! > 0) {
                currentProduct.decrementQuantity()
                updateQuantityText(currentProduct, false)
            }
            updateCartButton(productQty, currentProduct)
        }

        /**
         * Shared by the plus-minus card, plus and minus. In one-step mode a product already in the
         * cart is only marked as selected. Otherwise every required option must be chosen and
         * incrementQuantity must succeed before the cart is written. onUpdate runs only in
         * one-step mode. A null context does nothing.
         */
        private fun updateCartQuantity(
            ctx: Context?,
            product: Product,
            add: Boolean,
            hasOneStep: Boolean,
            onUpdate: () -> Unit
        ) {
            if (ctx != null) {
                if (add) {
                    if (CartHelper.isInCart(product) && hasOneStep) {
                        // The next bind of this row sees the matching id and dims the counter row.
                        selectedProductId = product.productID
                        setAddingState(true)
                    } else if (allOptionsSelected(product)) {
                        if (product.incrementQuantity()) {
                            updateCartState(ctx, product)
                            selectedProductId = product.productID
                            setAddingState(true)
                            if (hasOneStep) onUpdate()
                        } else {
                            val message = StringUtils.fetchTranslation(
                                AddToCartLabels.quantityLimitMessage(),
                                ctx.getString(R.string.toast_product_quantity_limit_reached)
                            )
                            AppUtils.helpers.showToast(ctx, message)
                        }
                    }
                } else {
                    decrementCart(ctx, product)
                }
            }
        }

        /**
         * Does nothing without a context or with a required option unchosen. Otherwise it removes
         * the product from the cart and refreshes the binding, sends tracking and cart-tag
         * updates, shows a toast, passes the context to notifyCartChanged and resets the icons.
         */
        private fun removeFromCart(ctx: Context?, product: Product) {
            if (ctx != null && allOptionsSelected(product)) {
                CartHelper.removeFromCart(product)
                binding.invalidateAll()
                PushTracker.trackProductRemovedFromCart(product)
                BlynkEvents.removeCart(ctx)
                PushTracker.updateCartTag(ctx)
                val productRemovedMessage =
                    StringUtils.fetchTranslation(AddToCartLabels.productRemovedMessage(), ctx.getString(R.string.toast_cart_product_removed))
                AppUtils.helpers.showToast(ctx, productRemovedMessage)
                notifyCartChanged(ctx)
                updateQuantityIcons(ctx, product)
            }
        }

        /**
         * Places the cart row in one of three ways. With the image-bottom flag, the cart row sits
         * on the image's bottom and the counter row goes below it. Otherwise, with the top flag,
         * the cart row aligns to the image's top; without it, the cart row aligns to the parent's
         * bottom. The bottom constraint is always cleared first so only one vertical anchor
         * remains.
         */
        private fun applyPlusMinusConstraints() {
            val contraints = ConstraintSet()
            contraints.clone(binding.contentLayout)
            contraints.clear(
                binding.cartRow.id,
                ConstraintSet.BOTTOM
            )
            if (FeatureFlags.showPlusMinusAtImageBottom) {

                contraints.clear(
                    binding.cartCounterRow.id,
                    ConstraintSet.TOP
                )
                contraints.clear(
                    binding.cartRow.id,
                    ConstraintSet.TOP
                )
                contraints.connect(
                    binding.cartRow.id,
                    ConstraintSet.BOTTOM,
                    binding.productImage.id,
                    ConstraintSet.BOTTOM
                )
                contraints.connect(
                    binding.cartCounterRow.id,
                    ConstraintSet.TOP,
                    binding.cartRow.id,
                    ConstraintSet.BOTTOM
                )

            } else {
                if (FeatureFlags.plus_minus_at_top) {
                    contraints.connect(
                        binding.cartRow.id,
                        ConstraintSet.TOP,
                        binding.productImage.id,
                        ConstraintSet.TOP
                    )
                } else {
                    contraints.connect(
                        binding.cartRow.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                }
            }
            contraints.applyTo(binding.contentLayout)
        }

        /**
         * Adding state dims the counter row to half opacity, shows the in-cart indicator and hides
         * the add button.
         */
        private fun setAddingState(adding: Boolean) {
            binding.cartCounterRow.alpha = if (adding) 0.5f else 1f
            binding.inCartIndicator.visibility = if (adding) View.VISIBLE else View.GONE
            binding.addButtonContainer.visibility = if (adding) View.GONE else View.VISIBLE
        }

        /**
         * Runs only when the context is present, every required option is chosen and
         * decrementQuantity succeeds. Reaching 0 removes the product from the cart; any other
         * value writes the new quantity and shows it in a toast. Both paths mark the row as
         * selected.
         */
        private fun decrementCart(ctx: Context?, product: Product) {
            if (ctx != null) {
                if (allOptionsSelected(product)) {
                    if (product.decrementQuantity()) {
                        if (product.quantity == 0) {
                            selectedProductId = product.productID
                            CartHelper.removeFromCart(product)
                            binding.invalidateAll()
                            PushTracker.trackProductRemovedFromCart(product)
                            BlynkEvents.removeCart(ctx)
                            PushTracker.updateCartTag(ctx)
                            val productRemovedMessage =
                                StringUtils.fetchTranslation(AddToCartLabels.productRemovedMessage(), ctx.getString(R.string.toast_cart_product_removed))
                            AppUtils.helpers.showToast(ctx, productRemovedMessage)
                        } else {
                            selectedProductId = product.productID
                            CartHelper.updateCartQuantity(product)
                            binding.invalidateAll()
                            val cartQuantityMessage = StringUtils.fetchTranslation(
                                AddToCartLabels.cartQuantityMessage(),
                                ctx.getString(R.string.toast_cart_quantity_message)
                            )
                            val formattedMessage = cartQuantityMessage.replace(
                                "{{quantity}}",
                                product.quantity.toString()
                            )
                            AppUtils.helpers.showToast(ctx, formattedMessage)
                        }
                        notifyCartChanged(ctx)
                        updateQuantityIcons(ctx, product)
                    }
                }
            }
        }

        /**
         * A product already in the cart has its quantity updated. If that update is refused and
         * the restrict flag reports the cart limit exceeded, a restricted-quantity toast is shown.
         * A new product is added, with a toast on success. The quantity text, icons, cart
         * notification and tracking follow either way. Exceptions are logged.
         */
        private fun incrementCart(product: Product) {
            try {
                if (allOptionsSelected(product)) {
                    if (CartHelper.isInCart(product)) {
                        if (CartHelper.updateCartQuantity(product)) {
                            val cartQuantityMessage =
                                StringUtils.fetchTranslation(AddToCartLabels.cartQuantityMessage(), context!!.getString(R.string.toast_cart_quantity_message))
                            val formattedMessage =
                                cartQuantityMessage.replace("{{quantity}}", product.quantity.toString())
                            AppUtils.helpers.showToast(context!!, formattedMessage)
                        } else {
                            try {
                                if (FeatureFlags.restrictCartLimitEnabled && CartHelper.exceedsCartLimit(product)) {
                                    context?.let {
                                        val restrictedLimitMessage = StringUtils.fetchTranslation(
                                            AddToCartLabels.quantityRestrictedMessage(),
                                            it.getString(R.string.toast_cart_quantity_limit_restricted)
                                        )
                                        AppUtils.helpers.showToast(it, restrictedLimitMessage)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        if (CartHelper.addToCart(
                                product,
                                appState.dependencies().sqliteHelper(),
                                context
                            )
                        ) {
                            context?.let {
                                AppUtils.helpers.showToast(
                                    it,
                                    StringUtils.fetchTranslation(AddToCartLabels.productAddedMessage(), it.getString(R.string.toast_cart_product_added))
                                )
                            }
                        }
                    }
                    updateQuantityText(product, true)
                    context?.let {
                        updateQuantityIcons(it, product)
                        notifyCartChanged(it)
                    }
                    PushTracker.trackCartAdd(product)
                    // Object.notify() on this holder
                    (this as java.lang.Object).notify()
                }
            } catch (e: Exception) {
                appState.logException(e, false)
                e.printStackTrace()
            }
        }

        /**
         * Writes the cart in the same way as incrementCart, but takes the context as a parameter
         * and refreshes the binding after each successful write. A null context does nothing.
         */
        private fun updateCartState(ctx: Context?, product: Product) {
            if (ctx != null) {
                if (CartHelper.isInCart(product)) {
                    CartHelper.updateCartQuantity(product)
                    val cartQuantityMessage =
                        StringUtils.fetchTranslation(AddToCartLabels.cartQuantityMessage(), ctx.getString(R.string.toast_cart_quantity_message))
                    val formattedMessage = cartQuantityMessage.replace("{{quantity}}", product.quantity.toString())
                    AppUtils.helpers.showToast(ctx, formattedMessage)
                    binding.invalidateAll()
                } else {
                    if (CartHelper.addToCart(product, appState.dependencies().sqliteHelper(), ctx)) {
                        AppUtils.helpers.showToast(ctx, StringUtils.fetchTranslation(AddToCartLabels.productAddedMessage(), ctx.getString(R.string.toast_cart_product_added)))
                        binding.invalidateAll()
                    }
                }
                updateQuantityIcons(ctx, product)
                notifyCartChanged(ctx)
                PushTracker.trackCartAdd(product)
            }
        }

        /**
         * The context is cast to Activity, so a null or non-Activity context makes the cast throw.
         */
        private fun notifyCartChanged(ctx: Context?) {
            UiUtils.dismissActivity(ctx, ctx as Activity)
        }

        /**
         * Returns false without changing any view when the feature is off. A tagged product gets
         * the contact view with the price, buy area and cart row hidden, and the method returns
         * true. Any other product gets its price section shown again, with the contact view either
         * INVISIBLE or GONE.
         */
        fun handleContactForPrice(product: Product): Boolean {
            if (!FeatureFlags.contactForPriceEnabled) return false
            if (AppUtils.helpers.isPriceContactTag(product.tags)) {
                context?.let { binding.contactForPrice.bindProduct(it, product.name, product.productID) }
                setPriceSectionVisible(false)
                hideDiscountViews()
                binding.contactForPrice.visibility = View.VISIBLE
                return true
            }
            if (FeatureFlags.contactForPriceEnabled) {
                setPriceSectionVisible(true)
                binding.contactForPrice.visibility = if (showContactForPrice) View.INVISIBLE else View.GONE
            }
            return false
        }

        /**
         * The parameter receives showGridlines, not a selection state. When the colour is empty or
         * invalid, the background is left as it was.
         */
        fun setSelectedBackground(selected: Boolean) {
            if (!selected) {
                binding.contentLayout.setBackgroundColor(Color.WHITE)
            } else {
                val color = gridlinesColor
                if (color != null && ColorValidator.isValid(color)) {
                    binding.contentLayout.background =
                        context?.let { RoundedBackgroundDrawable(it, Color.parseColor(gridlinesColor), 2) }
                }
            }
        }

        /**
         * setProduct hands the product to the layout's data binding. The name is also set
         * directly, with any line count of 1 or less treated as one line.
         */
        fun bindName(product: Product, lines: Int) {
            binding.setProduct(product)
            binding.nameText.text = product.name
            if (lines > 1) binding.nameText.setLines(lines) else binding.nameText.setLines(1)
        }

        /**
         * The metafield is shown only when the flag is on and the text is not empty. The badge
         * colour is applied only when one is configured.
         */
        fun bindMetaField(metaField: String) {
            with(binding.metaFieldText) {
                if (FeatureFlags.showMetafieldInGridAndSlider && metaField.isNotEmpty()) {
                    typeface = AppConstants.TYPEFACE_BOLD
                    if (AppConstants.BADGE_COLOR.isNotEmpty()) setTextColor(Color.parseColor(AppConstants.BADGE_COLOR))
                    text = metaField
                    visibility = View.VISIBLE
                } else visibility = View.GONE
            }
        }

        /**
         * Builds "PER" followed by the option title in upper case; for example, an option title of
         * 500g shows as PER500G. A null title leaves the label as it was.
         */
        fun bindPerUnitLabel(show: Boolean, text: String?, color: ColorStateList?) {
            if (!show) {
                binding.perUnitLabel.visibility = View.GONE
                return
            }
            text?.let {
                val perUnitText = StringBuilder("PER").append(it.uppercase(Locale.getDefault()))
                binding.perUnitLabel.visibility = View.VISIBLE
                binding.perUnitLabel.text = perUnitText
                color?.let { c -> binding.perUnitLabel.setTextColor(c) }
            }
        }

        /**
         * Sizes the overlay as a percentage of the image: width 300 at 25 % gives 75 px. The
         * height equals the width when square, or else uses imageHeight, so 375 × 25 / 100 = 93
         * after integer truncation. Position 1 pins it to the start, 2 to the end and 3 centres
         * it. Any other position leaves it with no horizontal anchor.
         */
        fun bindOverlayImage(product: Product, width: Int) {
            val hasOverlay = product.overlayImage?.url.isNullOrEmpty() == false
            if (hasOverlay) {
                val scalePercentage = product.overlayImage!!.scalePercentage
                val size = width * scalePercentage / 100
                with(binding.overlayImage) {
                    layoutParams.width = size
                    if (product.overlayImage!!.square) {
                        layoutParams.height = size
                    } else {
                        layoutParams.height = imageHeight * scalePercentage / 100
                    }
                }
                val constraint = ConstraintSet()
                constraint.clone(binding.contentLayout)
                constraint.clear(binding.ratingContainer.id, ConstraintSet.START)
                constraint.clear(binding.overlayImage.id, ConstraintSet.START)
                constraint.clear(binding.overlayImage.id, ConstraintSet.END)
                when (product.overlayImage?.position) {
                    1 -> constraint.connect(binding.overlayImage.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    2 -> constraint.connect(binding.overlayImage.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    3 -> {
                        constraint.connect(binding.overlayImage.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        constraint.connect(binding.overlayImage.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    }
                }
                constraint.applyTo(binding.contentLayout)

                val imageRequest: RequestOptions = RequestOptions()
                    .override(size, size)
                    .centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .dontTransform()

                // Requires the adapter context, because !! throws while it is still null.
                Glide.with(context!!)
                    .load(product.overlayImage?.url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(imageRequest)
                    .into(binding.overlayImage)
                binding.overlayImage.visibility = View.VISIBLE
            } else {
                binding.overlayImage.visibility = View.GONE
            }
        }

        /**
         * Hides every price when the selling price is 0. A discount is shown only when the retail
         * price is strictly above the selling price; for example retail 500 and selling 400 show
         * 500 struck through and a 20 % badge. Otherwise the retail, discount and vertical prices
         * are hidden and only the selling price remains.
         */
        fun bindPrices(
            product: Product,
            showMrp: Boolean,
            verticalPrice: Boolean,
            decimalOff: Boolean,
            showDisc: Boolean,
            showSecondary: Boolean,
        ) {
            binding.sellingPriceText.text = PriceFormatter.formatPrice(product.sellingPrice, decimalOff)
            // The null retail price is stored back on the product as 0 so the comparisons below
            // can unwrap it.
            if (product.retailPrice == null) product.retailPrice = 0f

            if (product.sellingPrice == 0f) {
                binding.retailPriceText.visibility = View.GONE
                binding.sellingPriceText.visibility = View.GONE
                binding.discountText.visibility = View.GONE
                binding.alternateDiscount.visibility = View.GONE
            } else {
                if (product.retailPrice != product.sellingPrice && product.retailPrice!! >= product.sellingPrice!!) {
                    // A non-zero constant becomes the selling price text size.
                    if (AppConstants.SELLING_PRICE_LABEL != 0) {
                        binding.sellingPriceText.textSize = AppConstants.SELLING_PRICE_LABEL.toFloat()
                    }
                    with(binding.retailPriceText) {
                        if (showMrp) {
                            visibility = View.VISIBLE
                            text = PriceFormatter.formatPrice(product.retailPrice, decimalOff)
                            // OR-ing keeps the existing paint flags and adds strike-through.
                            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        } else {
                            visibility = View.GONE
                        }
                    }

                    with(binding.verticalRetailPrice) {
                        if (verticalPrice) {
                            text = PriceFormatter.formatPrice(product.retailPrice, decimalOff)
                            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            visibility = View.VISIBLE
                        } else {
                            visibility = View.GONE
                        }
                    }

                    with(binding.discountText) {
                        if (showDisc) {
                            val discountPercent = (product.retailPrice!! - product.sellingPrice!!) / product.retailPrice!! * 100f
                            text = PriceFormatter.formatPercent(discountPercent)
                            setTextColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR))
                            visibility = View.VISIBLE
                        } else {
                            visibility = View.GONE
                        }
                    }

                    // The left-aligned grid positions the secondary badge by horizontal bias:
                    // right gives 1.0, centre 0.5 and anything else 0.0 at the start.
                    if (FeatureFlags.leftAlignedGridView) {
                        val layoutParams = binding.secondaryDiscount.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.horizontalBias = when (FeatureFlags.showDiscountPosition) {
                            AppConstants.ALIGN_RIGHT -> 1.0f
                            AppConstants.ALIGN_CENTER -> 0.5f
                            else -> 0.0f
                        }
                        binding.secondaryDiscount.layoutParams = layoutParams
                        if(product.retailPrice != 0f) {
                            applyDiscountBadge(binding.secondaryDiscount, product)
                        }
                    }

                    // Secondary mode hides the secondary badge, even one placed just above, and
                    // shows the discount on the alternate badge.
                    if (showSecondary) {
                        binding.secondaryDiscount.visibility = View.GONE
                        if(product.retailPrice != 0f) {
                            applyDiscountBadge(binding.alternateDiscount, product)
                        }
                    } else {
                        binding.alternateDiscount.visibility = View.GONE
                    }

                } else {
                    binding.retailPriceText.visibility = View.GONE
                    binding.discountText.visibility = View.GONE
                    binding.alternateDiscount.visibility = View.GONE
                    binding.verticalRetailPrice.visibility = View.GONE
                }
            }
        }

        /**
         * Compact rows keep their layout height. Otherwise a positive height is fixed and 0 or
         * less wraps the content. Empty or null URLs start no load. A zero aspect ratio requests
         * the image at width by height; any other ratio is handed to loadImage as a float, and no
         * override size is set.
         */
        fun bindProductImage(
            url: String?, drawable: Drawable?, aspectRatio: Double, width: Int, height: Int,
        ) {
            if (!compactWidth) {
                if (height > 0) {
                    binding.productImage.layoutParams.height = height
                } else {
                    binding.productImage.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            if (AppConstants.PRODUCT_IMG_ASPECT_FILL) binding.productImage.scaleType = ImageView.ScaleType.CENTER_CROP
            else binding.productImage.scaleType = ImageView.ScaleType.FIT_CENTER

            // This local padding shadows the adapter's grid padding. It is 5 dp converted to
            // pixels, or 0 when image padding is removed.
            var padding = UiUtils.dpToPx(5.0)
            if (removeImagePadding) padding = 0
            binding.productImage.setPadding(padding, padding, padding, padding)
            if (!url.isNullOrEmpty()) {
                if (aspectRatio == 0.0) {
                    val imageRequest = RequestOptions()
                        .centerInside()
                        .override(width, height)
                        .placeholder(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .dontTransform()
                    binding.productImage.loadImage(url, imageRequest)
                } else {
                    val imageRequest = RequestOptions()
                        .centerInside()
                        .placeholder(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .dontTransform()
                    binding.productImage.loadImage(url, imageRequest, true, aspectRatio.toFloat())
                }
            }
        }

        /**
         * Reads the cart quantity into the product and switches between the stepper and the add
         * container. Only the row matching selectedProductId is dimmed and has its minus icon
         * updated. The card, plus and minus listeners capture this product and the re-bind
         * callback, and the constraints are reapplied on every bind.
         */
        fun bindCartControls(
            show: Boolean,
            ctx: Context?,
            product: Product,
            onUpdate: () -> Unit,
        ) {
            if (show) {
                AppConstants.BUY_BUTTON_COLOR?.let {
                    binding.plusMinusCard.setCardBackgroundColor(Color.parseColor(it))
                    DrawableCompat.setTint(binding.plusIcon.drawable, Color.parseColor(it))
                    DrawableCompat.setTint(binding.minusIcon.drawable, Color.parseColor(it))
                }
                product.quantity =
                    CartHelper.getCartQuantity(product, appState.dependencies().sqliteHelper())
                product.quantity?.let { toggleQuantityViews(it) }
                val isSelected = selectedProductId == product.productID
                binding.cartCounterRow.alpha = if (isSelected) 0.5f else 1f
                binding.inCartIndicator.visibility = if (isSelected) View.VISIBLE else View.GONE
                binding.addButtonContainer.visibility = if (isSelected) View.GONE else View.VISIBLE
                if (isSelected) updateQuantityIcons(ctx, product)

                // The card adds in one step, or opens the variant popup when that flag is on. Plus
                // adds one unit, and minus takes the decrement path.
                binding.plusMinusCard.setOnClickListener { onProductClick(product, ctx, onUpdate) }
                binding.plusIcon.setOnClickListener { onPlusClick(ctx, product, onUpdate) }
                binding.minusIcon.setOnClickListener { onMinusClick(ctx, product, onUpdate) }

                applyPlusMinusConstraints()

                binding.plusMinusContainer.visibility = View.VISIBLE
            } else {
                binding.plusMinusContainer.visibility = View.GONE
            }
        }

        /**
         * Reviews show only when both the count and the rating are positive. The rating view is
         * tinted very light grey over its background and placed under the image at the centre,
         * right or start, matched case-insensitively. On a left-aligned grid it stays hidden even
         * with reviews. Exceptions are printed.
         */
        fun bindReviews(product: Product) {
            try {
                if (product.reviewCount!= null && product.reviewCount!! > 0 && product.starRating!= null && product.starRating!!.toDouble() > 0) {
                    itemView.findViewById<FontTextView>(ViewIds.reviewCountText).text = product.reviewCount.toString()
                    itemView.findViewById<FontTextView>(ViewIds.starRatingText).text = product.starRating.toString()

                    if (context != null) {
                        val endColor = ContextCompat.getColor(context!!, R.color.very_light_grey)
                        itemView.findViewById<LinearLayoutCompat>(ViewIds.lLRatingView).background.colorFilter =
                            AppUtils.helpers.getSrcAtopColorFilter(endColor)
                    }
                    val constraint = ConstraintSet()
                    constraint.clone(binding.contentLayout)
                    constraint.clear(binding.ratingContainer.id, ConstraintSet.START)
                    if (FeatureFlags.showRatingsPostion != null && FeatureFlags.showRatingsPostion.equals(AppConstants.ALIGN_CENTER, ignoreCase = true)) {
                        constraint.connect(binding.ratingContainer.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        constraint.connect(binding.ratingContainer.id, ConstraintSet.BOTTOM, binding.productImage.id, ConstraintSet.BOTTOM)
                        constraint.connect(binding.ratingContainer.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    } else if (FeatureFlags.showRatingsPostion != null && FeatureFlags.showRatingsPostion.equals(AppConstants.ALIGN_RIGHT, ignoreCase = true)) {
                        constraint.connect(binding.ratingContainer.id, ConstraintSet.BOTTOM, binding.productImage.id, ConstraintSet.BOTTOM)
                        constraint.connect(binding.ratingContainer.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    } else {
                        constraint.connect(binding.ratingContainer.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        constraint.connect(binding.ratingContainer.id, ConstraintSet.BOTTOM, binding.productImage.id, ConstraintSet.BOTTOM)
                    }
                    constraint.applyTo(binding.contentLayout)
                    itemView.findViewById<LinearLayoutCompat>(ViewIds.lLRatingView).visibility = if (FeatureFlags.leftAlignedGridView) View.GONE else View.VISIBLE
                } else {
                    itemView.findViewById<LinearLayoutCompat>(ViewIds.lLRatingView).visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Runs after price binding so it wins over any price visibility set earlier in the bind.
         */
        fun hidePricesIfLocked() {
            if (FeatureFlags.lockedRouteHidePrice) setPriceSectionVisible(false)
        }

        /**
         * HTML is flattened to text and trimmed of characters up to ' '. A null subtitle leaves
         * the view as it was.
         */
        fun bindSubtitle(show: Boolean, text: String?, color: ColorStateList?) {
            if (text != null) {
                if (show) {
                    binding.subtitleText.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim { it <= ' ' }
                    color?.let { binding.subtitleText.setTextColor(it) }
                    binding.subtitleText.visibility = View.VISIBLE
                } else {
                    binding.subtitleText.visibility = View.GONE
                }
            }
        }

        /**
         * Like bindSubtitle: null text leaves the view untouched. The colour string is parsed on
         * every bind, so an invalid vendor colour throws here.
         */
        fun bindVendor(show: Boolean, text: String?) {
            if (text != null) {
                if (show) {
                    with(binding.vendorText) {
                        visibility = View.VISIBLE
                        setText(text)
                        typeface = AppConstants.TYPEFACE_BOLD
                        setTextColor(Color.parseColor(AppConstants.VENDOR_TEXT_COLOR))
                    }
                } else {
                    binding.vendorText.visibility = View.GONE
                }
            }
        }

        /**
         * The popup flag sends the product to the variant callback; otherwise the product is added
         * in one step.
         */
        private fun onProductClick(
            product: Product,
            ctx: Context?,
            onUpdate: () -> Unit
        ) {
            if (FeatureFlags.variantsAsPopupEnabled) {
                onVariantBottomClick(product)
            } else {
                updateCartQuantity(ctx, product, true, true) { onUpdate() }
            }
        }

        private fun onPlusClick(
            ctx: Context?,
            product: Product,
            onUpdate: () -> Unit
        ) {
            updateCartQuantity(ctx, product, true, false) { onUpdate() }
        }

        private fun onMinusClick(
            ctx: Context?,
            product: Product,
            onUpdate: () -> Unit
        ) {
            updateCartQuantity(ctx, product, false, false) { onUpdate() }
        }

        /**
         * Called after setSelectedBackground, so the border drawable replaces the gridline
         * background. The dp padding is converted to pixels into a local copy that shadows the
         * parameter.
         */
        fun applyGridBorder(ctx: Context?, padding: Int) {
            if (borderEnabled && ctx != null) {
                binding.contentLayout.background = ContextCompat.getDrawable(ctx, R.drawable.grid_border_line)
                val padding = UiUtils.dpToPx(padding)
                binding.contentLayout.setPadding(padding, padding, padding, padding)

            }
        }

        /**
         * A non-empty option title stored with this product's cart record replaces the product's
         * own title. Errors are printed and leave the title unchanged.
         */
        fun applySelectedVariantTitle(product: Product) {
            try {
                val selectedOptionTitle = CartHelper.getCartOptionTitle(
                    product.productID, appState.dependencies().sqliteHelper())
                if (selectedOptionTitle.isNotEmpty()) product.optionTitle = selectedOptionTitle
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Chains the swap animation. When the first animation ends, the new drawable is set and
         * the second animation starts with a listener that does nothing, so the chain stops after
         * two steps.
         */
        private inner class ImageSwapAnimationListener(
            private val view: ImageView, private val image: Int, private val nextAnimation: Animation,
        ) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                view.setImageResource(image)
                nextAnimation.setAnimationListener(EmptyAnimationListener())
                view.startAnimation(nextAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {}

            private inner class EmptyAnimationListener : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {}

                override fun onAnimationRepeat(animation: Animation) {}
            }
        }
    }
}
