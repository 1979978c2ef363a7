/*
 * Abstract binding for a layout pairing a custom image slider with a title widget. Its static
 * inflate helpers create the concrete binding from the slider layout resource through the data
 * binding library, with the default component unless one is given.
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
import com.qualaro.widget.slider.CustomImageSlider;

public abstract class SliderWidgetBinding extends ViewDataBinding {
  @NonNull
  public final CustomImageSlider imageSlider;

  @NonNull
  public final TitleWidget titleWidget;

  /**
   * The slider is passed before the title, unlike the simple list binding, so a subclass must
   * supply them in this order.
   */
  protected SliderWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomImageSlider imageSlider, TitleWidget titleWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageSlider = imageSlider;
    this.titleWidget = titleWidget;
  }

  /**
   * Uses DataBindingUtil's default component via the four-argument overload.
   */
  @NonNull
  public static SliderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the slider layout, attaching it to root only when attachToRoot is true, and returns
   * the library-created binding cast to this type.
   */
  @NonNull
  @Deprecated
  public static SliderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SliderWidgetBinding>inflateInternal(inflater, R.layout.template_slider_widget, root, attachToRoot, component);
  }
}
