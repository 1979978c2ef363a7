/*
 * Maps a sort and filter bar layout into SortFilterBinding: six ids fill slots 1 to 6 of a
 * seven-slot array from mapBindings, and slot 0 is the tagged LinearLayout root. The private
 * constructor passes all seven views to the parent in the parent's parameter order, then clears
 * the root's lookup tag and registers the binding on the root. Nothing is bound from data, so
 * executeBindings only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tamimiprojects.R;

public class SortFilterBindingImpl extends SortFilterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots must stay below the array size of 7 given in the public constructor.
        sViewsWithIds.put(R.id.lLSortLayout, 1);
        sViewsWithIds.put(R.id.tvSort, 2);
        sViewsWithIds.put(R.id.flSortFilterSeparator, 3);
        sViewsWithIds.put(R.id.lLFilterLayout, 4);
        sViewsWithIds.put(R.id.tvFilter, 5);
        sViewsWithIds.put(R.id.view_sub, 6);
    }

    public SortFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at index 0 plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SortFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is not slot order: slot 3 (the separator frame) comes first and slot 0 (the root)
        // third, so a change to the parent constructor means reordering these casts with it.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (com.qualaro.widget.other.FontTextView) bindings[5]
            , (com.qualaro.widget.other.FontTextView) bindings[2]
            , (android.view.View) bindings[6]
            );
        // Clears the lookup tag on the root layout now that it is mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 and queues a rebind, so hasPendingBindings is true until
        // executeBindings resets it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is watched, as 0 local fields were passed to the parent.
        return false;
    }
    @Override
    protected void executeBindings() {
        // With nothing to bind, executing only marks the rebind done.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
