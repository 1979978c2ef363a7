/*
 * Data binding for a product card that extends ProductItemBinding2 with one Product variable. The
 * constructor resolves 45 view slots, passes them to the base class and marks everything dirty.
 * setModel, or setVariable with id 4, stores the product, sets flag 0x1 and requests a rebind.
 * executeBindings later copies and clears mDirtyFlags under the lock. When bit 0x1 or 0x2 is set,
 * it writes the product's quantity as text into firstQuantityText and secondQuantityText; all
 * other views are only exposed as fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualaro.image.QualaroImageView;
import com.qualaro.model.Product;
import com.qualaro.robin.kotlin.customWidget.contactforprice.ContactForPriceWidget;
import com.qualaro.robin.kotlin.integration.productGridVariantChooser.ProductGridVariantChooser;
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontTextView;

public class ProductCardBinding extends ProductItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Indexes run 3 to 44; slots 0, 1 and 2 have no entry here and are filled by mapBindings
        // without an id lookup.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.tamimiprojects.R.id.productImage, 3);
        sViewsWithIds.put(com.tamimiprojects.R.id.clOutofstock, 4);
        sViewsWithIds.put(com.tamimiprojects.R.id.outOfStockImage, 5);
        sViewsWithIds.put(com.tamimiprojects.R.id.tvOutOfStock, 6);
        sViewsWithIds.put(com.tamimiprojects.R.id.ivOverlayImage, 7);
        sViewsWithIds.put(com.tamimiprojects.R.id.tvSecondaryDiscount, 8);
        sViewsWithIds.put(com.tamimiprojects.R.id.lLRatingView, 9);
        sViewsWithIds.put(com.tamimiprojects.R.id.tvRatingCount, 10);
        sViewsWithIds.put(com.tamimiprojects.R.id.tvTotalReviewCount, 11);
        sViewsWithIds.put(com.tamimiprojects.R.id.llProductDetails, 12);
        sViewsWithIds.put(com.tamimiprojects.R.id.vendor_text, 13);
        sViewsWithIds.put(com.tamimiprojects.R.id.tvProductName, 14);
        sViewsWithIds.put(com.tamimiprojects.R.id.tvSelectedOptionTitle, 15);
        sViewsWithIds.put(com.tamimiprojects.R.id.tvSecondaryRetailPrice, 16);
        sViewsWithIds.put(com.tamimiprojects.R.id.price_layout, 17);
        sViewsWithIds.put(com.tamimiprojects.R.id.tvRetailPrice, 18);
        sViewsWithIds.put(com.tamimiprojects.R.id.tvSellingPrice, 19);
        sViewsWithIds.put(com.tamimiprojects.R.id.tvDiscountPercentage, 20);
        sViewsWithIds.put(com.tamimiprojects.R.id.tvMetaField, 21);
        sViewsWithIds.put(com.tamimiprojects.R.id.tvAlternateDiscount, 22);
        sViewsWithIds.put(com.tamimiprojects.R.id.tvSubtitle, 23);
        sViewsWithIds.put(com.tamimiprojects.R.id.flQuantityTriggerLayout, 24);
        sViewsWithIds.put(com.tamimiprojects.R.id.wishlist_layout_center, 25);
        sViewsWithIds.put(com.tamimiprojects.R.id.wish_button_center, 26);
        sViewsWithIds.put(com.tamimiprojects.R.id.rlPlusMinusLayout, 27);
        sViewsWithIds.put(com.tamimiprojects.R.id.flPlusMinusTrigger, 28);
        sViewsWithIds.put(com.tamimiprojects.R.id.cvQuantityTrigger, 29);
        sViewsWithIds.put(com.tamimiprojects.R.id.ivQuantityTriggerPlusButton, 30);
        sViewsWithIds.put(com.tamimiprojects.R.id.lLQuantityManipulator, 31);
        sViewsWithIds.put(com.tamimiprojects.R.id.minus_container_center, 32);
        sViewsWithIds.put(com.tamimiprojects.R.id.ivMinusBtn, 33);
        sViewsWithIds.put(com.tamimiprojects.R.id.plus_container_center, 34);
        sViewsWithIds.put(com.tamimiprojects.R.id.ivPlusBtn, 35);
        sViewsWithIds.put(com.tamimiprojects.R.id.rlContactForPrice, 36);
        sViewsWithIds.put(com.tamimiprojects.R.id.contactForPriceWidgetId, 37);
        sViewsWithIds.put(com.tamimiprojects.R.id.rlAddBtnParent, 38);
        sViewsWithIds.put(com.tamimiprojects.R.id.addBtnCardView, 39);
        sViewsWithIds.put(com.tamimiprojects.R.id.addBtn_minusiv_bottom, 40);
        sViewsWithIds.put(com.tamimiprojects.R.id.addBtn_quantity_text_bottom, 41);
        sViewsWithIds.put(com.tamimiprojects.R.id.addBtn_plusiv_bottom, 42);
        sViewsWithIds.put(com.tamimiprojects.R.id.addToCartBtn, 43);
        sViewsWithIds.put(com.tamimiprojects.R.id.productGridVariantChooser, 44);
    }

    public ProductCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 45 is one more than the highest index in sViewsWithIds, 44, so every
        // listed id has a place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    private ProductCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments reach the base constructor by position, not by id, so this order must follow
        // ProductItemBinding2's parameters, and each cast must match the layout's view type or a
        // ClassCastException is thrown.
        super(bindingComponent, root, 0
                , (CardView) bindings[39]
                , (ImageView) bindings[40]
                , (ImageView) bindings[42]
                , (FontTextView) bindings[41]
                , (FontButton) bindings[43]
                , (ConstraintLayout) bindings[4]
                , (ContactForPriceWidget) bindings[37]
                , (CardView) bindings[29]
                , (RelativeLayout) bindings[28]
                , (FrameLayout) bindings[24]
                , (ImageView) bindings[33]
                , (ImageView) bindings[7]
                , (ImageView) bindings[35]
                , (ImageView) bindings[30]
                , (LinearLayout) bindings[31]
                , (LinearLayoutCompat) bindings[9]
                , (LinearLayoutCompat) bindings[12]
                , (LinearLayout) bindings[32]
                , (QualaroImageView) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (LinearLayout) bindings[34]
                , (LinearLayout) bindings[17]
                , (ProductGridVariantChooser) bindings[44]
                , (QualaroImageView) bindings[3]
                , (RelativeLayout) bindings[38]
                , (RelativeLayout) bindings[36]
                , (RelativeLayout) bindings[27]
                , (FontTextView) bindings[22]
                , (FontTextView) bindings[20]
                , (FontTextView) bindings[21]
                , (FontTextView) bindings[6]
                , (FontTextView) bindings[14]
                , (FontTextView) bindings[1]
                , (FontTextView) bindings[2]
                , (FontTextView) bindings[10]
                , (FontTextView) bindings[18]
                , (FontTextView) bindings[8]
                , (FontTextView) bindings[16]
                , (FontTextView) bindings[15]
                , (FontTextView) bindings[19]
                , (FontTextView) bindings[23]
                , (FontTextView) bindings[11]
                , (FontTextView) bindings[13]
                , (ImageView) bindings[26]
                , (RelativeLayout) bindings[25]
                );
        // Clears these views' tags once mapping is finished; setRootTag then attaches this binding
        // to root so it can be found from the view.
        this.productLayout.setTag(null);
        this.firstQuantityText.setTag(null);
        this.secondQuantityText.setTag(null);
        setRootTag(root);
        // Runs last so every field is assigned before a rebind is requested; it replaces the
        // all-ones initial value of mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the invalidate-all bit 0x2; executeBindings tests mask 0x3, so this alone
            // rewrites both quantity texts.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that setModel and executeBindings use, so a bit set
        // on another thread is seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 4 is the model; any other id returns false, and a non-Product value for id 4 throws
        // ClassCastException from the cast.
        if (4 == variableId) {
            setModel((Product) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable Product Model) {
        this.mModel = Model;
        synchronized (this) {
            // OR-ing in 0x1 keeps any pending invalidate-all bit: flags 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners with the same id 4 used in setVariable, then schedules
        // executeBindings instead of updating views at once.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen in one locked step, so a setModel arriving during the view
            // updates below sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer modelQuantity = null;
        String modelQuantityString = null;
        String modelQuantityString1 = null;
        // mModel is read once, so both text views get their value from the same product.
        Product Model = mModel;

        // Mask 0x3 covers both bits: 0x1 from setModel and 0x2 from invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {

            if (Model != null) {
                // read model.quantity
                modelQuantity = Model.getQuantity();
            }


            // A null product or null quantity leaves both strings null; a quantity of 3 becomes
            // "3". The second toString on a String returns it unchanged.
            if (modelQuantity != null) {
                // read (model.quantity)?.toString()
                modelQuantityString1 = modelQuantity.toString();
            }
            // read (if(model.quantity != null) model.quantity?.toString() else null).toString()
            modelQuantityString = (modelQuantityString1) != null ? modelQuantityString1.toString() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views receive the same string, so with a null model both are set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstQuantityText, modelQuantityString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondQuantityText, modelQuantityString);
        }
    }


    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
