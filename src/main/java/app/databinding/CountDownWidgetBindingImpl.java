/*
 * Concrete countdown binding with no variables or observed fields. The constructor maps the
 * inflated tree by id, passes the timer widget to the parent and keeps the linear layout root
 * privately. Afterwards only dirtyFlags changes: invalidateAll sets it to 1 and schedules a
 * rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tamimiprojects.R;

public class CountDownWidgetBindingImpl extends CountDownWidgetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The timer maps to bindings index 1; the root takes index 0, hence the 2 slots requested
    // below.
    sViewsWithIds.put(R.id.llCountDownParent, 1);
  }

  // views
  @NonNull
  private final LinearLayoutCompat rootLayout;
  // dirty flag
  private  long dirtyFlags = -1;

  public CountDownWidgetBindingImpl(
      @Nullable
          DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private CountDownWidgetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.qualaro.robin.kotlin.customWidget.countdowntimer.CountDownTimerWidget) bindings[1]
    );
    this.rootLayout = (LinearLayoutCompat) bindings[0];
    // Clears the tag that mapBindings relied on. setRootTag then ties this binding to the root
    // view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Set under the lock before requestRebind, so hasPendingBindings, which reads under the same
      // lock, stays true until the scheduled pass runs.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id and value without storing them; the result is always true.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag is the only work done; no view is written.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
