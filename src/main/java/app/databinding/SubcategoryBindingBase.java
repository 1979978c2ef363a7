/*
 * Holds a subcategory strip's root ConstraintLayout, its RecyclerView and a divider view, all set
 * once by a subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class SubcategoryBindingBase extends androidx.databinding.ViewDataBinding {
        @NonNull public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull public final android.view.View divider;
    @NonNull public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The constructor takes recyclerView before divider, the reverse of the field order, so
     * subclasses must pass arguments in this order.
     */
    protected SubcategoryBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.view.View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.divider = divider;
    }


}
