/*
 * Data-binding class whose only bound view is the layout root, a HeaderViewLayout handed to
 * HeaderBindingBase as headerView. It declares no variables or observed fields. The dirty flag
 * therefore only records whether a rebind is pending, and executeBindings writes nothing to any
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.header.HeaderViewLayout;

public class HeaderBinding extends HeaderBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = null;
    }


    private long dirtyFlags;

    public HeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With one slot and no included layouts or id map, mapBindings returns an array holding
        // just the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap));
    }

    private HeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (HeaderViewLayout) bindings[0]);
        this.dirtyFlags = -1L;
        // Clears the root's plain tag; setRootTag on the next line then attaches this binding to
        // the root.
        this.headerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
