/*
 * Concrete binding for the variant product layout, which has no variables or binding expressions.
 * The constructor maps the tree into ten slots, hands nine of them to
 * AbstractVariantProductBinding in its parameter order and keeps slot 0 as the root
 * ConstraintLayout. invalidateAll sets bit 0x1 and requests a rebind. executeBindings clears it,
 * and hasPendingBindings reports whether it is still set, all under this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tamimiprojects.R;
import com.qualaro.widget.other.FontTextView;

public class VariantProductBinding extends AbstractVariantProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Values 1 to 9 are slot indexes and slot 0 is the root; the keys are the layout's own
        // ids, such as lLVariantProductDetails, and need not match the field names.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lLVariantProductDetails, 1);
        sViewsWithIds.put(R.id.tvVariantProductName, 2);
        sViewsWithIds.put(R.id.tvVariantVendorName, 3);
        sViewsWithIds.put(R.id.lLVaraintSelector, 4);
        sViewsWithIds.put(R.id.tvVariantName1, 5);
        sViewsWithIds.put(R.id.tvVariantName2, 6);
        sViewsWithIds.put(R.id.lLAddToBag, 7);
        sViewsWithIds.put(R.id.tvVariantPrice, 8);
        sViewsWithIds.put(R.id.tvAddToBag, 9);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public VariantProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the root at 0 and the nine indexes 1 to 9 above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private VariantProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes views by position, so this slot order must stay aligned with
        // its parameters; for example, slot 7, lLAddToBag, becomes llAddToBag.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[1]
                , (FontTextView) bindings[9]
                , (FontTextView) bindings[5]
                , (FontTextView) bindings[6]
                , (FontTextView) bindings[8]
                , (FontTextView) bindings[2]
                , (FontTextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field and the root tag are set, replacing the all-ones initial flags
        // with 0x1 before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
