/*
 * Abstract binding for a layout holding a title widget above a simple vertical list view. The
 * static inflate helpers create the concrete binding from the simple list layout resource through
 * the data binding library, and callers reach the two views through the public final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tamimiprojects.R;
import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;
import com.qualaro.widget.verticallist.simplelist.SimpleListView;

public abstract class SimpleListWidgetBinding extends ViewDataBinding {
  @NonNull
  public final TitleWidget titleWidget;

  @NonNull
  public final SimpleListView simpleList;

  /**
   * Stores the two views exactly as the subclass supplies them; _localFieldCount goes to the base
   * class unchanged.
   */
  protected SimpleListWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleWidget titleWidget, SimpleListView simpleList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleWidget = titleWidget;
    this.simpleList = simpleList;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil's default component.
   */
  @NonNull
  public static SimpleListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the simple list layout, optionally attaching it to root as LayoutInflater does, and
   * returns the binding the library builds.
   */
  @NonNull
  @Deprecated
  public static SimpleListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SimpleListWidgetBinding>inflateInternal(inflater, R.layout.template_simple_list_widget, root, attachToRoot, component);
  }
}
