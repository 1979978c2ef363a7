/*
 * Builds the notify-me binding by mapping the inflated layout's views into numbered slots and
 * passing them to NotifyMeBaseBinding. There are no variables or observed fields, so each binding
 * hook returns false or does nothing. The views are looked up once and are never updated by the
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tamimiprojects.R;

/** Binding of template_notify_me_widget; it declares no variables. */
public class NotifyMeBindingImpl extends NotifyMeBaseBinding {
    /**
     * Maps each view id to its slot in the array mapBindings fills. Slots 1 to 3 are listed here
     * and slot 0 is left for the root, which is why the array has 4 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.notifyContainer, 1);
        sViewsWithIds.put(R.id.notifyIcon, 2);
        sViewsWithIds.put(R.id.subscribeText, 3);
    }

    public NotifyMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private NotifyMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1],
                (android.widget.ImageView) bindings[2], (com.qualaro.widget.other.FontTextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Slot 0's tag is cleared first, then setRootTag stores this binding on the root view so
        // it can be found again from that view.
        setRootTag(root);
        // Schedules a rebind. executeBindings is empty, so this has no visible effect.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
