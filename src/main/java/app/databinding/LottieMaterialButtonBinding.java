/*
 * Holds typed references to a Lottie animation view and a material button for a data-bound layout;
 * concrete subclasses supply both views and the binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public abstract class LottieMaterialButtonBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final MaterialButton actionButton;

  protected LottieMaterialButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, MaterialButton actionButton) {
    // The base constructor takes the component, the root and the count of observed fields before
    // the two views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.actionButton = actionButton;
  }
}
