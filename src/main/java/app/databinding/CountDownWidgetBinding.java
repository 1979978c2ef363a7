/*
 * Abstract binding for a layout whose one exposed view is a countdown timer widget. Its static
 * inflate helpers build the concrete binding through the data binding library, using the countdown
 * layout resource.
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
import com.qualaro.robin.kotlin.customWidget.countdowntimer.CountDownTimerWidget;

public abstract class CountDownWidgetBinding extends ViewDataBinding {
  @NonNull
  public final CountDownTimerWidget countDownWidget;

  protected CountDownWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CountDownTimerWidget countDownWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    // The reference is final and is set once, from the view the subclass located when the layout
    // was inflated.
    this.countDownWidget = countDownWidget;
  }

  /**
   * Shortcut that supplies DataBindingUtil's default component to the four-argument overload.
   */
  @NonNull
  public static CountDownWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the countdown layout and returns the binding the library creates for it. attachToRoot
   * has the LayoutInflater meaning: when it is true and root is given, the new view is added to
   * root.
   */
  @NonNull
  @Deprecated
  public static CountDownWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CountDownWidgetBinding>inflateInternal(inflater, R.layout.template_countdown_widget, root, attachToRoot, component);
  }
}
