/*
 * Binds a ConstraintLayout root to one required child with id one, exposed as firstView. bind
 * throws a NullPointerException naming that id if the child is absent, and ClassCastException if
 * the root is not a ConstraintLayout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tamimiprojects.R;

public final class SingleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View firstView;

  private SingleViewBinding(@NonNull ConstraintLayout rootView, @NonNull View firstView) {
    this.rootView = rootView;
    this.firstView = firstView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleViewBinding bind(@NonNull View rootView) {
    // id holds the first child that could not be found, for the error message
    int id;
    missingId: {
      id = R.id.one;
      // The field is called firstView, but it is looked up by the layout id R.id.one.
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      return new SingleViewBinding((ConstraintLayout) rootView, firstView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
