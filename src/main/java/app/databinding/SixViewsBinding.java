/*
 * Binds a ConstraintLayout root to six required child views, looked up by id in bind and stored in
 * final fields. The root is exposed twice, through getRoot and as container. Lookups run in a
 * fixed order and stop at the first missing child. That child's resource name goes into the
 * NullPointerException.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tamimiprojects.R;

public final class SixViewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View five;

  @NonNull
  public final View four;

  @NonNull
  public final View one;

  @NonNull
  public final View three;

  @NonNull
  public final View threeOne;

  @NonNull
  public final View two;

  private SixViewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View five, @NonNull View four,
      @NonNull View one, @NonNull View three, @NonNull View threeOne, @NonNull View two) {
    this.rootView = rootView;
    this.container = container;
    this.five = five;
    this.four = four;
    this.one = one;
    this.three = three;
    this.threeOne = threeOne;
    this.two = two;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SixViewsBinding bind(@NonNull View rootView) {
    // id holds the first child that could not be found, for the error message
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.five;
      View five = ViewBindings.findChildViewById(rootView, id);
      if (five == null) {
        break missingId;
      }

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

      // The layout id three_one is the one behind the threeOne field.
      id = R.id.three_one;
      View threeOne = ViewBindings.findChildViewById(rootView, id);
      if (threeOne == null) {
        break missingId;
      }

      id = R.id.two;
      View two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      return new SixViewsBinding((ConstraintLayout) rootView, container, five, four, one, three,
          threeOne, two);
    }
    // Reached only through a break. For example, if five, four and one are found but three is not,
    // the message names R.id.three and the last two ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
