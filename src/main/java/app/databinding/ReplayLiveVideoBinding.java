/*
 * Abstract data binding for a replay-video product card. It has typed fields for the buy and close
 * buttons, the product image, name and price texts, the layout containers and a loading animation.
 * It also carries two bindable variables, a view model and a product. Subclasses implement both
 * setters, and getProduct reads the stored product back.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qualaro.image.QualaroImageView;
import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;
import viewmodel.ProductSliderViewModel;
import com.qualaro.model.Product;

public abstract class ReplayLiveVideoBinding extends ViewDataBinding {
    @NonNull
    public final CustomMaterialButton buyButton;

    @NonNull
    public final CustomMaterialButton closeButton;

    @NonNull
    public final QualaroImageView productImage;

    @NonNull
    public final LinearLayoutCompat cartHoldLayout;

    @NonNull
    public final LinearLayoutCompat sellingPriceLayout;

    @NonNull
    public final LinearLayoutCompat buyNowLayout;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final RelativeLayout closeLayout;

    @NonNull
    public final CustomTextView productName;

    @NonNull
    public final CustomTextView retailPrice;

    @NonNull
    public final CustomTextView discountText;

    @NonNull
    public final CustomTextView sellingPriceText;

    @Bindable
    protected ProductSliderViewModel mViewModel;

    /**
     * Product shown on the card; it is null until a subclass's setProduct stores one, and
     * getProduct returns it as stored.
     */
    @Bindable
    protected Product mProduct;

    protected ReplayLiveVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomMaterialButton buyButton, CustomMaterialButton closeButton,
        QualaroImageView productImage, LinearLayoutCompat cartHoldLayout,
        LinearLayoutCompat sellingPriceLayout, LinearLayoutCompat buyNowLayout,
        LottieAnimationView loadingAnimation, RelativeLayout closeLayout,
        CustomTextView productName, CustomTextView retailPrice, CustomTextView discountText,
        CustomTextView sellingPriceText) {
        // The views are assigned after the superclass constructor returns, so they are still unset
        // while that constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.buyButton = buyButton;
        this.closeButton = closeButton;
        this.productImage = productImage;
        this.cartHoldLayout = cartHoldLayout;
        this.sellingPriceLayout = sellingPriceLayout;
        this.buyNowLayout = buyNowLayout;
        this.loadingAnimation = loadingAnimation;
        this.closeLayout = closeLayout;
        this.productName = productName;
        this.retailPrice = retailPrice;
        this.discountText = discountText;
        this.sellingPriceText = sellingPriceText;
    }

    /**
     * Abstract; each subclass decides how the new view model is stored and bound.
     */
    public abstract void setViewModel(@Nullable ProductSliderViewModel viewModel);

    public abstract void setProduct(@Nullable Product product);

    @Nullable
    public Product getProduct() {
        return mProduct;
    }
}
