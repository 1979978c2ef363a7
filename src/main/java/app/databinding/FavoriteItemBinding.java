/*
 * Declares the typed views of one wishlist product row and inflates that row's layout through the
 * data binding runtime. A concrete subclass such as WishlistProductBindingImpl locates the views
 * and fills the final fields through the protected constructor. Callers normally use the
 * three-argument inflate, which forwards to the deprecated overload with the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tamimiprojects.R;
import com.qualaro.image.QualaroImageView;

/**
 * Abstract so that only a subclass that knows how the views were located can build it; each view
 * field is final and is set once in the constructor.
 */
public abstract class FavoriteItemBinding extends ViewDataBinding {
    @NonNull
    public final Button addToBagButton;
    @NonNull
    public final ConstraintLayout itemLayout;
    @NonNull
    public final QualaroImageView deleteImage;
    @NonNull
    public final QualaroImageView productImage;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView variantsText;
    @NonNull
    public final View divider;

    /**
     * Arguments are stored in parameter order, so a subclass must pass views in exactly this
     * sequence; with two QualaroImageView and three TextView parameters, a swapped pair still
     * compiles but wires the wrong view.
     */
    protected FavoriteItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  Button addToBagButton, ConstraintLayout itemLayout, QualaroImageView deleteImage, QualaroImageView productImage, TextView priceText, TextView titleText, TextView variantsText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addToBagButton = addToBagButton;
        this.itemLayout = itemLayout;
        this.deleteImage = deleteImage;
        this.productImage = productImage;
        this.priceText = priceText;
        this.titleText = titleText;
        this.variantsText = variantsText;
        this.divider = divider;
    }

    @NonNull
    public static FavoriteItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component from DataBindingUtil, which is null unless one
        // has been set there.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FavoriteItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates template_wishlist_product and returns the binding built for it;
        // when attachToRoot is true the new view is also added to root.
        return ViewDataBinding.<FavoriteItemBinding>inflateInternal(inflater, R.layout.template_wishlist_product, root, attachToRoot, component);
    }
}
