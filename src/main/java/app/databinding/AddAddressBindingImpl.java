/*
 * Maps the form's views into the base class's fields and tracks pending work in the mDirtyFlags
 * bits. The static table gives each view id a slot in the array that mapBindings fills from the
 * root, and the constructor casts each slot to its field's type. Setting the view model sets bit
 * 0x1 and schedules a rebind. executeBindings then only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.qualaro.robin.kotlin.ui.addaddress.widget.savebutton.SaveButtonWidget;
import com.tamimiprojects.BR;
import com.tamimiprojects.R;

import app.viewmodel.AddressViewModel2;

/**
 * Binding of the address form (activity_add_address): it finds the form's views; its view model
 * is held for the screen, and nothing in the layout is bound to it.
 */
public class AddAddressBindingImpl extends AddAddressBinding {

    /**
     * There are no included layouts, so mapBindings collects only the views listed by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The number is the view's index in the bindings array. Slot 0 is the root, which has no
        // entry here.
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.nameLayout, 2);
        sViewsWithIds.put(R.id.nameEditText, 3);
        sViewsWithIds.put(R.id.phoneLayout, 4);
        sViewsWithIds.put(R.id.phoneEditText, 5);
        sViewsWithIds.put(R.id.emailLayout, 6);
        sViewsWithIds.put(R.id.emailEditText, 7);
        sViewsWithIds.put(R.id.addressLayout, 8);
        sViewsWithIds.put(R.id.addressEditText, 9);
        sViewsWithIds.put(R.id.countryLayout, 10);
        sViewsWithIds.put(R.id.countryDropdown, 11);
        sViewsWithIds.put(R.id.cityLayout, 12);
        sViewsWithIds.put(R.id.cityEditText, 13);
        sViewsWithIds.put(R.id.stateLayout, 14);
        sViewsWithIds.put(R.id.stateEditText, 15);
        sViewsWithIds.put(R.id.zipLayout, 16);
        sViewsWithIds.put(R.id.zipEditText, 17);
        sViewsWithIds.put(R.id.companyLayout, 18);
        sViewsWithIds.put(R.id.companyEditText, 19);
        sViewsWithIds.put(R.id.couponLayout, 20);
        sViewsWithIds.put(R.id.couponEditText, 21);
        sViewsWithIds.put(R.id.saveButton, 22);
    }

    /**
     * Starts with every bit set, so bindings count as pending from the start. invalidateAll in the
     * constructor then replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    public AddAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: index 0 for the root plus the 22 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private AddAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields. The arguments follow the base constructor's
        // order, not slot order: the root, the ten inputs and the save button, then the scroll
        // view and the ten layouts.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (TextInputEditText) bindings[3]
                , (TextInputEditText) bindings[5]
                , (TextInputEditText) bindings[7]
                , (TextInputEditText) bindings[9]
                , (AutoCompleteTextView) bindings[11]
                , (TextInputEditText) bindings[13]
                , (TextInputEditText) bindings[15]
                , (TextInputEditText) bindings[17]
                , (TextInputEditText) bindings[19]
                , (TextInputEditText) bindings[21]
                , (SaveButtonWidget) bindings[22]
                , (ScrollView) bindings[1]
                , (TextInputLayout) bindings[2]
                , (TextInputLayout) bindings[4]
                , (TextInputLayout) bindings[6]
                , (TextInputLayout) bindings[8]
                , (TextInputLayout) bindings[10]
                , (TextInputLayout) bindings[12]
                , (TextInputLayout) bindings[14]
                , (TextInputLayout) bindings[16]
                , (TextInputLayout) bindings[18]
                , (TextInputLayout) bindings[20]
        );
        // The root's tag has served mapBindings, and setRootTag then records this binding on the
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything pending and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the value instead of OR-ing it, which drops a pending 0x1. Any nonzero value
            // counts as pending.
            mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction or a view-model change until executeBindings clears the flags.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only viewModel is accepted, and any other id returns false to show that this layout has
        // no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((AddressViewModel2) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AddressViewModel2 viewModel) {
        // The field is written before the flag is set, so a rebind sees the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps earlier bits, so a pending 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to the views, and clearing the flags ends the pending state.
            mDirtyFlags = 0;
        }
    }
}
