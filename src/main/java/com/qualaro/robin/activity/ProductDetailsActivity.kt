package com.qualaro.robin.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.adapters.ExtraDetailsAdapter
import app.adapters.ProductPagerAdapter
import app.config.ApiClient
import app.media.PriceFormatter
import app.media.StringUtils
import app.media.ToastUtils
import app.model.AskQuestionRequestBody
import app.model.VoteAnswerRequestBody
import app.network.RetrofitHelper
import app.repository.ProductDetailRepository
import app.util.AppUtils
import cart.CartHelper
import com.qualaro.model.AppConstants
import com.qualaro.model.FeatureFlags
import com.qualaro.model.Product
import com.qualaro.model.Variant
import com.qualaro.robin.fragment.ProductVPFragment
import com.qualaro.robin.kotlin.data.model.response.QuestionResponse
import com.qualaro.robin.kotlin.data.network.ProductDetailApi
import com.qualaro.robin.kotlin.integration.zipcodevalidator.ZipcodeValidator
import com.qualaro.widget.other.FontButton
import com.qualaro.widget.other.FontTextView
import com.tamimiprojects.R
import labels.AddToCartLabels
import org.json.JSONObject
import product.options.OptionSelectorView
import retrofit2.HttpException

/**
 * A product's page (extra "productID"), as the store backend describes the product: its images,
 * price, options, details, the zipcode check, questions and answers, and Add to cart.
 */
class ProductDetailsActivity : AppCompatActivity(), OptionSelectorView.VariantSelectedListener {
    private lateinit var product: Product
    private var optionSelector: OptionSelectorView? = null
    private var selectedVariant: Variant? = null
    private val questions by lazy {
        ProductDetailRepository.create(arrayOf(this, RetrofitHelper.getInstance().create(ProductDetailApi::class.java)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_details)
        val requested = Product().apply { productID = intent.getStringExtra("productID") ?: "" }
        ApiClient.fetchProductDetails(requested) { loaded ->
            if (isDestroyed) return@fetchProductDetails
            // fetchProductDetails hands back the bare request when the backend has no such product.
            if (loaded.name == null) {
                ToastUtils.showToast(this, StringUtils.fetchTranslation("product_not_found", getString(R.string.product_not_found)))
                finish()
            } else {
                show(loaded)
            }
        }
    }

    private fun show(loaded: Product) {
        product = loaded
        CartHelper.addRecentlyViewed(product)
        title = product.name
        findViewById<TextView>(R.id.tvProductName).text = product.name
        val pages = ProductPagerAdapter(supportFragmentManager)
        pages.addFragment(ProductVPFragment.newInstance(product.imageUrl), product.name)
        findViewById<ViewPager>(R.id.productImagesPager).adapter = pages
        if (product.variants.isNotEmpty() && product.options.isNotEmpty()) {
            optionSelector = OptionSelectorView(this, product.options, product.variants, AppUtils.helpers.mapOptionValuesToVariants(product), product)
                .also { it.setVariantSelectedListener(this) }
            findViewById<android.view.ViewGroup>(R.id.optionsContainer).addView(optionSelector)
        }
        findViewById<RecyclerView>(R.id.rvExtraDetails).layoutManager = LinearLayoutManager(this)
        findViewById<Button>(R.id.btnAddToCart).setOnClickListener { addToCart() }
        onSelectionChanged()
        if (FeatureFlags.zipcodeValidatorEnabledinPDP) {
            findViewById<ZipcodeValidator>(R.id.zipcodeValidator).apply {
                visibility = View.VISIBLE
                initViewModel(this@ProductDetailsActivity)
            }
        }
        if (FeatureFlags.askQuestionEnabled) {
            findViewById<View>(R.id.questionsSection).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnAskQuestion).setOnClickListener { askQuestion() }
            loadQuestions()
        }
    }

    /** Copies the chosen variant into the product, as the variants sheet does, and shows its price, details and stock. */
    override fun onSelectionChanged() {
        selectedVariant = optionSelector?.getSelectedVariant()
        selectedVariant?.let { variant ->
            product.optionString = variant.variantId
            product.optionTitle = variant.variantTitle
            product.sellingPrice = variant.sellingPrice
            product.retailPrice = variant.retailPrice
            product.availableQuantity = variant.availableQuantity
        }
        findViewById<TextView>(R.id.tvProductPrice).text = PriceFormatter.formatPrice(product.sellingPrice)
        val details = ArrayList<HashMap<String, String>>()
        listOf(
            R.string.detail_vendor to product.vendor,
            R.string.detail_type to product.productType,
            R.string.detail_sku to (selectedVariant?.sku ?: product.sku)
        ).filter { !it.second.isNullOrEmpty() }.forEach { (title, value) ->
            details.add(hashMapOf("Title" to getString(title), "Value" to value!!))
        }
        findViewById<RecyclerView>(R.id.rvExtraDetails).adapter = ExtraDetailsAdapter(this, details)
        val inStock = selectedVariant?.isStockAvailable ?: product.isStockAvailable
        findViewById<Button>(R.id.btnAddToCart).apply {
            isEnabled = inStock
            text = if (inStock) StringUtils.fetchTranslation(AddToCartLabels.addToCart(), getString(R.string.add_to_cart))
            else StringUtils.fetchTranslation(AddToCartLabels.outOfStock(), getString(R.string.out_of_stock_text))
        }
    }

    private fun addToCart() {
        product.quantity = 1
        val added = CartHelper.addToCart(product, null, this)
        ToastUtils.showToast(this, if (added) {
            StringUtils.fetchTranslation(AddToCartLabels.productAddedToast(), getString(R.string.toast_cart_product_added))
        } else {
            StringUtils.fetchTranslation(AddToCartLabels.restrictedLimitToast(), getString(R.string.toast_cart_quantity_limit_restricted))
        })
    }

    private fun loadQuestions() {
        questions.getQuestionList(product.productID).subscribe(::showError) { live -> live.observe(this) { showQuestions(it) } }
    }

    private fun showQuestions(response: QuestionResponse) {
        val list = findViewById<LinearLayout>(R.id.questionsList)
        list.removeAllViews()
        for (question in response.questions) {
            list.addView(FontTextView(this).apply { text = question.question; setTypeface(typeface, android.graphics.Typeface.BOLD) })
            if (question.answers.isEmpty()) list.addView(FontTextView(this).apply { text = getString(R.string.no_answer_yet) })
            for (answer in question.answers) {
                list.addView(LinearLayout(this).apply {
                    addView(FontTextView(context).apply { text = answer.answer }, LinearLayout.LayoutParams(0, -2, 1f))
                    addView(FontButton(context).apply {
                        text = getString(R.string.answer_votes, answer.votes)
                        setOnClickListener {
                            questions.voteAnswer(answer.id, VoteAnswerRequestBody("up")).subscribe(::showError, ::showQuestions)
                        }
                    })
                })
            }
        }
    }

    private fun askQuestion() {
        val fields = listOf(R.id.edtQuestion, R.id.edtQuestionName, R.id.edtQuestionEmail).map { findViewById<EditText>(it) }
        val (question, name, email) = fields.map { it.text.toString().trim() }
        questions.askQuestion(AskQuestionRequestBody(question, email, name, AppConstants.APP_ID, product.productID)).subscribe(::showError) {
            ToastUtils.showToast(this, getString(R.string.question_sent))
            fields.forEach { it.setText("") }
            loadQuestions()
        }
    }

    /** The backend's message of a refused request, else the generic error. */
    private fun showError(error: Throwable) {
        val message = (error as? HttpException)?.response()?.errorBody()?.string()
            ?.let { runCatching { JSONObject(it).optString("message") }.getOrNull() }
        ToastUtils.showToast(this, if (message.isNullOrEmpty()) getString(R.string.generic_error_message) else message)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == ToastUtils.LOCATION_PERMISSION_REQUEST && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            findViewById<ZipcodeValidator>(R.id.zipcodeValidator).onPermissionGranted(permissions.firstOrNull())
        }
    }
}
