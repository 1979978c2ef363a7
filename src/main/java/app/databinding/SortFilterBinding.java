/*
 * Holds the views of a data-bound sort and filter layout as final fields. A generated subclass
 * finds the views and passes them, already cast, to the protected constructor. ViewDataBinding
 * keeps the binding component, the root view and the local field count. The fields never change
 * after construction, so code that holds this binding can read the same view objects for its whole
 * life.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontTextView;

/**
 * Views of the sort and filter bar (template_sort_and_filter_widget), under the names the bar's
 * widget gives them: the two titles, the two tap areas and the separator.
 */
public abstract class SortFilterBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout tvFilterText;
    @NonNull
    public final LinearLayout tvFilterCount;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout tvSortText;
    @NonNull
    public final FontTextView tvFilterTitle;
    @NonNull
    public final FontTextView tvSortTitle;
    @NonNull
    public final View viewSub;

    /**
     * Each view argument becomes its field as given, in parameter order, so a subclass must pass
     * the views in exactly this order.
     */
    protected SortFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                FrameLayout tvFilterText, LinearLayout tvFilterCount, LinearLayout rootLayout,
                                LinearLayout tvSortText, FontTextView tvFilterTitle, FontTextView tvSortTitle, View viewSub) {
        // _localFieldCount is how many observable fields the subclass tracks, and ViewDataBinding
        // sizes its field listeners by it.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvFilterText = tvFilterText;
        this.tvFilterCount = tvFilterCount;
        this.rootLayout = rootLayout;
        this.tvSortText = tvSortText;
        this.tvFilterTitle = tvFilterTitle;
        this.tvSortTitle = tvSortTitle;
        this.viewSub = viewSub;
    }
}
