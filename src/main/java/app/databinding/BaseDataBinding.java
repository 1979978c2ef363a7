/*
 * Holds the views of a product list screen: a product RecyclerView with a subcategory header, a
 * sort and filter bar and a notify-me widget, plus three loading indicators (a shimmer
 * placeholder, an overlay progress wheel and a load-more loader) and a cart bottom sheet. Callers
 * get an instance from inflate, which passes the default binding component to
 * inflateWithComponent; that method inflates the product list fragment layout and casts the
 * resulting binding. All eight references are final and are set once, in the constructor a
 * subclass calls after mapping the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tamimiprojects.R;

public abstract class BaseDataBinding extends androidx.databinding.ViewDataBinding {
        @NonNull public final com.qualaro.robin.kotlin.customWidget.cartbottomsheet.CartBottomSheetWidget cartSheet;
    @NonNull public final com.qualaro.robin.kotlin.customWidget.progressloader.WidgetProgressLoader loadMoreProgress;
    @NonNull public final com.pnikosis.materialishprogress.ProgressWheel progressOverlay;
    @NonNull public final androidx.recyclerview.widget.RecyclerView productRecyclerView;
    @NonNull public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;
    @NonNull public final com.qualaro.robin.kotlin.ui.productlist.widgets.NotifyMeWidget savedSearchView;
    @NonNull public final com.qualaro.robin.kotlin.ui.productlist.widgets.SortAndFilterWidget sortFilterView;
    @NonNull public final com.qualaro.robin.kotlin.ui.productlist.widgets.SubcategoryWidget headerView;

    /**
     * Every parameter has a distinct widget type, so a subclass that passes them in the wrong
     * order fails to compile instead of wiring the wrong view.
     */
    protected BaseDataBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.qualaro.robin.kotlin.customWidget.cartbottomsheet.CartBottomSheetWidget cartSheet
        , com.qualaro.robin.kotlin.customWidget.progressloader.WidgetProgressLoader loadMoreProgress
        , com.pnikosis.materialishprogress.ProgressWheel progressOverlay
        , androidx.recyclerview.widget.RecyclerView productRecyclerView
        , com.facebook.shimmer.ShimmerFrameLayout shimmerLayout
        , com.qualaro.robin.kotlin.ui.productlist.widgets.NotifyMeWidget savedSearchView
        , com.qualaro.robin.kotlin.ui.productlist.widgets.SortAndFilterWidget sortFilterView
        , com.qualaro.robin.kotlin.ui.productlist.widgets.SubcategoryWidget headerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cartSheet = cartSheet;
        this.loadMoreProgress = loadMoreProgress;
        this.progressOverlay = progressOverlay;
        this.productRecyclerView = productRecyclerView;
        this.shimmerLayout = shimmerLayout;
        this.savedSearchView = savedSearchView;
        this.sortFilterView = sortFilterView;
        this.headerView = headerView;
    }


    /**
     * Takes only an inflater because this layout is always inflated with no parent; see
     * inflateWithComponent.
     */
    @NonNull
    public static BaseDataBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseDataBinding inflateWithComponent(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and attachToRoot is false, so the root gets no parent layout params
        // while inflating and the caller must place binding.getRoot() into a view hierarchy
        // itself, for example by returning it as a fragment's view.
        return (BaseDataBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_product_list, null, false, component);
    }
}
