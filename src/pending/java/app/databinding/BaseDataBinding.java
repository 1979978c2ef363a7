package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tamimiprojects.R;

/**
 * Views of the product-list screen: cart sheet, loaders, the widget list, and the notify,
 * sort/filter and subcategory widgets. All are non-null and fixed at construction.
 */
public abstract class BaseDataBinding extends androidx.databinding.ViewDataBinding {
        @NonNull public final com.qualaro.robin.kotlin.customWidget.cartbottomsheet.CartBottomSheetWidget cartSheet;
    @NonNull public final com.qualaro.robin.kotlin.customWidget.progressloader.WidgetProgressLoader progressLoader;
    @NonNull public final com.pnikosis.materialishprogress.ProgressWheel progressWheel;
    @NonNull public final androidx.recyclerview.widget.RecyclerView homeWidgetList;
    @NonNull public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;
    @NonNull public final com.qualaro.robin.kotlin.ui.productlist.widgets.NotifyMeWidget notifyMeWidget;
    @NonNull public final com.qualaro.robin.kotlin.ui.productlist.widgets.SortAndFilterWidget sortFilterWidget;
    @NonNull public final com.qualaro.robin.kotlin.ui.productlist.widgets.SubcategoryWidget subcategoryWidget;

    /**
     * Subclasses must pass views in this parameter order, which matches the field declarations.
     */
    protected BaseDataBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.qualaro.robin.kotlin.customWidget.cartbottomsheet.CartBottomSheetWidget cartSheet
        , com.qualaro.robin.kotlin.customWidget.progressloader.WidgetProgressLoader progressLoader
        , com.pnikosis.materialishprogress.ProgressWheel progressWheel
        , androidx.recyclerview.widget.RecyclerView homeWidgetList
        , com.facebook.shimmer.ShimmerFrameLayout shimmerLayout
        , com.qualaro.robin.kotlin.ui.productlist.widgets.NotifyMeWidget notifyMeWidget
        , com.qualaro.robin.kotlin.ui.productlist.widgets.SortAndFilterWidget sortFilterWidget
        , com.qualaro.robin.kotlin.ui.productlist.widgets.SubcategoryWidget subcategoryWidget
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cartSheet = cartSheet;
        this.progressLoader = progressLoader;
        this.progressWheel = progressWheel;
        this.homeWidgetList = homeWidgetList;
        this.shimmerLayout = shimmerLayout;
        this.notifyMeWidget = notifyMeWidget;
        this.sortFilterWidget = sortFilterWidget;
        this.subcategoryWidget = subcategoryWidget;
    }


    @NonNull
    public static BaseDataBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseDataBinding inflateWithComponent(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false means inflation never adds the view to a
        // container. The cast requires fragment_product_list to be bound by a subclass of this
        // type.
        return (BaseDataBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_product_list, null, false, component);
    }
}
