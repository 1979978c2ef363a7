/*
 * Data-binding class for a layout mapped into 15 slots. Slots 0 and 1 hold two LinearLayouts, and
 * slots 2 to 6 hold views that are wrapped by FourViewsBinding.bind when present. Slots 7 to 14
 * hold the ids listed in viewIdMap and go to the BaseDataBinding constructor. No variables or
 * observed fields are declared, so the dirty flag only records whether a rebind is pending, and
 * executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.tamimiprojects.R;
import com.qualaro.robin.kotlin.customWidget.cartbottomsheet.CartBottomSheetWidget;
import com.qualaro.robin.kotlin.customWidget.progressloader.WidgetProgressLoader;
import com.qualaro.robin.kotlin.ui.productlist.widgets.NotifyMeWidget;
import com.qualaro.robin.kotlin.ui.productlist.widgets.SortAndFilterWidget;
import com.qualaro.robin.kotlin.ui.productlist.widgets.SubcategoryWidget;

public class ProductListBinding2 extends BaseDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Each slot number here must match the index cast in the constructor. For example,
        // R.id.progressWheel goes to slot 11 and is read back as a ProgressWheel; a mismatch
        // yields a ClassCastException or a null view.
        viewIdMap.put(R.id.shimmerFrameLayout, 7);
        viewIdMap.put(R.id.widgetNotifyMe, 8);
        viewIdMap.put(R.id.widgetSubcategory, 9);
        viewIdMap.put(R.id.widgetSortFilter, 10);
        viewIdMap.put(R.id.progressWheel, 11);
        viewIdMap.put(R.id.rvProductList, 12);
        viewIdMap.put(R.id.progress_loader, 13);
        viewIdMap.put(R.id.cartBottomSheetWidget, 14);
    }

    @Nullable
    private final FourViewsBinding includedViewOne;
    @Nullable
    private final FourViewsBinding includedViewTwo;
    @Nullable
    private final FourViewsBinding includedViewThree;
    @Nullable
    private final FourViewsBinding includedViewFour;
    @Nullable
    private final FourViewsBinding includedViewFive;
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final LinearLayout innerLayout;
    private long dirtyFlags;

    public ProductListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 15 must cover the highest slot used, which is 14 for cartBottomSheetWidget.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewIdMap));
    }

    private ProductListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes its views in an order unlike slot order: 14, 13, 11, 12, 7,
        // 8, 10, 9.
        super(bindingComponent, root, 0, (CartBottomSheetWidget) bindings[14], (WidgetProgressLoader) bindings[13], (ProgressWheel) bindings[11], (RecyclerView) bindings[12], (ShimmerFrameLayout) bindings[7], (NotifyMeWidget) bindings[8], (SortAndFilterWidget) bindings[10], (SubcategoryWidget) bindings[9]);
        this.dirtyFlags = -1L;
        this.containerLayout = (LinearLayout) bindings[0];
        // Clears the tags of both layouts before setRootTag attaches this binding to the root.
        this.containerLayout.setTag(null);
        this.innerLayout = (LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        // Each of slots 2 to 6 may be empty, in which case the field stays null and bind is not
        // called for it.
        this.includedViewOne = bindings[2] != null ? FourViewsBinding.bind((View) bindings[2]) : null;
        this.includedViewTwo = bindings[3] != null ? FourViewsBinding.bind((View) bindings[3]) : null;
        this.includedViewThree = bindings[4] != null ? FourViewsBinding.bind((View) bindings[4]) : null;
        this.includedViewFour = bindings[5] != null ? FourViewsBinding.bind((View) bindings[5]) : null;
        this.includedViewFive = bindings[6] != null ? FourViewsBinding.bind((View) bindings[6]) : null;
        setRootTag(root);
        // invalidateAll replaces the -1 set above with 1 and requests a rebind; hasPendingBindings
        // stays true until executeBindings clears the flag.
        invalidateAll();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
