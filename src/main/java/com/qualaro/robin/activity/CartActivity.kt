package com.qualaro.robin.activity

import analytics.Analytics
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.soldout.SoldOutProductsAdapter
import app.config.ApiClient
import app.discount.DiscountManager
import app.discount2.DiscountAdapter
import app.media.PriceFormatter
import app.media.StringUtils
import app.media.ToastUtils
import app.model.OrderSummaryResponse
import app.util.AppUtils
import app.viewmodel.CheckoutCallback
import app.viewmodel.CheckoutViewModel
import app.viewmodel.OrderSummaryViewModel
import cart.CartHelper
import checkout.NativeCheckout
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Order
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.data.model.response.CartAndPdpResponse
import com.qualaro.robin.kotlin.integration.giftWrapper.GiftWrapper
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import com.tamimiprojects.R
import factory.ViewModelFactory
import listeners.GiftWrapperListener

/**
 * The cart page: its lines and total, the lines now sold out, the gift wrap, discount codes, the
 * points offer and the checkout. The Shopify checkout behind the codes and the checkout button is
 * created from the cart's lines when the current order holds none.
 */
class CartActivity : AppCompatActivity(), GiftWrapperListener, DiscountAdapter.DiscountClickListener {
    private val db get() = MyApplicationKt.session().sqliteHelper()
    private val soldOut = SoldOutProductsAdapter()
    private val discounts = DiscountAdapter()
    private lateinit var giftWrapper: GiftWrapper
    private lateinit var couponCode: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = StringUtils.fetchTranslation("cart", getString(R.string.cart))
        setContentView(R.layout.activity_cart)
        giftWrapper = findViewById(R.id.gift_wrapper)
        giftWrapper.setGiftWrapListerner(this)
        couponCode = findViewById(R.id.coupon_code)
        findViewById<RecyclerView>(R.id.sold_out_list).apply { layoutManager = LinearLayoutManager(context); adapter = soldOut }
        findViewById<RecyclerView>(R.id.applied_discounts).apply { layoutManager = LinearLayoutManager(context); adapter = discounts }
        discounts.setClickListener(this)
        findViewById<View>(R.id.coupon_box).visibility = if (AppConstants.HIDE_COUPONCODE_BOX) View.GONE else View.VISIBLE
        findViewById<View>(R.id.apply_coupon).setOnClickListener { applyCode(couponCode.text.toString().trim()) }
        findViewById<View>(R.id.checkout_button).setOnClickListener { checkout() }
        if (FeatureFlags.yotpoRewardJson != null) showOrderSummary()
        show()
        findSoldOut()
    }

    private fun show() {
        val products = CartHelper.getCartProducts(db)
        val lines = findViewById<LinearLayout>(R.id.cart_lines)
        lines.removeAllViews()
        if (products.isEmpty()) lines.addView(TextView(this).apply { text = getString(R.string.cart_empty) })
        for (product in products) {
            lines.addView(TextView(this).apply {
                text = getString(R.string.cart_line, product.name, product.optionTitle ?: "", product.quantity,
                    PriceFormatter.formatPrice(product.sellingPrice * product.quantity))
            })
        }
        val discount = FeatureFlags.currentOrder?.couponDiscount ?: 0f
        findViewById<TextView>(R.id.cart_discount).apply {
            visibility = if (discount > 0) View.VISIBLE else View.GONE
            text = getString(R.string.cart_discount, PriceFormatter.formatPrice(discount))
        }
        val subtotal = products.fold(0f) { sum, product -> sum + product.sellingPrice * product.quantity }
        findViewById<TextView>(R.id.cart_total).text = getString(R.string.cart_total, PriceFormatter.formatPrice(subtotal - discount))
        discounts.updateDiscounts(CartHelper.getAppliedDiscounts(db))
        val wrap = FeatureFlags.giftWrapperProduct
        if (FeatureFlags.giftWrapperEnabled && wrap != null) giftWrapper.updateGiftWrapperState(CartHelper.isInCart(wrap), true)
    }

    /** Lists the lines whose variant the backend now has out of stock. */
    private fun findSoldOut() {
        val titles = mutableListOf<String>()
        for (line in CartHelper.getCartProducts(db)) {
            ApiClient.fetchProductDetails(line) { detailed ->
                if (isDestroyed || detailed === line) return@fetchProductDetails
                val variant = detailed.variants.firstOrNull { it.variantId == line.optionString }
                if (!(variant?.isStockAvailable ?: detailed.isStockAvailable)) {
                    titles.add("${line.name} ${line.optionTitle ?: ""}".trim())
                    soldOut.setItems(titles)
                    findViewById<View>(R.id.sold_out_title).visibility = View.VISIBLE
                }
            }
        }
    }

    /** Runs [then] with the current order once it holds a Shopify checkout of the cart's lines. */
    private fun withCheckout(then: (Order) -> Unit) {
        val order = FeatureFlags.getCurrentOrder()
        if (!order.checkoutID.isNullOrEmpty()) return then(order)
        val lines = CartHelper.getCartProducts(db).map {
            Storefront.CheckoutLineItemInput(it.quantity, ID(if (it.optionString.isNullOrEmpty()) it.productID else it.optionString))
        }
        val create = Storefront.mutation { root ->
            root.checkoutCreate(Storefront.CheckoutCreateInput().setLineItems(lines)) { payload ->
                payload.checkout { it.webUrl() }.checkoutUserErrors { it.message() }
            }
        }
        MyApplicationKt.getGraphClient().mutateGraph(create).enqueue { result ->
            val payload = (result as? GraphCallResult.Success)?.response?.data?.checkoutCreate
            val checkout = payload?.checkout
            runOnUiThread {
                if (checkout == null) {
                    ToastUtils.showToast(this, payload?.checkoutUserErrors?.firstOrNull()?.message
                        ?: (result as? GraphCallResult.Failure)?.error?.message)
                } else {
                    order.checkoutID = checkout.id.toString()
                    order.shopifyCheckoutURL = checkout.webUrl
                    order.totalPrice = checkout.totalPrice.amount.toFloat()
                    Analytics.setValue("CHECKOUT_URL", checkout.webUrl)
                    then(order)
                }
            }
        }
    }

    private fun applyCode(code: String) {
        if (code.isEmpty()) return
        withCheckout { order ->
            DiscountManager.addDiscount(code, order, object : DiscountManager.CallBack {
                override fun onSuccess(order: Order) = runOnUiThread {
                    if (!FeatureFlags.enableMultipleDiscounts) CartHelper.clearAppliedDiscounts(db)
                    CartHelper.addAppliedDiscount(code, db)
                    couponCode.setText("")
                    show()
                }

                override fun onFailure(errMsg: String) = runOnUiThread {
                    ToastUtils.showToast(this@CartActivity, if (errMsg.isBlank() || errMsg == "invalid_coupon")
                        StringUtils.fetchTranslation("invalid_coupon", getString(R.string.invalid_coupon)) else errMsg)
                }
            })
        }
    }

    /**
     * The cart's lines or codes changed: the checkout is dropped, and a new one gets the codes
     * still listed; a code it refuses leaves the list.
     */
    private fun renewCheckout() {
        val codes = CartHelper.getAppliedDiscounts(db)
        val reapply = !FeatureFlags.getCurrentOrder().checkoutID.isNullOrEmpty() && codes.isNotEmpty()
        FeatureFlags.currentOrder = null
        if (!reapply) return show()
        withCheckout {
            AppUtils.helpers.applyDiscountsRecursively(codes, "", 0, object : AppUtils.OnCompleteCallback {
                override fun onComplete(errorMap: HashMap<Int, String>) = runOnUiThread {
                    errorMap.keys.forEach { CartHelper.removeAppliedDiscount(codes[it], db) }
                    show()
                }
            }, hashMapOf())
        }
    }

    override fun onDiscountSelected(discount: String?) {
        CartHelper.removeAppliedDiscount(discount ?: return, db)
        renewCheckout()
    }

    override fun onGiftWrapAdded() = renewCheckout()

    override fun onGiftWrapRemoved() = renewCheckout()

    /** The points offer, the signed-in customer's balance, and Redeem, which puts a code in the coupon box. */
    private fun showOrderSummary() {
        findViewById<View>(R.id.order_summary).visibility = View.VISIBLE
        val summary = ViewModelProvider(this)[OrderSummaryViewModel::class.java]
        val user = UserSession.getCurrentUser()
        val loadPoints = { user?.let { summary.getUserPoints(AppConstants.BASE_API_URL + "/yotpo-user-credit-points", it.email) } }
        var offer: OrderSummaryResponse.Option? = null
        summary.orderSummary.observe(this) { response ->
            offer = response?.data?.firstOrNull()
            findViewById<TextView>(R.id.points_offer).text = offer?.let {
                getString(R.string.points_offer, PriceFormatter.formatPrice((it.discountRateCents ?: 0) / 100f)).replace("{{points}}", "${it.points}")
            }
        }
        summary.getUserPoints().observe(this) { points ->
            findViewById<TextView>(R.id.points_balance).text = getString(R.string.points).replace("{{points}}", "$points")
        }
        summary.getCouponCode().observe(this) { code ->
            if (!code.isNullOrEmpty()) couponCode.setText(code)
            loadPoints()
        }
        summary.error.observe(this) { message -> if (message != null) ToastUtils.showToast(this, message) }
        findViewById<View>(R.id.redeem_points).apply {
            visibility = if (user == null) View.GONE else View.VISIBLE
            setOnClickListener {
                offer?.let { summary.getCouponCode(AppConstants.BASE_API_URL + "/yotpo-coupon", it.discountRateCents ?: 0, it.id ?: 0) }
            }
        }
        summary.fetchData(AppConstants.APP_ID)
        loadPoints()
    }

    /** The one-click (Shopflo) checkout when the store has it, else the web checkout. */
    private fun checkout() = withCheckout { order ->
        if (!FeatureFlags.shopFloEnabled) return@withCheckout NativeCheckout.start(this)
        ViewModelProvider(this, ViewModelFactory(this))[CheckoutViewModel::class.java]
            .fetchCheckout(order.checkoutID!!, object : CheckoutCallback {
                override fun onSuccess(response: CartAndPdpResponse) {
                    Analytics.setValue("CHECKOUT_URL", response.checkoutUrl ?: "")
                    NativeCheckout.start(this@CartActivity)
                }

                override fun onError(error: Throwable) = ToastUtils.showToast(this@CartActivity, error.message)
            })
    }
}
