/*
 * Maps an empty-results layout: an image and two text views take slots 1 to 3 from the id table,
 * and mapBindings fills a four-slot array whose slot 0 is the tagged ConstraintLayout root, kept
 * here in mboundView0. The private constructor hands the three views to NoProductBinding, clears
 * the root's lookup tag and registers the binding on the root. With no variables or observed
 * fields, executeBindings only clears the pending-rebind flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tamimiprojects.R;

public class NoProductBindingImpl extends NoProductBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must stay below the array size of 4.
        sViewsWithIds.put(R.id.ivNoProductImage, 1);
        sViewsWithIds.put(R.id.tvNoProductFound, 2);
        sViewsWithIds.put(R.id.tvNoProductFoundDesc, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NoProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the highest slot, 3, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NoProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: tvNoProductFoundDesc maps to slot 3 and is passed third; the image at slot 1 is
        // passed first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.qualaro.widget.other.FontTextView) bindings[2]
            , (com.qualaro.widget.other.FontTextView) bindings[3]
            );
        // The root is not among the parent's parameters, so this class holds it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The lookup tag is no longer needed once the root has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 and queues a rebind; hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-bits-set start value of the flag field with 1.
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
        // No observable fields were registered, so no change needs handling.
        return false;
    }
    @Override
    protected void executeBindings() {
        // There is no data to bind, so the flag is simply reset to 0.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
