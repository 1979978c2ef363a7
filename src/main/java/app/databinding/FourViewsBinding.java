/*
 * Binds a ConstraintLayout root to four required child views looked up by id, so callers get typed
 * fields instead of calling findViewById themselves. The static bind method resolves each child in
 * turn and builds the immutable binding only when all four are present. Otherwise it throws,
 * naming the first id it could not find. getRoot returns the same view that was passed to bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tamimiprojects.R;

public final class FourViewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View four;

  @NonNull
  public final View one;

  @NonNull
  public final View three;

  @NonNull
  public final View two;

  private FourViewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View four, @NonNull View one,
      @NonNull View three, @NonNull View two) {
    this.rootView = rootView;
    this.container = container;
    this.four = four;
    this.one = one;
    this.three = three;
    this.two = two;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourViewsBinding bind(@NonNull View rootView) {
    // id holds the first child that could not be found, for the error message
    int id;
    missingId: {
      // The root also serves as container, so bind throws ClassCastException if the view passed in
      // is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.four;
      View four = ViewBindings.findChildViewById(rootView, id);
      if (four == null) {
        break missingId;
      }

      id = R.id.one;
      View one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.three;
      View three = ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = R.id.two;
      View two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      return new FourViewsBinding((ConstraintLayout) rootView, container, four, one, three, two);
    }
    // Reached only through a break, when id holds the first missing child. For example, if four is
    // found but one is absent, the message names R.id.one and the ids three and two are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
