/*
 * Holds the home feed page's views as public final fields of a data binding. A subclass inflates
 * the layout and hands each view to the constructor, which stores them once. The class declares no
 * variables or binding logic of its own, so it only gives typed access to the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.qualaro.robin.kotlin.customWidget.progressloader.WidgetProgressLoader;

/** Views of a home feed page in its data-binding form: the list, its refresh, loaders and shimmer. */
public abstract class HomeWidgetListBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final WidgetProgressLoader pbHome;
    @NonNull
    public final ProgressWheel pbCart;
    @NonNull
    public final RecyclerView rvHomeList;
    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * _localFieldCount goes to the superclass and sets how many observable fields the binding
     * tracks. The six views follow in field order and are stored without checks, so a subclass
     * must pass them in exactly this order.
     */
    protected HomeWidgetListBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout,
                                    WidgetProgressLoader pbHome, ProgressWheel pbCart, RecyclerView rvHomeList,
                                    ShimmerFrameLayout shimmerFrameLayout, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.pbHome = pbHome;
        this.pbCart = pbCart;
        this.rvHomeList = rvHomeList;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.refreshLayout = refreshLayout;
    }
}
