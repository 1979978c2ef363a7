/*
 * Concrete binding for the title-and-list layout, with no variables or observed fields. The
 * constructor maps the inflated views by id and passes the title and list to the parent, keeping
 * the linear layout root privately. dirtyFlags is the only state: it is set by invalidateAll and
 * cleared by executeBindings, which writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tamimiprojects.R;

public class SimpleListWidgetBindingImpl extends SimpleListWidgetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The title widget goes to index 1 and the list to index 2; index 0 is the root, which gives
    // the 3 slots requested in the constructor.
    sViewsWithIds.put(R.id.twTitleWidget, 1);
    sViewsWithIds.put(R.id.widgetSimpleList, 2);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;
  // dirty flag
  private  long dirtyFlags = -1;

  public SimpleListWidgetBindingImpl(
      @Nullable
          DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private SimpleListWidgetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The argument order matches the parent: title first, then list, cast from indexes 1 and 2.
    super(bindingComponent, root, 0
        , (com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget) bindings[1]
        , (com.qualaro.widget.verticallist.simplelist.SimpleListView) bindings[2]
    );
    this.rootLayout = (LinearLayout) bindings[0];
    // Drops the tag used for mapping, then setRootTag links this binding to the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Set under the lock so hasPendingBindings sees it before requestRebind schedules the pass.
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
    // Returns true for every id and keeps nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The clear is the entire binding pass.
      this.dirtyFlags = 0;
    }
  }
}
