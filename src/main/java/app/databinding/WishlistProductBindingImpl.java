/*
 * Concrete binding for the wishlist product row. It finds seven views by id and passes them to
 * FavoriteItemBinding in that class's parameter order. No data is bound, so a rebind only clears
 * the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tamimiprojects.R;
import com.qualaro.image.QualaroImageView;

public class WishlistProductBindingImpl extends FavoriteItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id gets a slot in the mapBindings array, with slot 0 holding the root
        // ConstraintLayout. For example btnMoveToBag takes slot 6, which the constructor passes as
        // addToBagButton, and ivFavoriteProduct takes slot 1, passed as productImage.
        sViewsWithIds.put(R.id.ivFavoriteProduct, 1);
        sViewsWithIds.put(R.id.tvFavoriteProductPrice, 2);
        sViewsWithIds.put(R.id.ivDelete, 3);
        sViewsWithIds.put(R.id.tvFavoriteProductTitle, 4);
        sViewsWithIds.put(R.id.tvFavoriteProductVariants, 5);
        sViewsWithIds.put(R.id.btnMoveToBag, 6);
        sViewsWithIds.put(R.id.view, 7);
    }
    private long mDirtyFlags = -1L;

    public WishlistProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the seven ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private WishlistProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (QualaroImageView) bindings[3]
                , (QualaroImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (View) bindings[7]
        );
        // Only the root's binding tag is cleared, since the other views were found by id rather
        // than by tag.
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit: 1 means a rebind is pending, 0 means none.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored; every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so binding consists only of clearing the flag,
            // which makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
