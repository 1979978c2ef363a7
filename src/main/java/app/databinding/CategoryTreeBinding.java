/*
 * Binds the category tree row layout. inflate builds the views, and bind finds the title widget
 * and the container under the root, throwing if either is absent. Both are public final fields set
 * once by the private constructor, and getRoot returns the row's LinearLayout.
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

/** View binding of the category tree row: its title and the container the tree goes in. */
public final class CategoryTreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootGroup;
  /**
   * This field is bound to R.id.twTitleWidget, the same id the other title rows use, not to an id
   * named after the field.
   */
  @NonNull
  public final TitleWidget widgetCategoryTree;
  @NonNull
  public final LinearLayout categoryTreeContainer;

  private CategoryTreeBinding(@NonNull LinearLayout rootGroup, @NonNull TitleWidget widgetCategoryTree, @NonNull LinearLayout categoryTreeContainer) {
    this.rootGroup = rootGroup;
    this.widgetCategoryTree = widgetCategoryTree;
    this.categoryTreeContainer = categoryTreeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootGroup;
  }

  @NonNull
  public static CategoryTreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryTreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // Attaching happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.template_category_tree_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryTreeBinding bind(@NonNull View view) {
    int id;
    // id always holds the id being looked up, so leaving the block through break reports exactly
    // the first view that was not found.
    missingId: {
      id = R.id.twTitleWidget;
      TitleWidget widgetCategoryTree = ViewBindings.findChildViewById(view, id);
      if (widgetCategoryTree == null) {
        break missingId;
      }
      id = R.id.categoryTreeContainer;
      LinearLayout categoryTreeContainer = ViewBindings.findChildViewById(view, id);
      if (categoryTreeContainer == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so the layout's top element must be one or this throws
      // ClassCastException.
      return new CategoryTreeBinding((LinearLayout) view, widgetCategoryTree, categoryTreeContainer);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
