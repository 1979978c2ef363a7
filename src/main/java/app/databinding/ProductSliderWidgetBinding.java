/*
 * Abstract data binding for the template_product_slider_widget layout, exposing its LinearLayout
 * root, slider RecyclerView and title widget. Both inflate overloads go through
 * ViewDataBinding.inflateInternal, which inflates the layout and returns its concrete binding.
 * That result is then cast to this type.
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

public abstract class ProductSliderWidgetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView sliderList;

  @NonNull
  public final TitleViewAllWidget titleViewAll;

  protected ProductSliderWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, RecyclerView sliderList, TitleViewAllWidget titleViewAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.sliderList = sliderList;
    this.titleViewAll = titleViewAll;
  }

  @NonNull
  public static ProductSliderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the process-wide default binding component, which is null if none has been set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProductSliderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast holds only if the layout resolves to a binding that subclasses this type.
    return (ProductSliderWidgetBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.template_product_slider_widget, parent, attachToParent, component);
  }
}
