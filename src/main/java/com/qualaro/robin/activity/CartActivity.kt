/*
 * Reads the cart's lines and applied codes from the local database through CartHelper, and redraws
 * the page from them in show(), which runs after every change. Shopify checkout creation goes
 * through withCheckout, which reuses the current order's checkout ID or creates a checkout and
 * stores its ID, URL and total on that order before continuing. Code entry, code removal without
 * stacking, gift wrap changes and the checkout button all pass through it. With stacking enabled,
 * codes skip Shopify and are validated as a set by the store, whose summed discount is kept on the
 * current order. Each optional section loads its own data on creation and touches only its own
 * views.
 */
package com.qualaro.robin.activity

import analytics.Analytics
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PrivateDeliveryAdapter
import app.analytics.BlynkEvents
import app.adapters.ShippingOptionAdapter
import app.cart.soldout.SoldOutProductsAdapter
import app.config.ApiClient
import app.discount.DiscountManager
import app.discount2.DiscountAdapter
import app.media.PriceFormatter
import app.media.StringUtils
import app.media.ToastUtils
import app.model.CustomDeliveryCheckoutData
import app.model.CustomDeliveryRequest
import app.model.OrderSummaryResponse
import app.model.RouteProductRequest
import app.model.StackDiscountRequest
import app.reservation.ReservationEndpoints
import app.util.AppUtils
import app.viewmodel.CheckoutCallback
import app.viewmodel.CheckoutViewModel
import app.viewmodel.DeliveryViewModel
import app.viewmodel.OrderSummaryViewModel
import app.viewmodel.ReservationViewModel
import app.viewmodel.RouteResponseCallback
import cart.CartHelper
import checkout.NativeCheckout
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Order
import com.qualaro.model.Product
import com.qualaro.model.ShippingOption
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
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import request.ReservationCheckoutRequest
import request.ReservationClaimRequest
import response.ReservationResponse

/**
 * The cart page: its lines and total, the lines now sold out, the gift wrap, discount codes, the
 * points offer and the checkout. The Shopify checkout behind the codes and the checkout button is
 * created from the cart's lines when the current order holds none. Where the store has them, the
 * page also offers custom delivery or pickup, private delivery slots, shipping protection, stacked
 * codes and, signed in, reservations of its lines.
 */
class CartActivity : AppCompatActivity(), GiftWrapperListener, DiscountAdapter.DiscountClickListener {
    /**
     * A getter, so each use asks the session for its database helper again.
     */
    private val db get() = MyApplicationKt.session().sqliteHelper()
    private val soldOut = SoldOutProductsAdapter()
    private val discounts = DiscountAdapter()
    private lateinit var giftWrapper: GiftWrapper
    private lateinit var couponCode: EditText
    private val delivery by lazy { ViewModelProvider(this, ViewModelFactory(this))[DeliveryViewModel::class.java] }
    private val reservations by lazy { ViewModelProvider(this, ViewModelFactory(this))[ReservationViewModel::class.java] }
    /**
     * Re-evaluated on each read: reservations need both a signed-in user and the active
     * reservation flag.
     */
    private val reserving get() = UserSession.getCurrentUser() != null &&
        ReservationEndpoints.isReservationActive(FeatureFlags.show_cart_reservation_button)
    /**
     * The method whose choices are shown. It stays empty until a delivery or pickup answer
     * arrives, and it is what Confirm sends.
     */
    private var deliveryMethod = ""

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
        // The click is reported to BlynkEvents before the checkout starts.
        findViewById<View>(R.id.checkout_button).setOnClickListener { BlynkEvents.checkoutClicked(this); checkout() }
        // Each optional section is set up only when its flag is on; the cart itself is drawn
        // afterwards, and its lines are then checked for stock.
        if (FeatureFlags.yotpoRewardJson != null) showOrderSummary()
        if (FeatureFlags.customDeliveryEnabled) showCustomDelivery()
        if (FeatureFlags.privateDeliveryEnabled) showDeliverySlots()
        if (reserving) showReservations()
        show()
        findSoldOut()
    }

    /**
     * Sums price times quantity over the lines, starting from 0: lines at 2.50 × 2 and 1.00 × 3
     * give 8.0. It defaults to the cart's current lines.
     */
    private fun subtotal(products: List<Product> = CartHelper.getCartProducts(db)) = products.fold(0f) { sum, product -> sum + product.sellingPrice * product.quantity }

    private fun show() {
        val products = CartHelper.getCartProducts(db)
        val lines = findViewById<LinearLayout>(R.id.cart_lines)
        lines.removeAllViews()
        // An empty cart gets a single message row, and the loop below then adds nothing.
        if (products.isEmpty()) lines.addView(TextView(this).apply { text = getString(R.string.cart_empty) })
        for (product in products) {
            val line = LinearLayout(this)
            line.addView(TextView(this).apply {
                text = getString(R.string.cart_line, product.name, product.optionTitle ?: "", product.quantity,
                    PriceFormatter.formatPrice(product.sellingPrice * product.quantity))
            })
            // Each line gets its own Reserve button only while reservations are available.
            if (reserving) line.addView(Button(this).apply { text = getString(R.string.reserve); setOnClickListener { reserve(product) } })
            lines.addView(line)
        }
        // The order's code discount, or 0 when there is no order. It hides the discount row when 0
        // and is subtracted from the subtotal for the total: a subtotal of 8.0 and a discount of
        // 1.5 show 6.5.
        val discount = FeatureFlags.currentOrder?.couponDiscount ?: 0f
        findViewById<TextView>(R.id.cart_discount).apply {
            visibility = if (discount > 0) View.VISIBLE else View.GONE
            text = getString(R.string.cart_discount, PriceFormatter.formatPrice(discount))
        }
        val subtotal = subtotal(products)
        // Runs on every redraw, so each change to the cart asks the store for a new protection
        // price.
        if (FeatureFlags.isShippingProtectionEnabled) showShippingProtection(subtotal)
        findViewById<TextView>(R.id.cart_total).text = getString(R.string.cart_total, PriceFormatter.formatPrice(subtotal - discount))
        discounts.updateDiscounts(CartHelper.getAppliedDiscounts(db))
        val wrap = FeatureFlags.giftWrapperProduct
        // The gift wrap toggle mirrors whether the wrap product is in the cart, but only when the
        // feature is on and a wrap product is set.
        if (FeatureFlags.giftWrapperEnabled && wrap != null) giftWrapper.updateGiftWrapperState(CartHelper.isInCart(wrap), true)
    }

    /** Lists the lines whose variant the backend now has out of stock. */
    private fun findSoldOut() {
        // Shared by all the callbacks below, so each sold-out line is appended and the whole list
        // is handed to the adapter again.
        val titles = mutableListOf<String>()
        for (line in CartHelper.getCartProducts(db)) {
            // Each line is fetched separately. Answers that arrive after the activity is destroyed
            // are dropped, as is an answer that hands back the cart line object itself instead of
            // separate details.
            ApiClient.fetchProductDetails(line) { detailed ->
                if (isDestroyed || detailed === line) return@fetchProductDetails
                // The line's variant is matched by its option string; when no variant matches, the
                // product's own stock flag decides.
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
        // An order that already has a checkout ID skips creation and runs then at once.
        if (!order.checkoutID.isNullOrEmpty()) return then(order)
        val lines = CartHelper.getCartProducts(db).map {
            // Each line is sent with its variant ID when it has one, and otherwise with its
            // product ID.
            Storefront.CheckoutLineItemInput(it.quantity, ID(if (it.optionString.isNullOrEmpty()) it.productID else it.optionString))
        }
        // Only the web URL, the total amount and the user error messages are requested, which is
        // all this class reads back.
        val create = Storefront.mutation { root ->
            root.checkoutCreate(Storefront.CheckoutCreateInput().setLineItems(lines)) { payload ->
                payload.checkout { it.webUrl().totalPrice { price -> price.amount() } }.checkoutUserErrors { it.message() }
            }
        }
        MyApplicationKt.getGraphClient().mutateGraph(create).enqueue { result ->
            val payload = (result as? GraphCallResult.Success)?.response?.data?.checkoutCreate
            val checkout = payload?.checkout
            // Both outcomes are handled on the UI thread, so the order update, the toast and then
            // all run there.
            runOnUiThread {
                if (checkout == null) {
                    // Without a checkout, the first user error is shown, or else the failure's
                    // message, and then is not run.
                    ToastUtils.showToast(this, payload?.checkoutUserErrors?.firstOrNull()?.message
                        ?: (result as? GraphCallResult.Failure)?.error?.message)
                } else {
                    order.checkoutID = checkout.id.toString()
                    order.shopifyCheckoutURL = checkout.webUrl
                    order.totalPrice = checkout.totalPrice.amount.toFloat()
                    Analytics.setValue("CHECKOUT_URL", checkout.webUrl)
                    // then runs only after the order carries the new checkout ID, URL and total.
                    then(order)
                }
            }
        }
    }

    private fun applyCode(code: String) {
        // An empty box does nothing; the caller trims the code first, so a box of spaces does
        // nothing too.
        if (code.isEmpty()) return
        // With stacking, the new code is checked together with those already applied: applied A
        // plus typed B sends [A, B]. Shopify is not used on this path.
        if (FeatureFlags.stackDiscountEnabled) return stack(CartHelper.getAppliedDiscounts(db) + code)
        withCheckout { order ->
            DiscountManager.addDiscount(code, order, object : DiscountManager.CallBack {
                override fun onSuccess(order: Order) = runOnUiThread {
                    // Without multiple discounts, earlier codes are cleared so that the new code
                    // is the only one listed.
                    if (!FeatureFlags.enableMultipleDiscounts) CartHelper.clearAppliedDiscounts(db)
                    CartHelper.addAppliedDiscount(code, db)
                    couponCode.setText("")
                    show()
                }

                override fun onFailure(errMsg: String) = runOnUiThread {
                    // A blank message or the "invalid_coupon" key shows the translated
                    // invalid-coupon text; any other message is shown as it is.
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
        // Codes are reapplied only if a checkout existed and codes are listed; otherwise the page
        // is just redrawn.
        val reapply = !FeatureFlags.getCurrentOrder().checkoutID.isNullOrEmpty() && codes.isNotEmpty()
        // Clearing the order means that withCheckout below finds no checkout ID and creates one
        // from the current lines.
        FeatureFlags.currentOrder = null
        if (!reapply) return show()
        withCheckout {
            AppUtils.helpers.applyDiscountsRecursively(codes, "", 0, object : AppUtils.OnCompleteCallback {
                override fun onComplete(errorMap: HashMap<Int, String>) = runOnUiThread {
                    // errorMap is keyed by position in codes, so for codes [A, B] an error at key
                    // 1 removes B and keeps A.
                    errorMap.keys.forEach { CartHelper.removeAppliedDiscount(codes[it], db) }
                    show()
                }
            }, hashMapOf())
        }
    }

    /** The store checks that [codes] stack; they are then the applied codes, with the discount they sum to. */
    private fun stack(codes: List<String>) {
        // Any status other than "success" shows the message and leaves the applied codes and the
        // discount as they were. On success the store's summed discount replaces the order's
        // discount.
        delivery.fetchStackDiscount(AppConstants.APP_ID, StackDiscountRequest(codes, subtotal()), { answer ->
            if (answer.status != "success") return@fetchStackDiscount ToastUtils.showToast(this, answer.message)
            CartHelper.clearAppliedDiscounts(db)
            codes.forEach { CartHelper.addAppliedDiscount(it, db) }
            FeatureFlags.getCurrentOrder().couponDiscount = answer.discount
            couponCode.setText("")
            show()
        }, { ToastUtils.showToast(this, it.message) })
    }

    override fun onDiscountSelected(discount: String?) {
        CartHelper.removeAppliedDiscount(discount ?: return, db)
        val left = CartHelper.getAppliedDiscounts(db)
        // Without stacking, the checkout is rebuilt so that the remaining codes are applied again.
        if (!FeatureFlags.stackDiscountEnabled) return renewCheckout()
        // With stacking, the remaining codes are checked again; with none left, the discount is
        // reset to 0.
        if (left.isNotEmpty()) return stack(left)
        FeatureFlags.getCurrentOrder().couponDiscount = 0f
        show()
    }

    /**
     * Adding or removing the wrap changes the lines, so the checkout is rebuilt.
     */
    override fun onGiftWrapAdded() = renewCheckout()

    override fun onGiftWrapRemoved() = renewCheckout()

    /** The points offer, the signed-in customer's balance, and Redeem, which puts a code in the coupon box. */
    private fun showOrderSummary() {
        findViewById<View>(R.id.order_summary).visibility = View.VISIBLE
        val summary = ViewModelProvider(this)[OrderSummaryViewModel::class.java]
        val user = UserSession.getCurrentUser()
        // Does nothing without a signed-in user; otherwise it requests the balance for the user's
        // email.
        val loadPoints = { user?.let { summary.getUserPoints(AppConstants.BASE_API_URL + "/yotpo-user-credit-points", it.email) } }
        // The first option of the latest summary, kept for Redeem.
        var offer: OrderSummaryResponse.Option? = null
        summary.orderSummary.observe(this) { response ->
            offer = response?.data?.firstOrNull()
            findViewById<TextView>(R.id.points_offer).text = offer?.let {
                // Cents are turned into currency (500 gives 5.00), and the {{points}} placeholder
                // gets the option's points.
                getString(R.string.points_offer, PriceFormatter.formatPrice((it.discountRateCents ?: 0) / 100f)).replace("{{points}}", "${it.points}")
            }
        }
        summary.getUserPoints().observe(this) { points ->
            findViewById<TextView>(R.id.points_balance).text = getString(R.string.points).replace("{{points}}", "$points")
        }
        summary.getCouponCode().observe(this) { code ->
            if (!code.isNullOrEmpty()) couponCode.setText(code)
            // Each coupon answer also reloads the points balance.
            loadPoints()
        }
        summary.error.observe(this) { message -> if (message != null) ToastUtils.showToast(this, message) }
        findViewById<View>(R.id.redeem_points).apply {
            visibility = if (user == null) View.GONE else View.VISIBLE
            setOnClickListener {
                // Until a summary with an option arrives, Redeem does nothing.
                offer?.let { summary.getCouponCode(AppConstants.BASE_API_URL + "/yotpo-coupon", it.discountRateCents ?: 0, it.id ?: 0) }
            }
        }
        // The observers above are attached before the requests start.
        summary.fetchData(AppConstants.APP_ID)
        loadPoints()
    }

    /** Delivery or pickup: the method's dates, pickup times and shipping options; Confirm books the choice. */
    private fun showCustomDelivery() {
        findViewById<View>(R.id.custom_delivery).visibility = View.VISIBLE
        findViewById<View>(R.id.delivery_method_delivery).setOnClickListener { loadDelivery("delivery") }
        findViewById<View>(R.id.delivery_method_pickup).setOnClickListener { loadDelivery("pickup") }
        findViewById<View>(R.id.confirm_delivery).setOnClickListener {
            // Empty strings are sent for a spinner with no selection.
            val choice = CustomDeliveryCheckoutData(serviceOption = deliveryMethod,
                date = findViewById<Spinner>(R.id.delivery_dates).selectedItem?.toString() ?: "",
                pickuptime = findViewById<Spinner>(R.id.pickup_times).selectedItem?.toString() ?: "")
            // The answer body is parsed as JSON, and its "message" is shown.
            delivery.submitCustomDeliveryCheckout(choice, { body -> ToastUtils.showToast(this, JSONObject(body.string()).optString("message")) },
                { ToastUtils.showToast(this, it.message) })
        }
    }

    private fun loadDelivery(method: String) {
        delivery.createCustomDelivery(CustomDeliveryRequest(method), { body ->
            val answer = JSONObject(body.string())
            // The method is stored only after an answer arrives, so Confirm sends the last method
            // that loaded.
            deliveryMethod = method
            choices(R.id.delivery_dates, answer.optJSONArray("dates"))
            choices(R.id.pickup_times, answer.optJSONArray("pickup_times"))
            val rates = answer.optJSONArray("shipping_options") ?: JSONArray()
            val options = (0 until rates.length()).map { ShippingOption(rates.getJSONObject(it).getString("title"), rates.getJSONObject(it).getDouble("price").toFloat()) }
            val list = findViewById<ListView>(R.id.shipping_options)
            val adapter = ShippingOptionAdapter(this, options)
            list.adapter = adapter
            list.setOnItemClickListener { _, _, position, _ -> adapter.setSelectedIndex(position) }
            // The list's height is set to the sum of every row measured without constraints, so
            // all options show at full length instead of in a scrolling window.
            list.layoutParams.height = (0 until adapter.count).sumOf { adapter.getView(it, null, list).apply { measure(0, 0) }.measuredHeight }
            // Hidden when store settings disable rates or when the answer has none.
            list.visibility = if (AppConstants.DISABLE_SHIPPING_RATES || options.isEmpty()) View.GONE else View.VISIBLE
            findViewById<View>(R.id.confirm_delivery).visibility = View.VISIBLE
        }, { ToastUtils.showToast(this, it.message) })
    }

    private fun choices(id: Int, values: JSONArray?) {
        val spinner = findViewById<Spinner>(id)
        // When values is null the range is empty, so the !! is never reached.
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, (0 until (values?.length() ?: 0)).map { values!!.getString(it) })
        // A spinner with no values is hidden.
        spinner.visibility = if (spinner.adapter.count > 0) View.VISIBLE else View.GONE
    }

    /** The private delivery slots; a tap selects or unselects one. */
    private fun showDeliverySlots() {
        delivery.fetchPrivateDelivery(AppConstants.APP_ID, "delivery", { answer ->
            val adapter = PrivateDeliveryAdapter(this, answer.slots, answer.cutoff, answer.dayoff)
            adapter.setSelectionListener(object : PrivateDeliveryAdapter.SlotSelectionListener {
                // Both callbacks only redraw the grid.
                override fun onSlotSelected(slot: delivery.PrivateDeliverySlot) = adapter.notifyDataSetChanged()
                override fun onSlotDeselected(slot: delivery.PrivateDeliverySlot) = adapter.notifyDataSetChanged()
            })
            findViewById<RecyclerView>(R.id.delivery_slots).apply {
                // Slots are laid out four per row.
                layoutManager = GridLayoutManager(context, 4)
                this.adapter = adapter
                visibility = View.VISIBLE
            }
        }, { ToastUtils.showToast(this, it.message) })
    }

    private fun showShippingProtection(subtotal: Float) {
        delivery.requestRoutes(AppConstants.APP_ID, RouteProductRequest(subtotal), object : RouteResponseCallback {
            override fun onSuccess(response: ResponseBody) {
                val price = JSONObject(response.string()).getDouble("price").toFloat()
                findViewById<TextView>(R.id.shipping_protection).apply {
                    text = getString(R.string.shipping_protection, PriceFormatter.formatPrice(price))
                    visibility = View.VISIBLE
                }
            }

            override fun onError(error: Throwable) = ToastUtils.showToast(this@CartActivity, error.message)
        })
    }

    /** The signed-in customer's reserved and waitlisted products, each with Remove, and their checkout. */
    private fun showReservations() {
        findViewById<View>(R.id.reservations).visibility = View.VISIBLE
        // Only reached when reserving holds, which requires a signed-in user.
        val email = UserSession.getCurrentUser().email
        reservations.getReservationCount().observe(this) { count ->
            findViewById<TextView>(R.id.reservations_title).text = getString(R.string.reservations_title, count)
        }
        reservations.getReservationResult().observe(this) { answer -> listReservations(answer) }
        findViewById<View>(R.id.reservation_checkout).setOnClickListener {
            reservations.submitCheckout(ReservationEndpoints.getCheckoutUrl(), ReservationCheckoutRequest(AppConstants.APP_ID, email), { answer ->
                ToastUtils.showToast(this, answer.message)
                BlynkEvents.makePayment(this)
                // The same ReservationEndpoints call as at start runs again after the checkout
                // succeeds.
                ReservationEndpoints.addProductToCart(this, reservations)
            }, { AccountScreens.refused(this, it) })
        }
        ReservationEndpoints.addProductToCart(this, reservations)
    }

    private fun listReservations(answer: ReservationResponse) {
        val list = findViewById<LinearLayout>(R.id.reservation_list)
        list.removeAllViews()
        // Reserved items come first, then waitlisted ones, each paired with the text that labels
        // it.
        val items = (answer.data?.reserved ?: emptyList()).map { it to R.string.reservation_reserved } +
            (answer.data?.waitlisted ?: emptyList()).map { it to R.string.reservation_waitlisted }
        for ((item, label) in items) {
            list.addView(LinearLayout(this).apply {
                addView(TextView(context).apply { text = getString(label, item.title, item.quantity) })
                addView(Button(context).apply {
                    text = getString(R.string.remove_cart)
                    setOnClickListener {
                        // The item's ID is appended to the removal URL.
                        reservations.cancelReservation(ReservationEndpoints.getRemoveItemUrl() + item.id,
                            { ReservationEndpoints.addProductToCart(this@CartActivity, reservations, false, ::toastAction) },
                            { ToastUtils.showToast(this@CartActivity, it.message) })
                    }
                })
            })
        }
    }

    private fun reserve(line: Product) {
        val claim = ReservationClaimRequest(AppConstants.APP_ID, UserSession.getCurrentUser().email, line.productID ?: "",
            line.optionString ?: "", line.quantity)
        // The claim carries the line's product and variant IDs (empty when absent) and its
        // quantity; success runs the cart update with toastAction.
        reservations.claimReservation(ReservationEndpoints.getClaimVariantUrl(), claim,
            { ReservationEndpoints.addProductToCart(this, reservations, true, ::toastAction) },
            { ToastUtils.showToast(this, it.message) })
    }

    /**
     * Each product action outcome maps to its own message.
     */
    private fun toastAction(action: com.qualaro.model.CartProduct.ProductAction) = ToastUtils.showToast(this, getString(when (action) {
        com.qualaro.model.CartProduct.ProductAction.ADDED -> R.string.reservation_added
        com.qualaro.model.CartProduct.ProductAction.REMOVED -> R.string.reservation_removed
        com.qualaro.model.CartProduct.ProductAction.ERROR -> R.string.reservation_error
    }))

    /** The one-click (Shopflo) checkout when the store has it, else the web checkout. */
    private fun checkout() = withCheckout { order ->
        if (!FeatureFlags.shopFloEnabled) return@withCheckout NativeCheckout.start(this)
        // Reached only with Shopflo on. withCheckout runs this only with an order whose checkout
        // ID is set, so the !! on the next line holds.
        ViewModelProvider(this, ViewModelFactory(this))[CheckoutViewModel::class.java]
            .fetchCheckout(order.checkoutID!!, object : CheckoutCallback {
                override fun onSuccess(response: CartAndPdpResponse) {
                    // The Shopflo answer's URL, or an empty string, is recorded before the same
                    // checkout starts.
                    Analytics.setValue("CHECKOUT_URL", response.checkoutUrl ?: "")
                    NativeCheckout.start(this@CartActivity)
                }

                override fun onError(error: Throwable) = ToastUtils.showToast(this@CartActivity, error.message)
            })
    }
}
