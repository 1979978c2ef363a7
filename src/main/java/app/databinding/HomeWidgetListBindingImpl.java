/*
 * Maps the home widget list layout: mapBindings fills a 22-slot array whose slots 0 and 1 hold the
 * tagged root and a linear container, slots 2 to 16 hold fifteen included widget layouts, and
 * slots 17 to 21 hold five views matched by id (swipe refresh, list, progress wheel, loader and
 * shimmer). The private constructor passes the root and the five id-matched views to
 * HomeWidgetListBinding, keeps the container itself and gives each included slot its own child
 * binding. There are no variables or observed fields, so the dirty flag tracks only a pending
 * rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tamimiprojects.R;

public class HomeWidgetListBindingImpl extends HomeWidgetListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 17 because slots 0 to 16 are filled through layout tags; any index of
        // 22 or more would fall outside the array sized in the public constructor.
        sViewsWithIds.put(R.id.swipe_refresh_layout, 17);
        sViewsWithIds.put(R.id.rvHomeWidgetList, 18);
        sViewsWithIds.put(R.id.progressWheel, 19);
        sViewsWithIds.put(R.id.progress_loader, 20);
        sViewsWithIds.put(R.id.shimmerFrameLayout, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout layout_container;
    /**
     * The child binding fields are nullable because each one is created only when its slot was
     * found in the view tree.
     */
    @Nullable
    private final app.databinding.SingleViewBinding mboundView2;
    @Nullable
    private final app.databinding.FourViewsBinding mboundView11;
    @Nullable
    private final app.databinding.FourViewsBinding mboundView12;
    @Nullable
    private final app.databinding.FourViewsBinding mboundView13;
    @Nullable
    private final app.databinding.FourViewsBinding mboundView14;
    @Nullable
    private final app.databinding.FourViewsBinding mboundView15;
    @Nullable
    private final app.databinding.FourViewsBinding mboundView16;
    @Nullable
    private final app.databinding.SixViewsBinding mboundView3;
    @Nullable
    private final app.databinding.FourViewsBinding mboundView4;
    @Nullable
    private final app.databinding.FourViewsBinding mboundView5;
    @Nullable
    private final app.databinding.FourViewsBinding mboundView6;
    @Nullable
    private final app.databinding.FourViewsBinding mboundView7;
    @Nullable
    private final app.databinding.FourViewsBinding mboundView8;
    @Nullable
    private final app.databinding.FourViewsBinding mboundView9;
    @Nullable
    private final app.databinding.FourViewsBinding mboundView10;

    public HomeWidgetListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the highest slot, 21, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private HomeWidgetListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts take slots 0, 20, 19, 18, 21 and 17 in that order to match
        // HomeWidgetListBinding's parameters; for example slot 17, the swipe refresh layout by the
        // id table, goes last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.qualaro.robin.kotlin.customWidget.progressloader.WidgetProgressLoader) bindings[20]
            , (com.pnikosis.materialishprogress.ProgressWheel) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[21]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[17]
            );
        // The slot 1 container is not one of the parent's parameters, so this class holds it in a
        // private field.
        this.layout_container = (android.widget.LinearLayout) bindings[1];
        // Clears the lookup tags on the container and the root layout once they are mapped.
        this.layout_container.setTag(null);
        this.rootLayout.setTag(null);
        // A slot that is null leaves its field null instead of failing; slot 2 gets a
        // SingleViewBinding, slot 3 a SixViewsBinding, and each of slots 4 to 16 a
        // FourViewsBinding.
        this.mboundView2 = bindings[2] != null ? app.databinding.SingleViewBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView11 = bindings[11] != null ? app.databinding.FourViewsBinding.bind((android.view.View) bindings[11]) : null;
        this.mboundView12 = bindings[12] != null ? app.databinding.FourViewsBinding.bind((android.view.View) bindings[12]) : null;
        this.mboundView13 = bindings[13] != null ? app.databinding.FourViewsBinding.bind((android.view.View) bindings[13]) : null;
        this.mboundView14 = bindings[14] != null ? app.databinding.FourViewsBinding.bind((android.view.View) bindings[14]) : null;
        this.mboundView15 = bindings[15] != null ? app.databinding.FourViewsBinding.bind((android.view.View) bindings[15]) : null;
        this.mboundView16 = bindings[16] != null ? app.databinding.FourViewsBinding.bind((android.view.View) bindings[16]) : null;
        this.mboundView3 = bindings[3] != null ? app.databinding.SixViewsBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView4 = bindings[4] != null ? app.databinding.FourViewsBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView5 = bindings[5] != null ? app.databinding.FourViewsBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView6 = bindings[6] != null ? app.databinding.FourViewsBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView7 = bindings[7] != null ? app.databinding.FourViewsBinding.bind((android.view.View) bindings[7]) : null;
        this.mboundView8 = bindings[8] != null ? app.databinding.FourViewsBinding.bind((android.view.View) bindings[8]) : null;
        this.mboundView9 = bindings[9] != null ? app.databinding.FourViewsBinding.bind((android.view.View) bindings[9]) : null;
        this.mboundView10 = bindings[10] != null ? app.databinding.FourViewsBinding.bind((android.view.View) bindings[10]) : null;
        // Registers this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Sets this binding's flag to 1 and queues a rebind; the included child bindings are not
        // invalidated here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this binding's own flag is set; the flag field starts with all bits set
                // until this first call lowers it to 1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Looks only at this binding's flag, not at the flags of the included child bindings.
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
        // No observable is watched, since 0 local fields were passed to the parent.
        return false;
    }
    @Override
    protected void executeBindings() {
        // Nothing is bound from data, so executing only clears the pending flag; the child
        // bindings are left alone.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
