/*
 * Loads a product by id and, once it arrives, builds its page in show(): images, options, details,
 * Add to cart and, as FeatureFlags allow, the zipcode check, questions and reviews. The option
 * selector calls back onSelectionChanged, which copies the chosen variant into the shared product,
 * so price, details, button and cart all read one object. Reviews are paged through reviewPage,
 * reviewCursor, moreReviews and loadingReviews; photos are uploaded one by one into reviewFiles
 * and sent with the review. Every failed request ends in showError.
 */
package com.qualaro.robin.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.util.Base64
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import app.model.FileUploadRequest
import app.model.ReviewBody
import app.util.ImagePickListener
import app.util.ImagePicker
import app.viewmodel.FileUploadCallback
import app.viewmodel.FileUploadViewModel
import app.viewmodel.ReviewViewModel
import com.google.gson.Gson
import com.qualaro.image.QualaroImageView
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.data.model.response.ProductReview
import com.qualaro.robin.kotlin.data.model.response.ReviewFile
import com.qualaro.robin.kotlin.data.model.response.ReviewVideo
import com.qualaro.widget.other.CustomRatingBar
import factory.ViewModelFactory
import okhttp3.ResponseBody
import review.ReviewAdapter
import review.ReviewFilesAdapter
import java.io.ByteArrayOutputStream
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
 * price, options, details, the zipcode check, questions and answers, reviews (with votes and a
 * form to write one, photos included), and Add to cart.
 */
class ProductDetailsActivity : AppCompatActivity(), OptionSelectorView.VariantSelectedListener {
    /**
     * Set only in show(); every button and list that uses it is wired there too, so nothing reads
     * it before the product has loaded.
     */
    private lateinit var product: Product
    /**
     * Null when the product has no variants or no options; onSelectionChanged then keeps the
     * product's own price and stock.
     */
    private var optionSelector: OptionSelectorView? = null
    private var selectedVariant: Variant? = null
    private val reviewModel by lazy { ViewModelProvider(this, ViewModelFactory(this))[ReviewViewModel::class.java] }
    private val uploads by lazy { ViewModelProvider(this, ViewModelFactory(this))[FileUploadViewModel::class.java] }
    private lateinit var reviews: ReviewAdapter
    /**
     * Page number and cursor of the next page to request; loadReviews(true) resets them to 1 and
     * "".
     */
    private var reviewPage = 1
    private var reviewCursor = ""
    /**
     * False once the backend reports no next page.
     */
    private var moreReviews = true
    /**
     * Blocks a second request while one runs, as the scroll listener fires many times at the
     * bottom.
     */
    private var loadingReviews = false
    /**
     * Uploaded photos of the review being written; the form's adapter shows this same list, so a
     * change here needs only a notify.
     */
    private val reviewFiles = ArrayList<ReviewFile>()
    /**
     * Made on the first pick. Denied permissions are requested with PHOTO_PERMISSION_REQUEST and
     * onRequestPermissionsResult picks again once granted; the picked image comes back in
     * onActivityResult.
     */
    private val photoPicker by lazy {
        ImagePicker(this).apply {
            setListener(object : ImagePickListener {
                override fun onPermissionsDenied(permissions: Array<String>) =
                    ActivityCompat.requestPermissions(this@ProductDetailsActivity, permissions, PHOTO_PERMISSION_REQUEST)

                @Suppress("DEPRECATION")
                override fun onIntentReady(requestCode: Int, intent: Intent) = startActivityForResult(intent, requestCode)
            })
        }
    }
    private val questions by lazy {
        ProductDetailRepository.create(arrayOf(this, RetrofitHelper.getInstance().create(ProductDetailApi::class.java)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_details)
        // Only the id is filled in; a missing extra gives "".
        val requested = Product().apply { productID = intent.getStringExtra("productID") ?: "" }
        // The reply may come after the activity is gone; the product is then dropped and no views
        // are touched.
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
        // The pager gets one page only: the main image, titled with the product name.
        pages.addFragment(ProductVPFragment.newInstance(product.imageUrl), product.name)
        findViewById<ViewPager>(R.id.productImagesPager).adapter = pages
        if (product.variants.isNotEmpty() && product.options.isNotEmpty()) {
            optionSelector = OptionSelectorView(this, product.options, product.variants, AppUtils.helpers.mapOptionValuesToVariants(product), product)
                .also { it.setVariantSelectedListener(this) }
            findViewById<android.view.ViewGroup>(R.id.optionsContainer).addView(optionSelector)
        }
        findViewById<RecyclerView>(R.id.rvExtraDetails).layoutManager = LinearLayoutManager(this)
        findViewById<Button>(R.id.btnAddToCart).setOnClickListener { addToCart() }
        // Called once here so price, details and button show even when there is no selector to
        // call it.
        onSelectionChanged()
        if (FeatureFlags.zipcodeValidatorEnabledinPDP) {
            findViewById<ZipcodeValidator>(R.id.zipcodeValidator).apply {
                visibility = View.VISIBLE
                // The validator's location permission answer comes back through
                // onRequestPermissionsResult.
                initViewModel(this@ProductDetailsActivity)
            }
        }
        if (FeatureFlags.productReviewsEnabled) showReviews()
        if (FeatureFlags.askQuestionEnabled) {
            findViewById<View>(R.id.questionsSection).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnAskQuestion).setOnClickListener { askQuestion() }
            loadQuestions()
        }
    }

    /** Copies the chosen variant into the product, as the variants sheet does, and shows its price, details and stock. */
    override fun onSelectionChanged() {
        // With no selector this stays null and the product keeps the values it was loaded with.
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
        // Rows with a null or empty value are dropped, so the value!! below cannot fail; the
        // variant's SKU is preferred to the product's.
        listOf(
            R.string.detail_vendor to product.vendor,
            R.string.detail_type to product.productType,
            R.string.detail_sku to (selectedVariant?.sku ?: product.sku)
        ).filter { !it.second.isNullOrEmpty() }.forEach { (title, value) ->
            details.add(hashMapOf("Title" to getString(title), "Value" to value!!))
        }
        findViewById<RecyclerView>(R.id.rvExtraDetails).adapter = ExtraDetailsAdapter(this, details)
        // The chosen variant's stock counts when there is one, else the product's; out of stock
        // disables the button.
        val inStock = selectedVariant?.isStockAvailable ?: product.isStockAvailable
        findViewById<Button>(R.id.btnAddToCart).apply {
            isEnabled = inStock
            text = if (inStock) StringUtils.fetchTranslation(AddToCartLabels.addToCart(), getString(R.string.add_to_cart))
            else StringUtils.fetchTranslation(AddToCartLabels.outOfStock(), getString(R.string.out_of_stock_text))
        }
    }

    private fun addToCart() {
        // Each tap adds one; a false return from CartHelper shows the quantity-limit toast.
        product.quantity = 1
        val added = CartHelper.addToCart(product, null, this)
        ToastUtils.showToast(this, if (added) {
            StringUtils.fetchTranslation(AddToCartLabels.productAddedToast(), getString(R.string.toast_cart_product_added))
        } else {
            StringUtils.fetchTranslation(AddToCartLabels.restrictedLimitToast(), getString(R.string.toast_cart_quantity_limit_restricted))
        })
    }

    private fun loadQuestions() {
        // The error handler comes first; on success the LiveData is observed with this activity as
        // owner.
        questions.getQuestionList(product.productID).subscribe(::showError) { live -> live.observe(this) { showQuestions(it) } }
    }

    private fun showQuestions(response: QuestionResponse) {
        val list = findViewById<LinearLayout>(R.id.questionsList)
        // Cleared first, since both a reload and a vote reply redraw the whole list.
        list.removeAllViews()
        for (question in response.questions) {
            list.addView(FontTextView(this).apply { text = question.question; setTypeface(typeface, android.graphics.Typeface.BOLD) })
            if (question.answers.isEmpty()) list.addView(FontTextView(this).apply { text = getString(R.string.no_answer_yet) })
            for (answer in question.answers) {
                list.addView(LinearLayout(this).apply {
                    // The answer takes the free width (weight 1, height wrap_content); the vote
                    // button sits after it.
                    addView(FontTextView(context).apply { text = answer.answer }, LinearLayout.LayoutParams(0, -2, 1f))
                    addView(FontButton(context).apply {
                        text = getString(R.string.answer_votes, answer.votes)
                        setOnClickListener {
                            // Each tap sends an "up" vote, and the reply is drawn as the full
                            // question list.
                            questions.voteAnswer(answer.id, VoteAnswerRequestBody("up")).subscribe(::showError, ::showQuestions)
                        }
                    })
                })
            }
        }
    }

    private fun askQuestion() {
        val fields = listOf(R.id.edtQuestion, R.id.edtQuestionName, R.id.edtQuestionEmail).map { findViewById<EditText>(it) }
        // The names follow the field order above; the request takes them as question, email, name.
        val (question, name, email) = fields.map { it.text.toString().trim() }
        questions.askQuestion(AskQuestionRequestBody(question, email, name, AppConstants.APP_ID, product.productID)).subscribe(::showError) {
            ToastUtils.showToast(this, getString(R.string.question_sent))
            // Fields are cleared and the list reloaded only on success, so a failed send keeps the
            // text.
            fields.forEach { it.setText("") }
            loadQuestions()
        }
    }

    private fun showReviews() {
        findViewById<View>(R.id.reviewsSection).visibility = View.VISIBLE
        reviews = ReviewAdapter(this, ::showReviewImages, ::voteReview, product.productID)
        findViewById<RecyclerView>(R.id.rvReviews).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = reviews
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(list: RecyclerView, dx: Int, dy: Int) {
                    // At the bottom of the list this fires on every scroll event; the guards in
                    // loadReviews drop the repeats.
                    if (!list.canScrollVertically(1)) loadReviews(false)
                }
            })
        }
        loadReviews(true)
        // The write button needs all three flags to agree.
        if (FeatureFlags.writeReviewEnabled && FeatureFlags.showWriteReview && !FeatureFlags.writeReviewDisabled) {
            findViewById<Button>(R.id.btnWriteReview).apply {
                visibility = View.VISIBLE
                setOnClickListener { openReviewForm() }
            }
        }
    }

    /** The first page of reviews again ([fromStart]), or the next one while there is one. */
    private fun loadReviews(fromStart: Boolean) {
        if (fromStart) {
            reviewPage = 1
            reviewCursor = ""
            moreReviews = true
        }
        // Returns while a load runs or after the last page.
        if (loadingReviews || !moreReviews) return
        loadingReviews = true
        // After page 1 returns cursor "c1" with a next page, the following call asks for page 2
        // with "c1".
        reviewModel.loadReviews(product.productID, reviewPage, reviewCursor, { page ->
            loadingReviews = false
            // A list read again from the start gets fresh rows: a row is drawn for one review only.
            if (fromStart) {
                reviews = ReviewAdapter(this, ::showReviewImages, ::voteReview, product.productID)
                findViewById<RecyclerView>(R.id.rvReviews).adapter = reviews
            }
            reviews.reviews.addAll(page.reviews)
            reviews.notifyDataSetChanged()
            reviewPage++
            reviewCursor = page.cursor ?: ""
            moreReviews = page.hasNextPage
        }) {
            loadingReviews = false
            showError(it)
        }
    }

    /** Sends the vote; the review as the backend now has it replaces its row. */
    private fun voteReview(reviewId: String, voteType: String, review: ProductReview) {
        reviewModel.voteAnswer(reviewId, VoteAnswerRequestBody(voteType), { reply ->
            val updated = reply.reviews.firstOrNull { it.id == reviewId } ?: return@voteAnswer
            val row = reviews.reviews.indexOfFirst { it.id == reviewId }
            if (row >= 0) {
                reviews.reviews[row] = updated
                reviews.notifyItemChanged(row)
            }
        }, ::showError)
    }

    private fun showReviewImages(images: List<String>, videos: List<ReviewVideo>?) {
        val strip = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        (images + videos.orEmpty().mapNotNull { it.thumbnail }).forEach { url ->
            strip.addView(QualaroImageView(this).apply { loadImage(url) }, LinearLayout.LayoutParams(-1, ToastUtils.dpToPx(240)))
        }
        AlertDialog.Builder(this).setView(ScrollView(this).apply { addView(strip) }).setPositiveButton(android.R.string.ok, null).show()
    }

    private fun openReviewForm() {
        // Blocked only when the store demands a login and no customer is signed in.
        if (FeatureFlags.requiresLoginToPostReview && UserSession.getCurrentUser() == null) {
            ToastUtils.showToast(this, StringUtils.fetchTranslation("pls_register_or_login", getString(R.string.pls_register_or_login)))
            return
        }
        findViewById<View>(R.id.reviewForm).visibility = View.VISIBLE
        // A new adapter each time the form opens, over the same reviewFiles; its remove callback
        // gets the row's position.
        val files = ReviewFilesAdapter(this, reviewFiles) { position -> removeReviewFile(position) }
        findViewById<RecyclerView>(R.id.rvReviewFiles).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = files
        }
        if (FeatureFlags.writeReviewImageEnabled) {
            findViewById<Button>(R.id.btnAddReviewPhoto).apply {
                visibility = View.VISIBLE
                setOnClickListener { photoPicker.pickImage() }
            }
        }
        findViewById<Button>(R.id.btnSubmitReview).setOnClickListener { submitReview() }
    }

    @Deprecated("The photo picker answers through the activity result.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request codes 1 and 2 are handled; cancels and empty results are ignored.
        if (resultCode != RESULT_OK || data == null || requestCode !in 1..2) return
        // A picked file's bytes are read whole; else a Bitmap in the "data" extra is compressed to
        // JPEG at quality 90; with neither, nothing is uploaded.
        val bytes = data.data?.let { uri -> contentResolver.openInputStream(uri)?.use { it.readBytes() } }
            ?: (data.extras?.get("data") as? Bitmap)?.let { photo ->
                ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            } ?: return
        // The name carries the current milliseconds; the content is Base64 without line breaks.
        val request = FileUploadRequest(AppConstants.APP_ID, "review-${System.currentTimeMillis()}.jpg", Base64.encodeToString(bytes, Base64.NO_WRAP))
        uploads.uploadFileRequest(request, object : FileUploadCallback {
            override fun onSuccess(response: ResponseBody) {
                // The reply is parsed with Gson into a ReviewFile and appended, so it goes with
                // the review.
                reviewFiles.add(Gson().fromJson(response.string(), ReviewFile::class.java))
                findViewById<RecyclerView>(R.id.rvReviewFiles).adapter?.notifyDataSetChanged()
            }

            override fun onError(throwable: Throwable) = showError(throwable)
        })
    }

    /** Removes an uploaded photo from the backend, then from the review. */
    private fun removeReviewFile(position: Int) {
        // The row is dropped only on success, by the position taken at tap time; a null path sends
        // "".
        uploads.uploadFile(AppConstants.APP_ID, reviewFiles[position].path ?: "", object : FileUploadCallback {
            override fun onSuccess(response: ResponseBody) {
                reviewFiles.removeAt(position)
                findViewById<RecyclerView>(R.id.rvReviewFiles).adapter?.notifyDataSetChanged()
            }

            override fun onError(throwable: Throwable) = showError(throwable)
        })
    }

    private fun submitReview() {
        val text = listOf(R.id.edtReviewTitle, R.id.edtReviewContent, R.id.edtReviewName, R.id.edtReviewEmail)
            .map { findViewById<EditText>(it).text.toString().trim() }
        // The rating is truncated, e.g. 4.5 stars becomes 4.
        val rating = findViewById<CustomRatingBar>(R.id.rbReviewRating).rating.toInt()
        // text holds title, content, name, email in that order; the files are copied, so clearing
        // reviewFiles later leaves the body as sent.
        val body = ReviewBody(AppConstants.APP_ID, product.productID, rating, text[0], text[1], text[2], text[3], ArrayList(reviewFiles))
        reviewModel.submitReview(body, {
            ToastUtils.showToast(this, getString(R.string.review_sent))
            findViewById<View>(R.id.reviewForm).visibility = View.GONE
            reviewFiles.clear()
            // On success the form hides, the photos are cleared and the reviews reload from page
            // 1.
            loadReviews(true)
        }, ::showError)
    }

    /** The backend's message of a refused request, else the generic error. */
    private fun showError(error: Throwable) {
        // Only an HttpException's body is read, as JSON with "message"; e.g. {"message":"Email is
        // invalid"} shows that text, and an unreadable body gives the generic error.
        val message = (error as? HttpException)?.response()?.errorBody()?.string()
            ?.let { runCatching { JSONObject(it).optString("message") }.getOrNull() }
        ToastUtils.showToast(this, if (message.isNullOrEmpty()) getString(R.string.generic_error_message) else message)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any denied permission ends here with nothing done.
        if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) return
        when (requestCode) {
            // The validator gets the first permission of the request.
            ToastUtils.LOCATION_PERMISSION_REQUEST ->
                findViewById<ZipcodeValidator>(R.id.zipcodeValidator).onPermissionGranted(permissions.firstOrNull())
            PHOTO_PERMISSION_REQUEST -> photoPicker.pickImage()
        }
    }

    companion object {
        /**
         * Request code for the photo picker's permissions, matched in onRequestPermissionsResult.
         */
        private const val PHOTO_PERMISSION_REQUEST = 1102
    }
}
