/*
 * Binds the category image grid row layout. inflate creates the views, and bind looks up the title
 * widget and the dynamic grid under the root, stopping at the first one absent and throwing with
 * its resource name. Instances exist only through bind, since the constructor is private.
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
import com.qualaro.widget.verticallist.dynamicgrid.DynamicGridView;
import com.tamimiprojects.R;

/** View binding of the category image grid row: its title and its grid. */
public final class ImageGridWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootGroup;
  @NonNull
  public final TitleWidget twTitleWidget;
  @NonNull
  public final DynamicGridView igDynamicGrid;

  private ImageGridWidgetBinding(@NonNull LinearLayout rootGroup, @NonNull TitleWidget twTitleWidget, @NonNull DynamicGridView igDynamicGrid) {
    this.rootGroup = rootGroup;
    this.twTitleWidget = twTitleWidget;
    this.igDynamicGrid = igDynamicGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootGroup;
  }

  @NonNull
  public static ImageGridWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageGridWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent but not attached, so it takes layout params from
    // that parent. attachToParent then decides whether it is added, and true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.template_image_grid_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGridWidgetBinding bind(@NonNull View view) {
    int id;
    // The title is checked before the grid. When both are missing, the error names the title id,
    // since id is not advanced after the first break.
    missingId: {
      id = R.id.twTitleWidget;
      TitleWidget twTitleWidget = ViewBindings.findChildViewById(view, id);
      if (twTitleWidget == null) {
        break missingId;
      }
      id = R.id.igDynamicGrid;
      DynamicGridView igDynamicGrid = ViewBindings.findChildViewById(view, id);
      if (igDynamicGrid == null) {
        break missingId;
      }
      // The root view is cast to LinearLayout, so the layout's top element must be a LinearLayout.
      return new ImageGridWidgetBinding((LinearLayout) view, twTitleWidget, igDynamicGrid);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, which makes
    // the message readable.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
