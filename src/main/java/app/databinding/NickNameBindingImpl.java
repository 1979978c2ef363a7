/*
 * Maps the nickname layout into AbstractNickNameBinding's five view fields. A static table gives
 * the title, edit field, hint, submit button and skip text slots 1 to 5; mapBindings fills a
 * six-slot array whose slot 0 is the tagged ConstraintLayout root, which this class keeps in its
 * own field. With no variables or observed fields, the dirty flag only records whether a rebind is
 * queued.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tamimiprojects.R;

public class NickNameBindingImpl extends AbstractNickNameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot must stay below the array size of 6 passed in the public constructor.
        sViewsWithIds.put(R.id.tvTitleWhatShouldCallYou, 1);
        sViewsWithIds.put(R.id.edtUserNickName, 2);
        sViewsWithIds.put(R.id.tvAlternativeNameHint, 3);
        sViewsWithIds.put(R.id.btnSubmit, 4);
        sViewsWithIds.put(R.id.tvSkip, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NickNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the root at index 0 plus ids 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NickNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 4 (btnSubmit)
        // comes first as submitButton, slot 1 (the title id) last as titleText.
        super(bindingComponent, root, 0
            , (com.qualaro.widget.other.FontButton) bindings[4]
            , (com.qualaro.widget.other.FontEditText) bindings[2]
            , (com.qualaro.widget.other.FontTextView) bindings[3]
            , (com.qualaro.widget.other.FontTextView) bindings[5]
            , (com.qualaro.widget.other.FontTextView) bindings[1]
            );
        // The root is not a parent parameter, so it is kept here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the lookup tag the layout put on the root.
        this.mboundView0.setTag(null);
        // Registers this binding on the root so it can be found from that view.
        setRootTag(root);
        // Leaves the flag at 1 and queues a rebind, so hasPendingBindings is true until
        // executeBindings resets it to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag field starts with all bits set, but this call in the constructor lowers
                // it to 1 before any other use.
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
        // Returns false because no observable is watched; 0 local fields were passed to the
        // parent.
        return false;
    }
    @Override
    protected void executeBindings() {
        // Nothing is copied into the views, so executing just marks the work as done.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
