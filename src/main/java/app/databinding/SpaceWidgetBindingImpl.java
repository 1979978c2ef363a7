/*
 * Binds the space widget layout to AddOnBinding: mapBindings fills a two-slot array, slot 0 with
 * the tagged root LinearLayout and slot 1 with the view whose id is R.id.space_layout, and these
 * become rootLayout and spaceView. The constructor then clears the root's lookup tag, registers
 * the binding on the root and marks a rebind pending. With no data to bind, executeBindings only
 * resets that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tamimiprojects.R;

public class SpaceWidgetBindingImpl extends AddOnBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The spacer's id maps to slot 1, which becomes the spaceView parameter.
        sViewsWithIds.put(R.id.space_layout, 1);
    }

    public SpaceWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root plus one id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SpaceWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Matches AddOnBinding's parameter order: root layout first, spacer second.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[1]
            );
        // rootLayout now holds slot 0, whose lookup tag is cleared here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 and queues a rebind; the flag field's all-bits-set start value
        // never survives the constructor.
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
            // Any nonzero flag means executeBindings has not run since the last invalidation.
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
        return false;
    }
    @Override
    protected void executeBindings() {
        // Nothing is copied into views, so the flag is simply reset to 0.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
