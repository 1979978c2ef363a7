/*
 * Concrete binding for a zip-code check layout: a ConstraintLayout root holding a card, an edit
 * text, a plain view, a check button and a delivery status text. The constructor maps the root and
 * the five views with ids into a six-slot array. It passes the five views to its superclass and
 * keeps the root privately. There are no variables, so executeBindings only clears the dirty
 * flags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tamimiprojects.R;

public class ZipcodeValidatorBindingImpl extends ZipcodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_zipcode_validator, 1);
        sViewsWithIds.put(R.id.edt_zipcode, 2);
        sViewsWithIds.put(R.id.view, 3);
        sViewsWithIds.put(R.id.btn_check, 4);
        // This table fills slots 1 to 5; slot 0 holds the root, which makes six slots for
        // mapBindings.
        sViewsWithIds.put(R.id.tv_delivery_status, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public ZipcodeValidatorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ZipcodeValidatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the button in slot 4
        // comes first and the plain view in slot 3 comes last.
        super(bindingComponent, root, 0
            , (com.qualaro.widget.other.FontButton) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.qualaro.widget.other.FontEditText) bindings[2]
            , (com.qualaro.widget.other.FontTextView) bindings[5]
            , (android.view.View) bindings[3]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Runs after the all-ones initializer of mDirtyFlags. It leaves one bit, which
                // hasPendingBindings reports until executeBindings clears it.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
