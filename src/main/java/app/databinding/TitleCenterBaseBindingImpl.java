/*
 * Concrete binding of the title strip, with no variables. The public constructor maps the inflated
 * layout's views into an array, and the private one casts the array's slots into the base fields.
 * The binding hooks report no variables and nothing pending, and executeBindings does nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.qualaro.widget.other.FontTextView;
import com.tamimiprojects.R;

/** Binding of template_title_widget; it binds no variables. */
public class TitleCenterBaseBindingImpl extends TitleCenterBaseBinding {
    /**
     * Maps view IDs to slots of the bindings array: tvTitle goes to slot 1, and slot 0 holds the
     * root ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
    }

    public TitleCenterBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the size of the bindings array: the root at 0 and tvTitle at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private TitleCenterBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (FontTextView) bindings[1]);
        // Clears the root's binding marker tag before setRootTag stores this binding on the root.
        this.ctlTitleWidget.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no variables, nothing is ever pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // false tells the caller that no variable with that id exists here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
