/*
 * Binds a list of products into RecyclerView rows, either as a vertical grid or, in slider mode,
 * as fixed-width cards, and drives each row's price, cart, wishlist and review views. The owner
 * sets sliderMode, calls initialize with a widget and context (which also copies the widget's
 * add-on settings into the adapter's display fields), registers the listeners and then supplies
 * data through updateProducts. onBindViewHolder runs a fixed sequence of holder bind steps that
 * read those adapter fields and the global FeatureFlags and AppConstants values. Taps in a row go
 * back through the holder's cart helpers, which change the Product objects in the list, write
 * through CartHelper, and then redraw the list or hand the hosting activity to
 * ToastUtils.reloadActivity.
 */
package product.grid

import app.analytics.BlynkEvents
import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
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
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cart.CartHelper
import app.storage.SqliteHelper as VajroSqliteHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.model.HomeWidget
import com.qualaro.model.Product
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt as app
import com.qualaro.widget.other.FontButton
import com.qualaro.widget.other.FontTextView
import app.util.AppUtils
import app.databinding.ProductItemBinding2
import app.styleables.ViewIds
import java.util.Locale
import labels.AddToCartLabels
import labels.WishlistLabels
import listeners.ProductGridVariantChooserListener
import app.analytics.PageType
import app.media.PriceFormatter
import app.media.AnalyticsRecorder
import app.media.PushTracker
import app.media.StringUtils
import app.media.ToastUtils
import app.features.Wishlist

/**
 * Renders a grid of [Product] items.
 */
class ProductGridAdapter : RecyclerView.Adapter<ProductGridAdapter.ProductViewHolder>() {
    /**
     * Backing list for the rows. updateProducts is the only code here that replaces its contents,
     * and the holders read it by adapter position when a cart button is tapped.
     */
    private val products: MutableList<Product> = mutableListOf()
    /**
     * Product id of the row most recently marked as in the cart by the quantity helpers.
     * bindQuantityControls dims every row whose product id equals it and shows that row's in-cart
     * layout.
     */
    var selectedProductId: String = ""
    private var widget: HomeWidget? = null
    /**
     * Set by initialize. Every holder reads it, so rows bound before initialize has run see null
     * here.
     */
    var context: Context? = null
        private set

    /**
     * Must be set before initialize and before holders are created, because it chooses both the
     * image width computed in initialize and the card size used in onCreateViewHolder.
     */
    var sliderMode = false
    /**
     * Takes effect only while FeatureFlags.variantsAsPopupEnabled is on. In that case each bind
     * replaces the option title with the variant stored in the cart.
     */
    var useVariantTitle = false
    /**
     * Zero means images are requested at a fixed override size. Any other value read from the
     * aspect_ratio setting is passed to the image loader instead.
     */
    private var aspectRatio = 0.0
    /**
     * Raw pixel default. A value from the imageHeight setting goes through toPx first, and in grid
     * mode applyAddOnConfig may then replace it with imageWidth times the product image aspect
     * ratio.
     */
    private var imageHeight = 200
    /**
     * Stays zero until initialize sets it. applyAddOnConfig derives imageHeight from it only when
     * it is above zero.
     */
    private var imageWidth = 0
    private var subtitleColor: ColorStateList? = null
    private var optionTitleColor: ColorStateList? = null
    /**
     * lateinit. The row click listener checks isInitialized, but onBindViewHolder passes this
     * field straight to bindCartControls when addToCartVisible is true, so it has to be set before
     * such rows bind.
     */
    private lateinit var itemListener: ItemClickListener
    /**
     * Called with the product and this adapter when a variant is picked in the button chooser, or
     * when the add button is tapped with variant popups enabled. While it is null, those taps do
     * nothing.
     */
    private var productActionListener: ((product: Product, productWidgetAdapter: ProductGridAdapter) -> Unit)? = null
    private var showDiscount = false
    private var showMrp = true
    /**
     * Number of lines reserved for the product name. bindName treats any value below 2 as a single
     * line.
     */
    private var nameLines = 1
    /**
     * Read when initialize loads placeholderDrawable. That load happens before applyAddOnConfig
     * updates this field from hide_placeholder_color.
     */
    private var hidePlaceholderColor: Boolean = true
    private var verticalPriceDisplay = false
    private var decimalDisabled = false
    private var showPlusMinus = false
    private var plusMinusAtTop = true
    private var addToCartVisible = false
    private var showVendor = false
    private var centerContents = false
    private var showSubtitle = false
    private var showOptionTitle = false
    private var showSecondaryDisount = false
    /**
     * Database helper created in initialize. The holders use it only for wishlist lookups and
     * wishlist tags.
     */
    private var cartStore: VajroSqliteHelper? = null
    /**
     * Readable from outside. When true, grid rows get the grid border background; slider cards do
     * not.
     */
    var borderEnabled = false
        private set
    /**
     * Decides whether the contact-for-price view is made INVISIBLE, which keeps its space, or GONE
     * on rows that show normal prices.
     */
    private var showContractForPrice = false
    /**
     * True by default, so images get no padding. Setting it to false applies 5 dp of padding on
     * every side.
     */
    private var removeImagePadding = true
    /**
     * When false, applyRowBackground gives each row a plain white background.
     */
    private var showGridlines = true
    private var placeholderDrawable: Drawable? = null

    /**
     * Runs the holder's bind steps in a fixed order for the product at this position, and later
     * steps override earlier ones. The variant buttons hide detailsLayout. A contact-for-price
     * product skips prices and cart controls. hidePriceIfLocked runs after bindPrices, so a locked
     * route hides the prices whatever bindPrices set.
     */
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = products[position]

        // The cart's variant title is applied before normalizeOptionTitle runs. A stored default
        // title such as Default Title is therefore still cleared before the unit label reads it.
        if (FeatureFlags.variantsAsPopupEnabled) {
            if (useVariantTitle) {
                holder.applyVariantTitle(product)
            }
        }

        // Runs on every bind and writes into the Product object, so a cleared default title stays
        // cleared for the unit label and for later binds.
        holder.normalizeOptionTitle(product)
        holder.bindName(product, nameLines)
        holder.bindProductImage(product.imageUrl, placeholderDrawable, aspectRatio, imageWidth, imageHeight)
        holder.bindOverlayImage(product, imageWidth)
        holder.bindVendor(showVendor, product.vendor)
        holder.bindSubtitle(showSubtitle, product.subTitle, subtitleColor)
        holder.bindUnitLabel(showOptionTitle, product.optionTitle, optionTitleColor)
        holder.applyTypefaces()
        holder.alignTexts(centerContents)
        holder.bindWishlistButton(cartStore, product)

        holder.applyRowBackground(showGridlines)

        val metafield = product.metaField
        holder.bindMetafield(metafield)

        // Slider cards never get the grid border, even when border_enabled is set.
        if (!sliderMode) {
            holder.applyGridBorder(context)
        }
        // Variant buttons replace the details block only in grid mode and only while custom
        // product options are off. Every other row hides them.
        if (FeatureFlags.variantsAsButtonsEnabled && !sliderMode && !FeatureFlags.customProductOptionsEnabled) {
            holder.binding.variantButtons.visibility = View.VISIBLE
            holder.binding.detailsLayout.visibility = View.GONE
            holder.binding.variantButtons.bindProduct(product, centerContents)
            holder.binding.variantButtons.setGridVariantChooser(object : ProductGridVariantChooserListener {
                override fun onVariantSelected(product: Product) {
                    productActionListener?.invoke(product, this@ProductGridAdapter)
                }

                // Dismissing the chooser hands the context to reloadActivity. The context must be
                // an Activity here, because it is cast directly.
                override fun onChooserDismissed() {
                    ToastUtils.reloadActivity(context, context as Activity)
                }
            })
        } else {
            holder.binding.variantButtons.visibility = View.GONE
        }

        // The listener reads the row's current position on each click, so a row moved by a list
        // change without a rebind reports the index it has now.
        holder.itemView.setOnClickListener {
            val clickedPosition = holder.adapterPosition
            if (::itemListener.isInitialized && clickedPosition != RecyclerView.NO_POSITION) {
                itemListener.onItemClick(clickedPosition)
            }
        }
        // This step only hides views. Later steps, such as bindQuantityControls, set btnAdd's
        // visibility again on their own terms.
        holder.hideBuyButtonIfTagged(product, holder)
        // for case contact for price
        if (!holder.handleContactForPrice(product)) {
            holder.bindPrices(product, showMrp, verticalPriceDisplay, decimalDisabled, showDiscount, showSecondaryDisount)
            // With this flag on, a product that does not allow the plus/minus view loses it
            // entirely instead of having it bound.
            if (FeatureFlags.disablePlusMinusForMultipleVariants && !product.isEnablePlusMinusView) {
                holder.binding.plusMinusView.visibility = View.GONE
            } else {
                holder.bindQuantityControls(showPlusMinus, context, product, productActionListener, this)
            }

            // The add-to-cart button block and the plus/minus container are alternatives: turning
            // the button block on hides plusMinusContainer.
            if (addToCartVisible) {
                holder.itemView.findViewById<RelativeLayout>(ViewIds.addToCartLayout).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<FontButton>(ViewIds.addToCartButton).visibility = View.VISIBLE
                holder.itemView.findViewById<CardView>(ViewIds.addToCartCard).visibility = View.VISIBLE
                holder.itemView.findViewById<RelativeLayout>(ViewIds.plusMinusContainer).visibility = View.GONE

                holder.bindCartControls(product, this, position, itemListener)
            } else {
                holder.itemView.findViewById<RelativeLayout>(ViewIds.addToCartLayout).visibility =
                    View.GONE
            }
        }

        holder.hidePriceIfLocked()
        holder.bindReviews(product)

    }

    /**
     * Slider cards get a fixed width of 150 converted by toPx and fill the parent's height. Grid
     * cells fill the column width and wrap their content. sliderMode is read here, so changing it
     * later affects only holders created afterwards.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = ProductItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        val layoutParams = binding.productLayout.layoutParams
        layoutParams.width = if (sliderMode) ToastUtils.toPx(150.0) else ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = if (sliderMode) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        return ProductViewHolder(binding)
    }

    /**
     * Must be called before the first bind. It stores the widget and context, creates the cart
     * store, loads the placeholder, computes the image width and then applies the widget's add-on
     * settings. The width has to be set before applyAddOnConfig, because that method derives the
     * grid image height from it.
     */
    fun initialize(widget: HomeWidget, context: Context) {
        this.widget = widget
        this.context = context

        // A new database helper is created on each call to initialize.
        cartStore = VajroSqliteHelper(context)

        placeholderDrawable = ToastUtils.loadPlaceholder(context, hidePlaceholderColor)

        // The slider width is the screen width divided by 3.4 and truncated, so a 1080 px wide
        // screen gives 317 px. Grid mode uses the configured FeatureFlags.IMAGE_WIDTH instead.
        imageWidth = if (sliderMode) {
            (Resources.getSystem().displayMetrics.widthPixels / 3.4).toInt()
        } else {
            FeatureFlags.IMAGE_WIDTH.toInt()
        }

        applyAddOnConfig()
    }

    /**
     * Copies the widget's add-on JSON into the display fields; without a widget or an add-on
     * config, nothing changes. Missing keys fall back to the defaults written here, not to the
     * current values, except for the keys guarded by has(). If a read throws, the error is logged:
     * fields assigned before it keep their new values, and later fields keep their old ones.
     */
    fun applyAddOnConfig() {
        val addOn = widget?.addOnConfig ?: return
        try {
            showDiscount = addOn.optBoolean("showDiscount", false)
            showMrp = addOn.optBoolean("showMrp", true)
            // Reads nameLines first, then falls back to the nameLineCount key, then to 1.
            nameLines = addOn.optInt("nameLines", addOn.optInt("nameLineCount", 1))
            if (addOn.has("imageHeight")) {
                imageHeight = ToastUtils.toPx(addOn.getInt("imageHeight"))
            }
            // In grid mode, a known width and a positive product aspect ratio take priority over
            // the configured height. For example, a width of 300 with a ratio of 1.5 gives a
            // height of 450.
            if (!sliderMode &&
                imageWidth > 0 &&
                AppConstants.PRODUCT_IMG_ASPECT_RATIO > 0f
            ) {
                imageHeight = (imageWidth * AppConstants.PRODUCT_IMG_ASPECT_RATIO).toInt()
            }
            hidePlaceholderColor = addOn.optBoolean("hide_placeholder_color", true)

            verticalPriceDisplay = addOn.optBoolean("vertical_price_display", false)
            // Vertical price display shows the struck-through retail price in tvVerticalMrp
            // instead, so the inline MRP is switched off.
            if (verticalPriceDisplay) showMrp = false

            // These two settings are written to shared AppConstants fields, so they reach every
            // other reader of those values, not just this adapter.
            if (addOn.has("outOfStockImage")) {
                AppConstants.OUT_OF_STOCK_IMAGE = addOn.getBoolean("outOfStockImage")
            }
            if (addOn.has("hideOutOfStock")) {
                AppConstants.HIDE_OUT_OF_STOCK = addOn.getBoolean("hideOutOfStock")
            }

            decimalDisabled = addOn.optBoolean("decimal_disabled", false)
            showPlusMinus = addOn.optBoolean("show_plus_minus", false)
            showVendor = addOn.optBoolean("show_vendor", false)

            centerContents = addOn.optBoolean("center_contents", false)
            showSubtitle = addOn.optBoolean("show_subtitle", false)
            showOptionTitle = addOn.optBoolean("show_option_title", false)
            showSecondaryDisount = addOn.optBoolean("show_secondary_discount", false)
            aspectRatio = addOn.optDouble("aspect_ratio", 0.0)
            showContractForPrice = addOn.optBoolean("show_contact_for_price", false)
            borderEnabled = addOn.optBoolean("border_enabled", false)
            // These two values come from global flags rather than from the widget's config.
            plusMinusAtTop = FeatureFlags.plus_minus_at_top
            addToCartVisible = FeatureFlags.addToCartButtonViewEnabled
            if (addOn.has("remove_image_padding")) {
                removeImagePadding = addOn.getBoolean("remove_image_padding")
            }
            if (addOn.has("show_gridlines")) {
                showGridlines = addOn.getBoolean("show_gridlines")
            }
            // The left-aligned grid flag overrides whatever the config set for centring,
            // discounts, vertical price and MRP. That only works because this step runs last.
            if (FeatureFlags.leftAlignedGridView) {
                centerContents = false
                showDiscount = false
                showSecondaryDisount = false
                verticalPriceDisplay = false
                showMrp = true
            }
        } catch (e: Exception) {
            app.logError(e, false)
            e.printStackTrace()
        }
    }

    /**
     * calculateDiff runs immediately, and the callback is handed the live list object. The diff
     * must therefore be computed before that list is cleared and refilled. Dispatching afterwards
     * sends notifications that match the new contents.
     */
    fun updateProducts(products: List<Product>) {
        val diffResult = DiffUtil.calculateDiff(
            ProductDiffCallback(
                this.products,
                products
            )
        )

        this.products.clear()
        this.products.addAll(products)

        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * Sets the lateinit listener used by row clicks and by the choose-options label on the cart
     * button.
     */
    fun setItemListener(itemListener: ItemClickListener) {
        this.itemListener = itemListener
    }

    fun setProductActionListener(mListener : (product: Product, productWidgetAdapter: ProductGridAdapter)-> Unit) {
        this.productActionListener = mListener
    }

    /**
     * Receives the row's adapter position, both from row clicks and from the choose-options branch
     * of the cart button.
     */
    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * An inner class, so it reads and writes adapter state directly: context, sliderMode,
     * imageHeight, the padding and price-display flags, and selectedProductId.
     */
    inner class ProductViewHolder(val binding: ProductItemBinding2) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Loads the user's cart quantity into the product and sets the quantity text before
         * updateCartButton, which parses that text to choose its label. The listeners capture the
         * bind-time cart quantity. With 3 in the cart, one tap on plus shows 4 and the label
         * update cart; a tap on minus returns the text to 3 and the label to in cart.
         */
        fun bindCartControls(product: Product, productWidgetAdapter: ProductGridAdapter, position: Int, itemListener: ItemClickListener) {
            try {
                val userId = app.session().userId()
                val cartQuantity = CartHelper.getCartQuantity(product, userId)
                product.setQuantity(cartQuantity)

                updateQuantityText(product, true)
                updateCartButton(cartQuantity, product)

                context?.let {
                    // The rounded border drawable gets a stroke STROKE_SIZE px wide in the buy
                    // button colour. A failed cast or colour parse is caught below.
                    val drawableRect = ContextCompat.getDrawable(it, R.drawable.rounded_quantity_border) as GradientDrawable
                    drawableRect.setStroke(STROKE_SIZE, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                    binding.quantityLayout.background = drawableRect
                }

                // The increment listener keeps the product and cart quantity captured at this
                // bind.
                binding.btnIncrease.setOnClickListener { onIncrementClick(product, this, cartQuantity, this@ProductGridAdapter, it) }
                binding.btnAddToCart.setOnClickListener {
                    val currentPosition = adapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        onCartButtonClick(this@ProductGridAdapter, currentPosition, this, product, productWidgetAdapter, itemListener, it)
                    }
                }
                // The decrement listener passes the position captured when this row was bound. The
                // add-to-cart listener above reads adapterPosition at tap time instead.
                binding.btnDecrease.setOnClickListener { onDecrementClick(this@ProductGridAdapter, position, product, this, cartQuantity, it) }

                DrawableCompat.setTint(binding.btnIncrease.drawable, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                DrawableCompat.setTint(binding.btnDecrease.drawable, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
            } catch (e: Exception) {
                app.logError(e, false)
                e.printStackTrace()
            }
        }

        /**
         * A false result from incrementQuantity is treated as the quantity limit. The label is
         * then recomputed against the bind-time cart quantity.
         */
        private fun onIncrementClick(product: Product, holder: ProductViewHolder, cartQuantity: Int, adapter: ProductGridAdapter, view: View) {
            try {
                if (product.incrementQuantity()) {
                    holder.updateQuantityText(product, true)
                    holder.updateCartButton(cartQuantity, product)
                } else {
                    val context = adapter.context
                    if (context != null) {
                        AppUtils.showToast(context,
                            StringUtils.fetchTranslation(AddToCartLabels.quantityLimitReached(), context.getString(R.string.toast_product_quantity_limit_reached)))
                    }
                }
            } catch (e: Exception) { e.printStackTrace() }
        }

        /**
         * Chooses the action from the button's current label, compared case-insensitively with the
         * translated remove-cart and choose-options strings. Any other label, including add to
         * cart and update cart, takes the add path. If the two translations were equal, the
         * remove-cart branch would be taken.
         */
        private fun onCartButtonClick(adapter: ProductGridAdapter, position: Int, holder: ProductViewHolder,
                                      product: Product, productWidgetAdapter: ProductGridAdapter, itemListener: ItemClickListener, view: View) {
            try {
                val removeCartText = StringUtils.fetchTranslation(AddToCartLabels.removeCart(), adapter.context!!.getString(R.string.remove_cart))
                val chooseOptionsText = StringUtils.fetchTranslation(AddToCartLabels.chooseOptions(), adapter.context!!.getString(R.string.choose_options))
                // The product is read from the adapter list at the row's position when tapped,
                // not from the product passed in; after updateProducts the two can differ until
                // the row is bound again.
                val currentProduct = adapter.products[position]
                val buttonText = holder.binding.btnAddToCart.text.toString().lowercase(Locale.ROOT)
                when (buttonText) {
                    removeCartText.lowercase(Locale.ROOT) -> {
                        // The remove-cart label appears only when the quantity text reads 0. A
                        // quantity of 0 or less therefore removes the product, and a positive
                        // quantity is written to the cart as an update.
                        val quantity = currentProduct.getQuantity()
                        if (quantity <= 0) {
                            adapter.notifyDataSetChanged()
                            holder.removeFromCart(adapter.context, currentProduct)
                            adapter.context?.let {
                                AppUtils.showToast(it, StringUtils.fetchTranslation(AddToCartLabels.productRemovedToast(), it.getString(R.string.toast_cart_product_removed)))
                            }
                        } else {
                            CartHelper.updateQuantity(currentProduct)
                            holder.handleQuantityChange(adapter.context, product, true, productWidgetAdapter, false)
                            val quantityMessage = StringUtils.fetchTranslation(AddToCartLabels.quantityMessage(), adapter.context!!.getString(R.string.toast_cart_quantity_message))
                                .replace("{{quantity}}", "${product.quantity}")
                            AppUtils.showToast(adapter.context!!, quantityMessage)
                        }
                    }
                    // A product labelled choose options hands its position to the item listener
                    // instead of changing the cart.
                    chooseOptionsText.lowercase(Locale.ROOT) -> itemListener.onItemClick(position)
                    else -> {
                        // Add to Cart
                        val currentQuantity = product.quantity
                        // A quantity above zero is added as it is; addToCart turns that into an
                        // update when the product is already in the cart. At zero, the quantity is
                        // first raised by incrementQuantity, and a refused increment shows the
                        // limit toast.
                        if (currentQuantity > 0) {
                            holder.addProductToCart(currentProduct)
                        } else if (product.incrementQuantity()) {
                            holder.addProductToCart(currentProduct)
                        } else {
                            adapter.context?.let {
                                AppUtils.showToast(it, StringUtils.fetchTranslation(AddToCartLabels.quantityLimitReached(),
                                        it.getString(R.string.toast_product_quantity_limit_reached)))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Lowers the quantity only while it is above zero, so the text can reach 0 but not go
         * below it. At 0 with items still in the cart, updateCartButton shows the remove-cart
         * label, which the cart button then acts on.
         */
        private fun onDecrementClick(adapter: ProductGridAdapter, position: Int, product: Product, holder: ProductViewHolder, cartQuantity: Int, view: View) {
            val currentProduct = adapter.products[position]
            if (currentProduct.quantity > 0) {
                product.decrementQuantity()
                holder.updateQuantityText(currentProduct, false)
            }
            holder.updateCartButton(cartQuantity, currentProduct)
        }

        /**
         * Helper function to handle adding/removing from cart.
         */
        private fun handleQuantityChange(context: Context?, product: Product, isIncrement: Boolean, adapter: ProductGridAdapter, updateFlag: Boolean) {
            context?.let {
                if (isIncrement) {
                    if (CartHelper.isInCart(product) && updateFlag) {
                        selectedProductId = product.productID
                        setCartState(true)
                        adapter.notifyDataSetChanged()
                    } else {
                        if (allOptionsSelected(product)) {
                            if (product.incrementQuantity()) {
                                addToCart(it, product)
                                selectedProductId = product.productID
                                setCartState(true)
                                if (updateFlag) adapter.notifyDataSetChanged()
                            } else {
                                AppUtils.showToast(it, StringUtils.fetchTranslation(AddToCartLabels.quantityLimitReached(),
                                        it.getString(R.string.toast_product_quantity_limit_reached)))
                            }
                        }
                    }
                } else {
                    decrementInCart(it, product)
                }
            }
        }

        /**
         * Does nothing unless every required option is chosen. On removal it redraws the binding,
         * records the removal, shows the removed toast, reloads the host and resets the quantity
         * controls from the product's quantity.
         */
        private fun removeFromCart(context: Context?, product: Product) {
            context?.let {
                if (allOptionsSelected(product)) {
                    CartHelper.removeFromCart(product)
                    binding.invalidateAll()
                    PushTracker.trackProductRemovedFromCart(product)
                    BlynkEvents.removeCart(it)
                    PushTracker.updateCartTag(it)
                    AppUtils.showToast(it,
                        StringUtils.fetchTranslation(AddToCartLabels.productRemovedToast(), it.getString(R.string.toast_cart_product_removed))
                    )
                    reloadCart(it)
                    updateQuantityControls(it, product)
                }
            }
        }

        /**
         * true dims the details to half opacity and swaps the add button for the in-cart layout;
         * false restores both.
         */
        private fun setCartState(inCart: Boolean) {
            // Update the UI based on the inCart state
            binding.detailsLayout.alpha = if (inCart) 0.5f else 1f
            binding.inCartLayout.visibility = if (inCart) View.VISIBLE else View.GONE
            binding.btnAdd.visibility = if (inCart) View.GONE else View.VISIBLE
        }

        /**
         * Acts only when the required options are set and decrementQuantity succeeds. Reaching 0
         * removes the product from the cart. Any other value is saved as the new quantity and
         * announced with {{quantity}} replaced, so going from 3 to 2 shows the message with 2. In
         * both cases the host is then reloaded and the minus icon refreshed.
         */
        private fun decrementInCart(context: Context?, product: Product) {
            context?.let {
                if (allOptionsSelected(product)) {
                    if (product.decrementQuantity()) {
                        if (product.getQuantity() == 0) {
                            selectedProductId = product.productID
                            CartHelper.removeFromCart(product)
                            binding.invalidateAll()
                            PushTracker.trackProductRemovedFromCart(product)
                            BlynkEvents.removeCart(it)
                            PushTracker.updateCartTag(it)
                            AppUtils.showToast(it,
                                StringUtils.fetchTranslation(AddToCartLabels.productRemovedToast(), it.getString(R.string.toast_cart_product_removed))
                            )
                        } else {
                            selectedProductId = product.productID
                            CartHelper.updateQuantity(product)
                            binding.invalidateAll()
                            AppUtils.showToast(it,
                                StringUtils.fetchTranslation(AddToCartLabels.quantityMessage(), it.getString(R.string.toast_cart_quantity_message))
                                    .replace("{{quantity}}", "${product.quantity}")
                            )
                        }
                        reloadCart(it)
                        updateQuantityControls(it, product)
                    }
                }
            }
        }

        /**
         * True when no option is both unanswered and required. A product without options passes,
         * and an optional option with no value does not block it.
         */
        private fun allOptionsSelected(selectedProduct: Product): Boolean {
            return !selectedProduct.options.any { it.selectedOptionValue == null && !it.optional }
        }

        /**
         * The context must be a non-null Activity, because it is cast before being handed to
         * reloadActivity.
         */
        private fun reloadCart(context: Context?){
            ToastUtils.reloadActivity(context, context as Activity)
        }

        /**
         * Adds the product to the cart once all required options are selected and refreshes the list.
         */
        private fun addProductToCart(product: Product) {
            try {
                if (allOptionsSelected(product)) {
                    // Raises a quantity of 0 or less to 1 before the cart write, so the write sees
                    // a quantity of at least 1.
                    updateQuantityText(product, true)
                    addToCart(context, product)
                    PushTracker.trackCartAdd(product)
                    AnalyticsRecorder.recordAddToCart(product)
                    this@ProductGridAdapter.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                app.logError(e, false)
                e.printStackTrace()
            }
        }

        /**
         * Adds a product to the cart.
         */
        private fun addToCart(context: Context?, product: Product) {
            // An existing cart line is updated to the product's quantity; a false result produces
            // a toast only when the cart limit flag is on and the limit is reached. A new line is
            // added for the current user, with a toast and an analytics event only on success. In
            // every case the controls are refreshed, the host reloaded and the add recorded.
            context?.let {
                val updated = CartHelper.isInCart(product)
                if (updated) {
                    val success = CartHelper.updateQuantity(product)
                    if (success) {
                        AppUtils.showToast(it,
                            StringUtils.fetchTranslation(AddToCartLabels.quantityMessage(), it.getString(R.string.toast_cart_quantity_message))
                                .replace("{{quantity}}", "${product.quantity}"))
                    }else{
                        try {
                            if (FeatureFlags.restrictCartLimitEnabled) {
                                if (CartHelper.isCartLimitReached(product)) {
                                    AppUtils.showToast(it,
                                        StringUtils.fetchTranslation(AddToCartLabels.restrictedLimitToast(), it.getString(R.string.toast_cart_quantity_limit_restricted)))
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    binding.invalidateAll()
                } else {
                    val added = CartHelper.addToCart(product, app.session().userId(), it)
                    if (added) {
                        AppUtils.showToast(it,
                            StringUtils.fetchTranslation(AddToCartLabels.productAddedToast(), it.getString(R.string.toast_cart_product_added))
                        )
                        binding.invalidateAll()
                        AnalyticsTracker.track(AnalyticsEvent.ADD_TO_CART, AnalyticsEvent.PAGE, PageType.HOME.value())
                    }
                }
                updateQuantityControls(it, product)
                reloadCart(it)
                PushTracker.trackCartAdd(product)
                AnalyticsRecorder.recordAddToCart(product)
            }
        }

        /**
         * Helper function to update quantity text.
         */
        private fun updateQuantityText(product: Product, isIncrement: Boolean) {
            // With isIncrement true, a quantity of 0 or less is raised to 1 before display, so a
            // product not yet in the cart shows 1. With false the value is shown as it is, for
            // example 0.
            try {
                if (product.getQuantity() > 0) {
                    binding.tvQuantity.text = "${product.getQuantity()}"
                } else {
                    if (isIncrement) {
                        product.setQuantity(1)
                    }
                    binding.tvQuantity.text = "${product.getQuantity()}"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Update the state of the cart button
         */
        private fun updateCartButton(cartQuantity: Int, product: Product) {
            // Chooses among five labels. A product with options, or with more than one variant,
            // gets choose options and no quantity box. Otherwise, stock of 0 or less gives a grey,
            // disabled out-of-stock button, and no cart quantity gives add to cart. With a cart
            // quantity, the displayed quantity is compared with it: equal gives a grey, disabled
            // in-cart button, a displayed 0 gives remove cart, and anything else gives update
            // cart.
            try {
                val signInDrawable = context?.let {
                    ContextCompat.getDrawable(it,
                        R.drawable.sign_in_button
                    )
                }
                // A variant list with exactly one entry counts as having no options, unless the
                // product flags options itself.
                if (product.isHasOptions || (product.getVariants() != null && product.getVariants().size > 1)) {
                    binding.btnAddToCart.text =
                        StringUtils.fetchTranslation(AddToCartLabels.chooseOptions(), context!!.getString(R.string.choose_options))
                    signInDrawable?.colorFilter =
                        PorterDuffColorFilter(Color.parseColor(AppConstants.BUY_BUTTON_COLOR), PorterDuff.Mode.SRC_IN)
                    binding.btnAddToCart.setBackground(signInDrawable)
                    binding.btnAddToCart.alpha = 1.0f
                    binding.btnAddToCart.isClickable = true
                    binding.btnAddToCart.isEnabled = true
                    binding.quantityLayout.setVisibility(View.GONE)
                } else {
                    binding.quantityLayout.setVisibility(View.VISIBLE)
                    val availableQuantity = product.getAvailableQuantity()
                    if (availableQuantity > 0) {
                        if (cartQuantity > 0) {
                            // The comparison reads the quantity text, so updateQuantityText must
                            // run first. Text that is not a whole number throws, and the exception
                            // is caught below, leaving the button's label unchanged.
                            val cartQuantityInCart =
                                binding.tvQuantity.text.toString().trim { it <= ' ' }.toInt()
                            if (cartQuantity == cartQuantityInCart) {
                                binding.btnAddToCart.text =
                                    StringUtils.fetchTranslation(AddToCartLabels.inCart(), context!!.getString(R.string.in_cart))
                                signInDrawable?.colorFilter =
                                    PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
                                binding.btnAddToCart.setBackground(signInDrawable)
                                binding.btnAddToCart.alpha = 0.5f
                                binding.btnAddToCart.isClickable = false
                                binding.btnAddToCart.isEnabled = false
                            } else {
                                if (cartQuantityInCart == 0) {
                                    binding.btnAddToCart.text =
                                        StringUtils.fetchTranslation(AddToCartLabels.removeCart(), context!!.getString(R.string.remove_cart))
                                } else {
                                    binding.btnAddToCart.text =
                                        StringUtils.fetchTranslation(AddToCartLabels.updateCart(), context!!.getString(R.string.upate_cart))
                                }
                                signInDrawable?.colorFilter = PorterDuffColorFilter(
                                    Color.parseColor(AppConstants.BUY_BUTTON_COLOR),
                                    PorterDuff.Mode.SRC_IN
                                )
                                binding.btnAddToCart.setBackground(signInDrawable)
                                binding.btnAddToCart.alpha = 1.0f
                                binding.btnAddToCart.isClickable = true
                                binding.btnAddToCart.isEnabled = true
                            }
                        } else {
                            binding.btnAddToCart.text = StringUtils.fetchTranslation(AddToCartLabels.addToCart(), context!!.getString(R.string.add_to_cart))
                            signInDrawable?.colorFilter = PorterDuffColorFilter(
                                Color.parseColor(AppConstants.BUY_BUTTON_COLOR),
                                PorterDuff.Mode.SRC_IN
                            )
                            binding.btnAddToCart.setBackground(signInDrawable)
                            binding.btnAddToCart.alpha = 1.0f
                            binding.btnAddToCart.isClickable = true
                            binding.btnAddToCart.isEnabled = true
                        }
                    } else {
                        // out of stock
                        binding.btnAddToCart.text =
                            StringUtils.fetchTranslation(AddToCartLabels.outOfStock(), context!!.getString(R.string.out_of_stock_text))
                        signInDrawable?.colorFilter = PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
                        binding.btnAddToCart.setBackground(signInDrawable)
                        binding.btnAddToCart.alpha = 0.5f
                        binding.btnAddToCart.isClickable = false
                        binding.btnAddToCart.isEnabled = false
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Update quantity controls and product details based on cart status.
         */
        private fun updateQuantityControls(context: Context?, product: Product) {
            // A quantity of 0 restores the not-in-cart state and shows the add layout. A quantity
            // of 1 turns the minus button into a delete icon. Anything else, including negative
            // values, uses the remove icon, tinted in the buy colour.
            if (product.quantity == 0) {
                setCartState(false)
                setQuantityVisibility(product.quantity)
            } else if (product.quantity == 1) {
                context?.let {
                    binding.btnMinus.setImageDrawable(AppCompatResources.getDrawable(it, R.drawable.ic_delete))
                }
                DrawableCompat.setTint(binding.btnMinus.drawable, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
            } else {
                context?.let {
                    binding.btnMinus.setImageDrawable(AppCompatResources.getDrawable(it, R.drawable.ic_remove_circle_outline))
                }
                DrawableCompat.setTint(binding.btnMinus.drawable, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
            }
        }
        /**
         * Set visibility of quantity and add to cart views based on product quantity.
         */
        private fun setQuantityVisibility(quantity: Int) {
            // For example, a quantity of 2 shows quantityView and hides addLayout, and 0 does the
            // reverse.
            binding.quantityView.visibility = if (quantity > 0) View.VISIBLE else View.GONE
            binding.addLayout.visibility = if (quantity > 0) View.GONE else View.VISIBLE
        }

        /**
         * Hides buy buttons and badges when a tag is present
         */
        fun hideBuyButtonIfTagged(selectedProduct: Product, holder: ProductViewHolder) {
            try {
                // An empty configured tag turns this check off. This method only ever hides views,
                // so later bind steps decide whether btnAdd appears again.
                if (AppConstants.HIDE_BUY_BUTTON_TAG.isNotEmpty() &&
                    selectedProduct.tags.contains(AppConstants.HIDE_BUY_BUTTON_TAG)) {
                    holder.binding.btnAdd.visibility = View.GONE
                    holder.binding.badgeLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Hide badges setting their visibility to GONE.
         */
        private fun hideBadges() {
            // Also hides the plus/minus layout, not only the badges.
            binding.badgeLayout.visibility = View.GONE
            binding.plusMinusLayout.visibility = View.GONE
        }

        /**
         * Swaps the image between a zoom-out and a zoom-in animation.
         */
        private fun animateImageSwap(context: Context?, imageView: ImageView, newImageResource: Int) {
            val fadeOut = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
            val fadeIn = AnimationUtils.loadAnimation(context, R.anim.blynk_zoom_in)
            fadeIn.duration = 250
            fadeOut.duration = 250
            // The image resource is swapped only when the 250 ms zoom-out ends; the zoom-in then
            // plays for another 250 ms, so the whole swap takes about half a second.
            fadeOut.setAnimationListener(SwapAnimationListener(imageView, newImageResource, fadeIn))
            imageView.startAnimation(fadeOut)
        }

        /**
         * Replaces the option title with the variant the current user has in the cart for this
         * product; an empty result leaves the title alone. The Product object itself is changed,
         * so the new title stays on it for later binds.
         */
        fun applyVariantTitle(product: Product) {
            try {
                val userId = app.session().userId()
                val selectedVariant =
                    CartHelper.getSelectedVariantTitle(product.productID, userId)
                if (selectedVariant.isNotEmpty()) {
                    product.setOptionTitle(selectedVariant)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Clears four spellings of the default variant title, and also the configured default
         * variant name when that flag is on, by writing AppConstants.EMPTY_STRING into the
         * product.
         */
        fun normalizeOptionTitle(product: Product) {
            if (product.getOptionTitle() == "Default Title" ||
                product.getOptionTitle() == "Default" ||
                product.getOptionTitle() == "default title" ||
                product.getOptionTitle() == "default"
            ) {
                product.setOptionTitle(AppConstants.EMPTY_STRING)
            }
            if (FeatureFlags.hideDefaultVariantEnabled &&
                product.getOptionTitle() == FeatureFlags.default_variant
            ) {
                product.setOptionTitle(AppConstants.EMPTY_STRING)
            }
        }

        /**
         * Only ever sets the border. When borderEnabled is false or context is null, the
         * background is left as it is.
         */
        fun applyGridBorder(context: Context?) {
            if (borderEnabled && context != null) {
                binding.productLayout.background = ContextCompat.getDrawable(context, R.drawable.grid_border_line)
            }
        }

        /**
         * Applies centre or start alignment to all text fields. The price layout's own layout
         * gravity is forced to START only in the start case; its content gravity is set in both
         * cases.
         */
        fun alignTexts(center: Boolean) {
            binding.tvProductName.textAlignment = if (center) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            binding.tvVendor.textAlignment = if (center) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            binding.tvSubtitle.textAlignment = if (center) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            binding.tvOptionTitle.textAlignment = if (center) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            binding.tvDiscount.textAlignment = if (center) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            binding.tvVerticalMrp.textAlignment = if (center) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
            if (!center) {
                (binding.priceLayout.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.START
            }
            binding.priceLayout.setGravity(if (center) Gravity.CENTER else Gravity.START)
            binding.tvMetafield.textAlignment = if (center) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
        }

        fun applyTypefaces() {
            binding.tvProductName.typeface = AppConstants.TYPEFACE_DEFAULT
            binding.tvMrp.typeface = AppConstants.TYPEFACE_DEFAULT
            binding.tvProductName.typeface = AppConstants.TYPEFACE_DEFAULT
            binding.tvSellingPrice.typeface = AppConstants.TYPEFACE_BOLD
            binding.tvSubtitle.typeface = AppConstants.TYPEFACE_DEFAULT
        }

        /**
         * Returns true only when the contact-for-price flag is on and the product's tags mark it;
         * that row's details and badges are then hidden and the contact view is shown. With the
         * flag on and an untagged product, the details are shown again and the contact view is
         * made INVISIBLE or GONE. With the flag off, nothing is touched.
         */
        fun handleContactForPrice(product: Product):Boolean {
            // For Contact for Price
            if (FeatureFlags.contactForPriceEnabled) {
                if (AppUtils.isPriceContactTag(product.tags)) {
                    context?.let {
                        binding.contactForPrice.bindProduct(it, product.getName(), product.getProductID())
                    }
                    setDetailsVisible(false)
                    hideBadges()
                    binding.contactForPrice.visibility = View.VISIBLE
                    return true
                }
            }
            if (FeatureFlags.contactForPriceEnabled) {
                setDetailsVisible(true)
                binding.contactForPrice.visibility = if (showContractForPrice) View.INVISIBLE else View.GONE
            }
            return false
        }

        /**
         * The metafield is shown only when the flag is on and the text is not empty. It appears in
         * bold and, if a badge colour is set, in that colour; otherwise the view is hidden.
         */
        fun bindMetafield(text: String) {
            val view = binding.tvMetafield
            if (FeatureFlags.showMetafieldInGridAndSlider &&  text.isNotEmpty()) {
                view.typeface = AppConstants.TYPEFACE_BOLD
                if (!AppConstants.BADGE_COLOR.isNullOrEmpty()) {
                    view.setTextColor(Color.parseColor(AppConstants.BADGE_COLOR))
                }
                view.text = text
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        /**
         * Tints the card and buttons when a buy colour is set. It then loads the user's cart
         * quantity into the product and shows either the quantity view or the add layout. The row
         * whose product id equals selectedProductId is dimmed, with its in-cart layout shown and
         * its minus icon refreshed. Listeners are attached anew on each bind and capture that
         * bind's product.
         */
        fun bindQuantityControls(plusMinusViewEnable: Boolean, context: Context?, product: Product, productActionListener : ((product: Product, productWidgetAdapter: ProductGridAdapter)-> Unit)?, productWidgetAdapter: ProductGridAdapter) {
            if (plusMinusViewEnable) {
                AppConstants.BUY_BUTTON_COLOR?.let {
                    binding.plusMinusCard.setCardBackgroundColor(Color.parseColor(it))
                    DrawableCompat.setTint(binding.btnPlus.drawable, Color.parseColor(it))
                    DrawableCompat.setTint(binding.btnMinus.drawable, Color.parseColor(it))
                }
                // The cart count overwrites whatever quantity the product carried, so each bind
                // starts from the stored cart.
                val cartQuantity = CartHelper.getCartQuantity(product, app.session().userId())
                product.quantity = cartQuantity
                cartQuantity?.let{ setQuantityVisibility(it) }

                val selected = selectedProductId == product.productID
                binding.detailsLayout.alpha = if (selected) 0.5f else 1f
                binding.inCartLayout.visibility = if (selected) View.VISIBLE else View.GONE
                binding.btnAdd.visibility = if (selected) View.GONE else View.VISIBLE
                if(selected) {
                    updateQuantityControls(context, product)
                }

                binding.btnAdd.setOnClickListener { onAddClick(productActionListener, product, productWidgetAdapter, this@ProductViewHolder, context, it) }
                binding.btnPlus.setOnClickListener { onPlusButtonClick(this@ProductViewHolder, context, product, productWidgetAdapter, it) }
                binding.btnMinus.setOnClickListener { onMinusButtonClick(this@ProductViewHolder, context, product, productWidgetAdapter, it) }

                // The placement is recomputed from the flags on each bind, before the view is
                // shown.
                updatePlusMinusConstraints()
                binding.plusMinusView.visibility = View.VISIBLE
            } else {
                binding.plusMinusView.visibility = View.GONE
            }
        }

        /**
         * Sets white only when gridlines are off; otherwise the background is left as it is. In
         * grid mode, applyGridBorder runs later in onBindViewHolder and may still replace this
         * background.
         */
        fun applyRowBackground(gridlines: Boolean) {
            if (!gridlines) {
                binding.productLayout.setBackgroundColor(Color.WHITE)
            }
        }

        /**
         * The rating block appears only when there is at least one review and a rating above 0.
         * Its START link is cleared first; it is then pinned to the image's bottom and to the
         * parent's start, end or both, for left, right or centre. With the left-aligned grid flag
         * the block is hidden afterwards; otherwise showing it also hides the secondary discount
         * badge.
         */
        fun bindReviews(product: Product) {
            try {
                if (product.reviewCount != null && product.reviewCount > 0 &&
                    product.starRating != null && product.starRating.toDouble() > 0.0
                    ) {
                        itemView.findViewById<FontTextView>(ViewIds.tvReviewCount).text =
                            "${product.reviewCount}"
                        itemView.findViewById<FontTextView>(ViewIds.tvStarRating)
                            .text = "${product.starRating}"

                        context?.let {
                            val color = ContextCompat.getColor(it, R.color.very_light_grey)
                            itemView.findViewById<LinearLayoutCompat>(ViewIds.ratingLayout).background.colorFilter = AppUtils.getSrcAtopColorFilter(color)
                        }

                        val set = ConstraintSet()
                        set.clone(binding.productLayout)
                        set.clear(binding.ratingContainer.id, ConstraintSet.START)
                        if (FeatureFlags.showRatingsPostion != null &&
                            FeatureFlags.showRatingsPostion.equals(
                                AppConstants.ALIGN_CENTER,
                                ignoreCase = true
                            )
                        ) {
                            set.connect(
                                binding.ratingContainer.id,
                                ConstraintSet.START,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.START
                            )
                            set.connect(
                                binding.ratingContainer.id,
                                ConstraintSet.BOTTOM,
                                binding.productImage.id,
                                ConstraintSet.BOTTOM
                            )
                            set.connect(
                                binding.ratingContainer.id,
                                ConstraintSet.END,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.END
                            )
                        } else if (FeatureFlags.showRatingsPostion != null && FeatureFlags.showRatingsPostion.equals(
                                AppConstants.ALIGN_RIGHT,
                                ignoreCase = true
                            )
                        ) {
                            set.connect(
                                binding.ratingContainer.id,
                                ConstraintSet.BOTTOM,
                                binding.productImage.id,
                                ConstraintSet.BOTTOM
                            )
                            set.connect(
                                binding.ratingContainer.id,
                                ConstraintSet.END,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.END
                            )
                        } else {
                            // default value is  left
                            set.connect(
                                binding.ratingContainer.id,
                                ConstraintSet.START,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.START
                            )
                            set.connect(
                                binding.ratingContainer.id,
                                ConstraintSet.BOTTOM,
                                binding.productImage.id,
                                ConstraintSet.BOTTOM
                            )
                        }
                        set.applyTo(binding.productLayout)

                        if (!FeatureFlags.leftAlignedGridView) {
                            itemView.findViewById<LinearLayoutCompat>(ViewIds.ratingLayout).visibility = View.VISIBLE
                            itemView.findViewById<FontTextView>(ViewIds.tvSecondaryDiscount).visibility = View.GONE
                        }else{
                            itemView.findViewById<LinearLayoutCompat>(ViewIds.ratingLayout).visibility = View.GONE
                        }

                } else {
                    itemView.findViewById<LinearLayoutCompat>(ViewIds.ratingLayout).visibility = View.GONE
                }

            }catch (e : Exception){
                e.printStackTrace()
            }
        }

        /**
         * Locked routes hide the price layout after all the other price binding has run.
         */
        fun hidePriceIfLocked() {
            if (FeatureFlags.lockedRouteHidePrice) {
                setDetailsVisible(false)
            }
        }

        /**
         * A null subtitle leaves the view untouched. Otherwise HTML is reduced to plain text and
         * characters at or below a space are trimmed from both ends, so "<b> Fresh </b>" shows as
         * Fresh.
         */
        fun bindSubtitle(show: Boolean, subTitle: String?, color: ColorStateList?) {
            if (subTitle != null) {
                if (show) {
                    binding.tvSubtitle.text = HtmlCompat.fromHtml(subTitle, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim { it <= ' ' }
                    if (color != null) {
                        binding.tvSubtitle.setTextColor(color)
                    }
                    binding.tvSubtitle.visibility = View.VISIBLE
                } else {
                    binding.tvSubtitle.visibility = View.GONE
                }
            }
        }
        /**
         * A null vendor leaves the view untouched. Otherwise the vendor is shown in bold in the
         * configured vendor colour, or the view is hidden.
         */
        fun bindVendor(show: Boolean, vendor: String?) {
            if (vendor != null) {
                if (show) {
                    binding.tvVendor.visibility = View.VISIBLE
                    binding.tvVendor.text = vendor
                    binding.tvVendor.typeface = AppConstants.TYPEFACE_BOLD
                    binding.tvVendor.setTextColor(Color.parseColor(AppConstants.VENDOR_TEXT_COLOR))
                } else {
                    binding.tvVendor.visibility = View.GONE
                }
            }
        }
        /**
         * When shown, the title is upper-cased in the device locale and prefixed, so kg becomes
         * PER KG. A null title with show on leaves the view as it was.
         */
        fun bindUnitLabel(show: Boolean, optionTitle: String?, color: ColorStateList?) {
            if (show) {
                if (optionTitle != null) {
                    val optionTitleUpdated = "PER " + optionTitle.uppercase(Locale.getDefault())

                    binding.tvOptionTitle.visibility = View.VISIBLE
                    binding.tvOptionTitle.text = optionTitleUpdated
                    if (color != null) {
                        binding.tvOptionTitle.setTextColor(color)
                    }
                }
            } else {
                binding.tvOptionTitle.visibility = View.GONE
            }
        }
        /**
         * The overlay is shown only when it has a non-empty URL. Its width is the scale percentage
         * of the image width, and its height equals that width when square or is the same
         * percentage of imageHeight: width 300, height 400 and scale 40 give 120 by 120, or 120 by
         * 160. Position 1 pins it to the parent's start, 2 to the end and 3 to both; other values
         * add no horizontal link.
         */
        fun bindOverlayImage(product: Product, width: Int) {
            val hasOverlay = product.overlayImage != null &&
                product.overlayImage.url != null &&
                product.overlayImage.url.isNotEmpty()
            if (hasOverlay) {
                val scale = product.overlayImage.scalePercentage
                val layoutWidth = width * scale / 100
                binding.overlayImage.layoutParams.width = layoutWidth
                if (product.overlayImage.square) {
                    binding.overlayImage.layoutParams.height = layoutWidth
                } else {
                    binding.overlayImage.layoutParams.height = imageHeight * scale / 100
                }
                val set = ConstraintSet()
                set.clone(binding.productLayout)
                set.clear(binding.ratingContainer.id, ConstraintSet.START)
                when (product.overlayImage.position) {
                    1 -> {
                        set.connect(
                            binding.overlayImage.id,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START
                        )
                    }
                    2 -> {
                        set.connect(
                            binding.overlayImage.id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                    }
                    3 -> {
                        set.connect(
                            binding.overlayImage.id,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START
                        )
                        set.connect(
                            binding.overlayImage.id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                    }
                }
                set.applyTo(binding.productLayout)
                // The overlay is requested at layoutWidth in both directions and centred inside
                // that square.
                val options = RequestOptions()
                    .override(layoutWidth, layoutWidth)
                    .centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .dontTransform()
                Glide.with(context!!)
                    .load(product.overlayImage.url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(binding.overlayImage)
                binding.overlayImage.visibility = View.VISIBLE
            } else {
                binding.overlayImage.visibility = View.GONE
            }
        }

        /**
         * Gives the data binding the product and also sets the name directly. A line count of 1 or
         * less, including 0 or negative values, shows a single line.
         */
        fun bindName(product: Product, lines: Int) {
            binding.setProduct(product)
            binding.tvProductName.text = product.name
            if (lines > 1) {
                binding.tvProductName.setLines(lines)
            } else {
                binding.tvProductName.setLines(1)
            }
        }

        /**
         * With the wishlist flag on, the heart icon reflects the stored wishlist state and a tap
         * toggles it. With the flag off, the button is hidden.
         */
        fun bindWishlistButton(cartStore: VajroSqliteHelper?, product: Product) {
            if (FeatureFlags.productWishlistFlagEnabled) {
                if (CartHelper.isWishlisted(product.productID, cartStore)) {
                    binding.wishButtonCenter.setImageResource(R.drawable.ic_baseline_favorite_36)
                } else {
                    binding.wishButtonCenter.setImageResource(R.drawable.ic_baseline_favorite_border_36)
                }
                binding.wishButtonLayout.visibility = View.VISIBLE
                binding.wishButtonLayout.setOnClickListener {
                    toggleWishlist(product, cartStore, this@ProductViewHolder, this@ProductGridAdapter, it)
                }
            } else {
                binding.wishButtonLayout.visibility = View.GONE
            }
        }

        /**
         * The wishlist state is read again at tap time. Adding animates to the filled heart at
         * once. For signed-in users with the remote wishlist on, the local tag and toast follow
         * only on remote success, and a failure does nothing more; everyone else is tagged locally
         * at once. Tracking and isFavorite are updated without waiting for the remote result, and
         * removal mirrors this.
         */
        private fun toggleWishlist(product: Product, cartStore: VajroSqliteHelper?, holder: ProductViewHolder, productWidgetAdapter:ProductGridAdapter, view: View) {
            val wishlisted = CartHelper.isWishlisted(product.productID, cartStore)
            if (!wishlisted) {
                animateImageSwap(productWidgetAdapter.context, holder.binding.wishButtonCenter, R.drawable.ic_baseline_favorite_36)
                if (FeatureFlags.isWishlistEnabled && UserSession.getCurrentUser() != null) {
                    Wishlist.addToWishlist(product.productID, null, object : Wishlist.WishlistCallback {
                        override fun success() {
                            CartHelper.addWishlistTag(product, cartStore, productWidgetAdapter.context)
                            ToastUtils.showToast(productWidgetAdapter.context,
                                StringUtils.fetchTranslation(WishlistLabels.addedLabel(),
                                    productWidgetAdapter.context?.resources?.getString(R.string.item_added_wishlist)))
                        }
                        override fun failure() {}
                    })
                } else {
                    CartHelper.addWishlistTag(product, cartStore, productWidgetAdapter.context)
                    ToastUtils.showToast(productWidgetAdapter.context,
                        StringUtils.fetchTranslation(WishlistLabels.addedLabel(),
                            productWidgetAdapter.context?.resources?.getString(R.string.item_added_wishlist)))
                }
                PushTracker.trackWishlistAdd(product, productWidgetAdapter.context)
                AnalyticsRecorder.recordMostFavoriteProduct(product)
                product.isFavorite = true
            } else {
                if (FeatureFlags.isWishlistEnabled && UserSession.getCurrentUser() != null) {
                    Wishlist.removeFromWishlist(product.getProductID(), null, object : Wishlist.WishlistCallback {
                        override fun success() {
                            CartHelper.removeWishlistTag(product, cartStore, productWidgetAdapter.context)
                            ToastUtils.showToast(productWidgetAdapter.context,
                                StringUtils.fetchTranslation(WishlistLabels.removedLabel(),
                                    productWidgetAdapter.context?.resources?.getString(R.string.item_removed_wishlist)))
                            product.isFavorite = false
                            holder.binding.wishButtonCenter.setImageResource(R.drawable.ic_baseline_favorite_border_36)
                        }
                        override fun failure() {}
                    })
                } else {
                    CartHelper.removeWishlistTag(product, cartStore, productWidgetAdapter.context)
                    ToastUtils.showToast(productWidgetAdapter.context,
                        StringUtils.fetchTranslation(WishlistLabels.removedLabel(),
                            productWidgetAdapter.context?.resources?.getString(R.string.item_removed_wishlist)))
                }
                PushTracker.clearWishlistTag(product, productWidgetAdapter.context)
                product.isFavorite = false
                animateImageSwap(productWidgetAdapter.context, holder.binding.wishButtonCenter, R.drawable.ic_baseline_favorite_border_36)
            }
        }

        /**
         * Grid rows take the computed height, or wrap their content when it is 0 or less; slider
         * rows keep the height set in onCreateViewHolder. The scale type follows the global
         * aspect-fill flag. A null or empty URL skips loading.
         */
        fun bindProductImage(url: String?, placeholder: Drawable?, aspectRatio: Double, width: Int, height: Int) {
            if (!sliderMode) {
                if (height > 0) {
                    binding.productImage.layoutParams.height = height
                } else {
                    binding.productImage.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            if (AppConstants.PRODUCT_IMG_ASPECT_FILL) {
                binding.productImage.setScaleType(ImageView.ScaleType.CENTER_CROP)
            } else {
                binding.productImage.setScaleType(ImageView.ScaleType.FIT_CENTER)
            }
            // Applies 5 dp of padding unless removeImagePadding is set, which is its default.
            var padding = ToastUtils.toPx(5.0)
            if (removeImagePadding) {
                padding = 0
            }
            binding.productImage.setPadding(padding, padding, padding, padding)

            if (!url.isNullOrEmpty()) {
                // Exactly 0.0 selects a fixed-size request at the given width and height. Any
                // other value, including a negative one from the config, sets no override size and
                // is passed to loadImage as the ratio.
                if (aspectRatio == 0.0) {
                    val options = RequestOptions()
                        .centerInside()
                        .override(width, height)
                        .placeholder(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .dontTransform()
                    binding.productImage.loadImage(url, options)
                } else {
                    val options = RequestOptions()
                        .centerInside()
                        .placeholder(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .dontTransform()


                    binding.productImage.loadImage(url, options, true, aspectRatio.toFloat())
                }
            }

        }

        /**
         * The selling price text is always set first. A selling price of 0 hides every price view.
         * A retail price above the selling price shows the struck-through MRP, the optional
         * vertical MRP and the discount labels. A retail price equal to or below the selling price
         * hides the MRP and discount views.
         */
        fun bindPrices(product: Product, showMrp: Boolean, verticalDisplay: Boolean, decimalDisabled: Boolean, showDiscount: Boolean, showSecondaryDiscount: Boolean) {

            binding.tvSellingPrice.text = PriceFormatter.formatPrice(product.getSellingPrice(), decimalDisabled)

            // A missing retail price is stored on the product as 0, so the comparisons below never
            // read null.
            if (product.getRetailPrice() == null) {
                product.setRetailPrice(0f)
            }

            if (product.getSellingPrice() == 0f) {
                binding.tvMrp.visibility = View.GONE
                binding.tvSellingPrice.visibility = View.GONE
                binding.tvDiscount.visibility = View.GONE
                binding.tvAlternateDiscount.visibility = View.GONE
            }else if (!(product.getRetailPrice() == product.getSellingPrice() || (product.getRetailPrice().toFloat() < product.getSellingPrice().toFloat()))) {
                // A non-zero configured size replaces the selling price text size, but only on
                // rows that show a discount.
                if (AppConstants.SELLING_PRICE_LABEL != 0) {
                    binding.tvSellingPrice.textSize = AppConstants.SELLING_PRICE_LABEL.toFloat()
                }

                // old MRP

                if (showMrp) {
                    binding.tvMrp.visibility = View.VISIBLE
                    binding.tvMrp.text = PriceFormatter.formatPrice(product.getRetailPrice(), decimalDisabled)
                    binding.tvMrp.paintFlags = binding.tvMrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    binding.tvMrp.visibility = View.GONE
                }

                binding.tvVerticalMrp.apply {
                    if (verticalDisplay) {
                        text = PriceFormatter.formatPrice(product.getRetailPrice(), decimalDisabled)
                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }

                // Discount label
                binding.tvDiscount.apply {
                    if (showDiscount) {
                        // For example, retail 200 and selling 150 give a difference of 50, and 50
                        // / 200 * 100 = 25, which formatPercent turns into the label.
                        val diff = product.getRetailPrice().toFloat() - product.getSellingPrice().toFloat()
                        val discount = (diff / product.getRetailPrice().toFloat()) * 100
                        text = PriceFormatter.formatPercent(discount)
                        setTextColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR))
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }


                // Discount badge
                if (FeatureFlags.leftAlignedGridView) {

                    val params =
                        binding.tvSecondaryDiscount.layoutParams as ConstraintLayout.LayoutParams

                    // ConstraintLayout's parent id is 0, so this ties the badge's end to the
                    // parent. The bias then places the badge right (1), centre (0.5) or left (0)
                    // according to the discount position flag.
                    params.endToEnd = 0
                    params.horizontalBias = when (FeatureFlags.showDiscountPosition) {
                        AppConstants.ALIGN_RIGHT -> 1f
                        AppConstants.ALIGN_CENTER -> 0.5f
                        else -> 0f
                    }
                    binding.tvSecondaryDiscount.layoutParams = params

                    if (product.retailPrice != 0f) {
                        applyDiscountBadge(binding.tvSecondaryDiscount, product)
                    }
                }


                // With the secondary discount setting on, the badge appears in tvAlternateDiscount
                // and tvSecondaryDiscount is hidden.
                if (showSecondaryDiscount) {
                    binding.tvSecondaryDiscount.visibility = View.GONE
                    if (product.retailPrice != 0f) {
                        applyDiscountBadge(binding.tvAlternateDiscount, product)
                    }
                } else {
                    binding.tvAlternateDiscount.visibility = View.GONE
                }
            } else {
                binding.tvMrp.visibility = View.GONE
                binding.tvDiscount.visibility = View.GONE
                binding.tvAlternateDiscount.visibility = View.GONE
                binding.tvVerticalMrp.visibility = View.GONE
            }

        }

        /**
         * Uses the same percentage as the discount label. It recolours the view's background with
         * the discount colour when that background is a shape, gradient or colour drawable; other
         * background types keep their colour.
         */
        private fun applyDiscountBadge(view: FontTextView, product: Product) {
            try {
                val diff = product.getRetailPrice().toFloat() - product.getSellingPrice().toFloat()
                val discount = ((diff/product.getRetailPrice().toFloat())*100)
                val discountStr = PriceFormatter.formatPercent(discount)
                view.visibility = View.VISIBLE
                view.text = discountStr
                when (val background = view.background) {
                    is ShapeDrawable -> {
                        background.paint.color = Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR)
                    }
                    is GradientDrawable -> {
                        background.setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR))
                    }
                    is ColorDrawable -> {
                        background.setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR))
                    }
                }
            } catch (e: Exception) {
                app.logError(e, false)
                e.printStackTrace()
            }
        }

        /**
         * With variant popups on, the tap goes to the product action listener, and nothing happens
         * if none is set. Otherwise it adds through handleQuantityChange with updateFlag true, so
         * a product already in the cart is only marked selected.
         */
        private fun onAddClick(
            productActionListener : ((product: Product, productWidgetAdapter: ProductGridAdapter)-> Unit)?,
            product: Product,
            productWidgetAdapter: ProductGridAdapter,
            holder: ProductViewHolder,
            context: Context?,
            view: View
        ) {
            if (FeatureFlags.variantsAsPopupEnabled) {
                productActionListener?.invoke(product, productWidgetAdapter)
            } else {
                holder.handleQuantityChange(context, product, true, productWidgetAdapter, true)
            }
        }

        private fun onPlusButtonClick(holder: ProductViewHolder, context: Context?, product: Product, productWidgetAdapter: ProductGridAdapter, view: View) {
            // Passes updateFlag false, so plus always tries to increment, even for a product
            // already in the cart.
            holder.handleQuantityChange(context, product, true, productWidgetAdapter, false)
        }

        private fun onMinusButtonClick(holder: ProductViewHolder, context: Context?, product: Product, productWidgetAdapter: ProductGridAdapter, view: View) {
            // Minus always reaches decrementInCart through handleQuantityChange.
            holder.handleQuantityChange(context, product, false, productWidgetAdapter, false)
        }
        /**
         * Update layout constraints based on feature flags
         */
        private fun updatePlusMinusConstraints() {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.productLayout)
            // The old bottom link is cleared first. At the image bottom, the plus/minus layout is
            // hooked to the image's bottom and the details start below it. At the top, its top
            // aligns with the image's top. Otherwise its bottom goes to the parent, id 0.
            constraintSet.clear(binding.plusMinusLayout.id, ConstraintSet.BOTTOM)

            if (FeatureFlags.showPlusMinusAtImageBottom) {
                constraintSet.clear(binding.detailsLayout.id, ConstraintSet.TOP)
                constraintSet.clear(binding.plusMinusLayout.id, ConstraintSet.TOP)
                constraintSet.connect(binding.plusMinusLayout.id, ConstraintSet.BOTTOM, binding.productImage.id, ConstraintSet.BOTTOM)
                constraintSet.connect(binding.detailsLayout.id, ConstraintSet.TOP, binding.plusMinusLayout.id, ConstraintSet.BOTTOM)
            } else if (FeatureFlags.plus_minus_at_top) {
                constraintSet.connect(binding.plusMinusLayout.id, ConstraintSet.TOP, binding.productImage.id, ConstraintSet.TOP)
            } else {
                constraintSet.connect(binding.plusMinusLayout.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
            }

            constraintSet.applyTo(binding.productLayout)
        }

        /**
         * Swaps the image when the first animation ends, then starts the follow-up animation after
         * giving it a listener that does nothing.
         */
        private inner class SwapAnimationListener(
            private val view: ImageView,
            private val resId: Int,
            private val nextAnimation: Animation
        ) : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                view.setImageResource(resId)
                nextAnimation.setAnimationListener(EmptyAnimationListener())
                view.startAnimation(nextAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }

        /**
         * A listener with no behaviour, attached to the second half of the image swap.
         */
        private inner class EmptyAnimationListener : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}
        }

        /**
         * Hiding uses INVISIBLE so the price area keeps its space, and both discount badges become
         * INVISIBLE or GONE depending on showSecondaryDisount. Showing again restores the price
         * layout and the vertical MRP but leaves the discount badges to bindPrices.
         */
        private fun setDetailsVisible(visible: Boolean) {
            if (visible) {
                binding.priceLayout.visibility = View.VISIBLE
                if (verticalPriceDisplay) {
                    binding.tvVerticalMrp.visibility = View.VISIBLE
                }
            } else {
                binding.priceLayout.visibility = View.INVISIBLE
                if (verticalPriceDisplay) {
                    binding.tvVerticalMrp.visibility = View.INVISIBLE
                }
                binding.tvAlternateDiscount.visibility =
                    if (showSecondaryDisount) View.INVISIBLE else View.GONE
                binding.tvSecondaryDiscount.visibility =
                    if (showSecondaryDisount) View.INVISIBLE else View.GONE
            }
        }
    }
    companion object {
        /**
         * Width in pixels of the quantity box border, as passed to GradientDrawable.setStroke.
         */
        private const val STROKE_SIZE = 2
    }
}
