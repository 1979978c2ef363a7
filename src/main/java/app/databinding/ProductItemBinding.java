/*
 * Declares a LinearLayout, a RecyclerView and a TitleViewAllWidget for the product grid layout and
 * inflates template_product_grid_widget through the data binding runtime. The runtime returns a
 * concrete subclass, which fills these final fields through the protected constructor. The
 * three-argument inflate is the entry point and supplies the default component to the deprecated
 * overload.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tamimiprojects.R;
import com.qualaro.widget.other.TitleViewAllWidget;

public abstract class ProductItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView productRecycler;
    @NonNull
    public final TitleViewAllWidget titleWidget;

    /**
     * Fields are set once here, in the declared parameter order.
     */
    protected ProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 LinearLayout rootLayout, RecyclerView productRecycler, TitleViewAllWidget titleWidget) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.productRecycler = productRecycler;
        this.titleWidget = titleWidget;
    }

    @NonNull
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding the runtime builds for this layout, cast to ProductItemBinding; with
        // attachToRoot true the inflated view is also added to root.
        return ViewDataBinding.<ProductItemBinding>inflateInternal(inflater, R.layout.template_product_grid_widget, root, attachToRoot, component);
    }
}
