/*
 * Holds typed references to the variant product layout: three LinearLayout groups for product
 * details, variant selection and add-to-bag, plus six FontTextView labels for variant names,
 * price, product and vendor. A subclass finds each view and passes it in. All nine fields are
 * final and set once in the constructor, so callers can read them but never swap them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontTextView;

public abstract class AbstractVariantProductBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llAddToBag;
    @NonNull
    public final LinearLayout llVariantSelector;
    @NonNull
    public final LinearLayout llVariantProductDetails;
    @NonNull
    public final FontTextView tvAddToBag;
    @NonNull
    public final FontTextView tvVariantName1;
    @NonNull
    public final FontTextView tvVariantName2;
    @NonNull
    public final FontTextView tvVariantPrice;
    @NonNull
    public final FontTextView tvVariantProductName;
    @NonNull
    public final FontTextView tvVariantVendorName;

    /**
     * The last two parameters differ from the fields they fill only in letter case; arguments are
     * assigned by position, so the subclass must pass views in exactly this order.
     */
    protected AbstractVariantProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   LinearLayout llAddToBag,
                                   LinearLayout llVariantSelector,
                                   LinearLayout llVariantProductDetails,
                                   FontTextView tvAddToBag,
                                   FontTextView tvVariantName1,
                                   FontTextView tvVariantName2,
                                   FontTextView tvVariantPrice,
                                   FontTextView tvVariantProductname,
                                   FontTextView tvVariantVendorname) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llAddToBag = llAddToBag;
        this.llVariantSelector = llVariantSelector;
        this.llVariantProductDetails = llVariantProductDetails;
        this.tvAddToBag = tvAddToBag;
        this.tvVariantName1 = tvVariantName1;
        this.tvVariantName2 = tvVariantName2;
        this.tvVariantPrice = tvVariantPrice;
        this.tvVariantProductName = tvVariantProductname;
        this.tvVariantVendorName = tvVariantVendorname;
    }
}
