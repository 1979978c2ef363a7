/*
 * Wraps the widget_progress_loader layout and exposes its circular progress indicator and
 * load-more text as typed fields. inflate builds the view tree and hands it to bind, which looks
 * up both children by id. bind fails with a NullPointerException naming the first child that is
 * missing. The root must be a ConstraintLayout, since bind casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.tamimiprojects.R;
import com.qualaro.widget.other.FontTextView;

public final class LoadMoreLoaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final FontTextView loadMoreText;

  private LoadMoreLoaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull FontTextView loadMoreText) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.loadMoreText = loadMoreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root still gets layout params from parent, then adds it
    // by hand when asked. Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_progress_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoreLoaderBinding bind(@NonNull View rootView) {
    // id holds the first child that could not be found, for the error message
    int id;
    missingId: {
      id = R.id.progress;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.tvLoadMore;
      FontTextView loadMoreText = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreText == null) {
        break missingId;
      }

      return new LoadMoreLoaderBinding((ConstraintLayout) rootView, progressIndicator, loadMoreText);
    }
    // Reached only through a break. id then names the first absent child, so a layout missing both
    // children reports progress, not tvLoadMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
