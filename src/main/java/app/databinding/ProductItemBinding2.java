/*
 * Declares the product card's views as public final fields of a data binding, together with a
 * nullable Product model. A subclass maps the inflated views and passes them to the constructor in
 * a fixed order. setProduct forwards to the abstract setModel, which the subclass implements.
 * inflate goes through the data binding library, which picks the binding class registered for
 * template_product_card with the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualaro.image.QualaroImageView;
import com.qualaro.model.Product;
import com.qualaro.robin.kotlin.customWidget.contactforprice.ContactForPriceWidget;
import com.qualaro.robin.kotlin.integration.productGridVariantChooser.ProductGridVariantChooser;
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontTextView;
import com.tamimiprojects.R;

/** Binding of a product card (template_product_card), bound to its product. */
public abstract class ProductItemBinding2 extends ViewDataBinding {
    /**
     * Several fields share a type, such as the CardViews quantityView and plusMinusCard and the
     * many ImageView buttons. Only the constructor's argument order decides which view fills which
     * field.
     */
    @NonNull
    public final CardView quantityView;
    @NonNull
    public final ImageView btnDecrease;
    @NonNull
    public final ImageView btnIncrease;
    @NonNull
    public final FontTextView tvQuantity;
    /**
     * btnAddToCart is a FontButton, while btnAdd, btnPlus, btnMinus, btnDecrease and btnIncrease
     * are plain ImageViews, so text and font handling apply only to this one.
     */
    @NonNull
    public final FontButton btnAddToCart;
    @NonNull
    public final ConstraintLayout outOfStockLayout;
    @NonNull
    public final ContactForPriceWidget contactForPrice;
    @NonNull
    public final CardView plusMinusCard;
    @NonNull
    public final RelativeLayout plusMinusView;
    @NonNull
    public final FrameLayout inCartLayout;
    @NonNull
    public final ImageView btnMinus;
    @NonNull
    public final ImageView overlayImage;
    @NonNull
    public final ImageView btnPlus;
    @NonNull
    public final ImageView btnAdd;
    @NonNull
    public final LinearLayout quantityLayout;
    @NonNull
    public final LinearLayoutCompat ratingContainer;
    @NonNull
    public final LinearLayoutCompat detailsLayout;
    @NonNull
    public final LinearLayout minusContainer;
    /**
     * outOfStockImage and productImage use the project's own image view type rather than
     * ImageView, so image loading goes through that type's API.
     */
    @NonNull
    public final QualaroImageView outOfStockImage;
    @NonNull
    public final ConstraintLayout productLayout;
    @NonNull
    public final LinearLayout addLayout;
    @NonNull
    public final LinearLayout priceLayout;
    @NonNull
    public final ProductGridVariantChooser variantButtons;
    @NonNull
    public final QualaroImageView productImage;
    @NonNull
    public final RelativeLayout badgeLayout;
    @NonNull
    public final RelativeLayout contactForPriceLayout;
    @NonNull
    public final RelativeLayout plusMinusLayout;
    @NonNull
    public final FontTextView tvAlternateDiscount;
    @NonNull
    public final FontTextView tvDiscount;
    @NonNull
    public final FontTextView tvMetafield;
    @NonNull
    public final FontTextView tvOutOfStock;
    @NonNull
    public final FontTextView tvProductName;
    @NonNull
    public final FontTextView firstQuantityText;
    @NonNull
    public final FontTextView secondQuantityText;
    @NonNull
    public final FontTextView tvStarRating;
    @NonNull
    public final FontTextView tvMrp;
    @NonNull
    public final FontTextView tvSecondaryDiscount;
    @NonNull
    public final FontTextView tvVerticalMrp;
    @NonNull
    public final FontTextView tvOptionTitle;
    @NonNull
    public final FontTextView tvSellingPrice;
    @NonNull
    public final FontTextView tvSubtitle;
    @NonNull
    public final FontTextView tvReviewCount;
    @NonNull
    public final FontTextView tvVendor;
    @NonNull
    public final ImageView wishButtonCenter;
    @NonNull
    public final RelativeLayout wishButtonLayout;

    /**
     * Declared nullable, matching setModel, which also accepts null.
     */
    @Nullable
    protected Product mModel;

    /**
     * The 45 view arguments follow the field declaration order exactly. If two arguments of the
     * same type are swapped, the code still compiles but, for example, btnMinus lands in btnPlus,
     * so a change to the layout's views must update the parameter list, the field list and the
     * subclass call together.
     */
    protected ProductItemBinding2(Object bindingComponent, View root, int localFieldCount,
            CardView quantityView,
            ImageView btnDecrease,
            ImageView btnIncrease,
            FontTextView tvQuantity,
            FontButton btnAddToCart,
            ConstraintLayout outOfStockLayout,
            ContactForPriceWidget contactForPrice,
            CardView plusMinusCard,
            RelativeLayout plusMinusView,
            FrameLayout inCartLayout,
            ImageView btnMinus,
            ImageView overlayImage,
            ImageView btnPlus,
            ImageView btnAdd,
            LinearLayout quantityLayout,
            LinearLayoutCompat ratingContainer,
            LinearLayoutCompat detailsLayout,
            LinearLayout minusContainer,
            QualaroImageView outOfStockImage,
            ConstraintLayout productLayout,
            LinearLayout addLayout,
            LinearLayout priceLayout,
            ProductGridVariantChooser variantButtons,
            QualaroImageView productImage,
            RelativeLayout badgeLayout,
            RelativeLayout contactForPriceLayout,
            RelativeLayout plusMinusLayout,
            FontTextView tvAlternateDiscount,
            FontTextView tvDiscount,
            FontTextView tvMetafield,
            FontTextView tvOutOfStock,
            FontTextView tvProductName,
            FontTextView firstQuantityText,
            FontTextView secondQuantityText,
            FontTextView tvStarRating,
            FontTextView tvMrp,
            FontTextView tvSecondaryDiscount,
            FontTextView tvVerticalMrp,
            FontTextView tvOptionTitle,
            FontTextView tvSellingPrice,
            FontTextView tvSubtitle,
            FontTextView tvReviewCount,
            FontTextView tvVendor,
            ImageView wishButtonCenter,
            RelativeLayout wishButtonLayout) {
        // localFieldCount tells the superclass how many observable local fields the subclass
        // tracks. The view assignments below only store references and do no lookups.
        super(bindingComponent, root, localFieldCount);
        this.quantityView = quantityView;
        this.btnDecrease = btnDecrease;
        this.btnIncrease = btnIncrease;
        this.tvQuantity = tvQuantity;
        this.btnAddToCart = btnAddToCart;
        this.outOfStockLayout = outOfStockLayout;
        this.contactForPrice = contactForPrice;
        this.plusMinusCard = plusMinusCard;
        this.plusMinusView = plusMinusView;
        this.inCartLayout = inCartLayout;
        this.btnMinus = btnMinus;
        this.overlayImage = overlayImage;
        this.btnPlus = btnPlus;
        this.btnAdd = btnAdd;
        this.quantityLayout = quantityLayout;
        this.ratingContainer = ratingContainer;
        this.detailsLayout = detailsLayout;
        this.minusContainer = minusContainer;
        this.outOfStockImage = outOfStockImage;
        this.productLayout = productLayout;
        this.addLayout = addLayout;
        this.priceLayout = priceLayout;
        this.variantButtons = variantButtons;
        this.productImage = productImage;
        this.badgeLayout = badgeLayout;
        this.contactForPriceLayout = contactForPriceLayout;
        this.plusMinusLayout = plusMinusLayout;
        this.tvAlternateDiscount = tvAlternateDiscount;
        this.tvDiscount = tvDiscount;
        this.tvMetafield = tvMetafield;
        this.tvOutOfStock = tvOutOfStock;
        this.tvProductName = tvProductName;
        this.firstQuantityText = firstQuantityText;
        this.secondQuantityText = secondQuantityText;
        this.tvStarRating = tvStarRating;
        this.tvMrp = tvMrp;
        this.tvSecondaryDiscount = tvSecondaryDiscount;
        this.tvVerticalMrp = tvVerticalMrp;
        this.tvOptionTitle = tvOptionTitle;
        this.tvSellingPrice = tvSellingPrice;
        this.tvSubtitle = tvSubtitle;
        this.tvReviewCount = tvReviewCount;
        this.tvVendor = tvVendor;
        this.wishButtonCenter = wishButtonCenter;
        this.wishButtonLayout = wishButtonLayout;
    }

    /**
     * The subclass implements this and decides how the product reaches the views. Null is an
     * allowed argument.
     */
    public abstract void setModel(@Nullable Product model);

    /** The card's product; its quantity shows in the card's counters. */
    public void setProduct(@Nullable Product product) {
        // Only forwards to setModel, so calling either method sets the same product.
        setModel(product);
    }

    @NonNull
    public static ProductItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The explicit type argument fixes the return type. The default component is the one
        // DataBindingUtil holds for the whole app, and attachToRoot true needs a non-null root.
        return ViewDataBinding.<ProductItemBinding2>inflateInternal(inflater, R.layout.template_product_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
