/*
 * Maps the gift wrap layout's views into the six fields declared by GiftWrapBinding. A static
 * table assigns five view ids to array slots 1 to 5; mapBindings fills a six-slot array from it,
 * with slot 0 holding the tagged root card, and the private constructor casts each slot into its
 * parameter. There are no variables or observed fields, so the dirty flag records only whether a
 * rebind is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tamimiprojects.R;

public class GiftWrapBindingImpl extends GiftWrapBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is an index into the array mapBindings returns, so every value must stay
        // below the count of 6 passed in the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkbox_gift_wrapper, 1);
        sViewsWithIds.put(R.id.img_gift_wrapper, 2);
        sViewsWithIds.put(R.id.tv_title_want_gift_wrap, 3);
        sViewsWithIds.put(R.id.tv_gift_wrap_description, 4);
        sViewsWithIds.put(R.id.tv_gift_wrap_price, 5);
    }

    public GiftWrapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs before the private constructor because the super call needs the views
        // already found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GiftWrapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.tv_gift_wrap_price is slot 5 and lands in the giftPriceText parameter,
        // while the title id, slot 3, is passed last as giftTitleText.
        super(bindingComponent, root, 0
            , (com.qualaro.widget.other.FontCheckBox) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.qualaro.image.QualaroImageView) bindings[2]
            , (com.qualaro.widget.other.FontTextView) bindings[4]
            , (com.qualaro.widget.other.FontTextView) bindings[5]
            , (com.qualaro.widget.other.FontTextView) bindings[3]
            );
        // Clears the tag the layout used to mark the card for lookup, now that it has been mapped.
        this.wrapperCard.setTag(null);
        // Registers this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Leaves the dirty flag at 1 and queues a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending; the flag field starts with every
                // bit set, but the constructor's call here lowers it to 1.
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
        // The binding passes 0 local fields to its parent, so there is no observable whose change
        // could need handling.
        return false;
    }
    @Override
    protected void executeBindings() {
        // With no data to copy into views, running the bindings only resets the flag to 0.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
