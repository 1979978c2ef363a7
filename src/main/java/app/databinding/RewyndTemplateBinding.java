/*
 * Binds template_live_video_widget to typed fields. inflate builds the views, and bind finds the
 * title widget and the llParentView container under the root, throwing with the resource name of
 * the first one absent. The private constructor only stores what bind found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;
import com.tamimiprojects.R;

/** View binding of the live video row: its title and the container of the video list. */
public final class RewyndTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootGroup;
  @NonNull
  public final TitleWidget twTitleWidget;
  @NonNull
  public final LinearLayout llParentView;

  private RewyndTemplateBinding(@NonNull LinearLayout rootGroup, @NonNull TitleWidget twTitleWidget, @NonNull LinearLayout llParentView) {
    this.rootGroup = rootGroup;
    this.twTitleWidget = twTitleWidget;
    this.llParentView = llParentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootGroup;
  }

  @NonNull
  public static RewyndTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewyndTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root without attaching it. attachToParent decides
    // about adding it and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.template_live_video_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewyndTemplateBinding bind(@NonNull View view) {
    int id;
    // Before each lookup id is set to the view's id, so a break leaves it naming the missing view.
    // For example, with no container it is R.id.llParentView.
    missingId: {
      id = R.id.twTitleWidget;
      TitleWidget twTitleWidget = ViewBindings.findChildViewById(view, id);
      if (twTitleWidget == null) {
        break missingId;
      }
      id = R.id.llParentView;
      LinearLayout llParentView = ViewBindings.findChildViewById(view, id);
      if (llParentView == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RewyndTemplateBinding((LinearLayout) view, twTitleWidget, llParentView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
